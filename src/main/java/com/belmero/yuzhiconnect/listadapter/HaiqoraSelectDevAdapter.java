/*
 * Uses LoginInfo beans as rows; each bind reads the selection state from the bean.
 */
package com.belmero.yuzhiconnect.listadapter;

import com.belmero.yuzhiconnect.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.model3.LoginInfo;

/**
 * Filter list (devices or alarm types): each row shows the entry's label in tv_name, and the
 * chosen entry shows the mark id__item_select.
 */
public class HaiqoraSelectDevAdapter extends BaseQuickAdapter<LoginInfo, BaseViewHolder> {

    public HaiqoraSelectDevAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, LoginInfo item) {
        // setVisible(false) makes the mark invisible but keeps its space, so the names stay
        // aligned.
        helper.setText(R.id.tv_name, item.getName())
                .setVisible(R.id.id__item_select, item.isSelected());
    }
}
