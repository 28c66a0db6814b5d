/*
 * Each bind sets the user id text and registers the remove button, whose tap reports the row's
 * position.
 */
package com.belmero.yuzhiconnect.listadapter;

import com.Player.web.response.DevShareInfo;
import com.belmero.yuzhiconnect.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The users a device is shared to: the user id in tv_name and a remove button (btn_remove) whose
 * taps go to the item-child listener.
 */
public class ShareAdapter extends BaseQuickAdapter<DevShareInfo, BaseViewHolder> {

    public ShareAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, DevShareInfo item) {
        // to_userid is shown as it is, with no fallback.
        helper.setText(R.id.tv_name, item.to_userid)
                .addOnClickListener(R.id.btn_remove);
    }
}
