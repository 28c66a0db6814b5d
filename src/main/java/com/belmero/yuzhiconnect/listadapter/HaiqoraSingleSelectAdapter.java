/*
 * Only the text is bound and no child clicks are registered, so a pick reaches code through the
 * adapter's item click listener.
 */
package com.belmero.yuzhiconnect.listadapter;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.bean.HaiqoraSingleSelectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * List of options to pick one from (channel, week day, time zone, NTP server, time sync type);
 * each row shows the option's text in tv_name.
 */
public class HaiqoraSingleSelectAdapter extends BaseQuickAdapter<HaiqoraSingleSelectBean, BaseViewHolder> {

    public HaiqoraSingleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, HaiqoraSingleSelectBean item) {
        helper.setText(R.id.tv_name, item.getText());
    }
}
