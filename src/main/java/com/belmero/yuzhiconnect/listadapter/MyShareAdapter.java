/*
 * Each bind sets the name text, and the remove button reports which row was tapped.
 */
package com.belmero.yuzhiconnect.listadapter;

import com.NorteNo.Beans.ShareDeviceBean1;
import com.belmero.yuzhiconnect.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The accounts a device is shared with: the account name in tv_name and a remove button
 * (btn_remove) whose taps go to the item-child listener.
 */
public class MyShareAdapter extends BaseQuickAdapter<ShareDeviceBean1, BaseViewHolder> {

    public MyShareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, ShareDeviceBean1 item) {
        // Shows share_to when share_to_username is null; an empty username is shown as it is.
        helper.setText(R.id.tv_name, item.share_to_username != null ? item.share_to_username : item.share_to)
                .addOnClickListener(R.id.btn_remove);
    }
}
