/*
 * Rows are reused, so each bind sets the text and the check state afresh from the bean.
 */
package com.belmero.yuzhiconnect.listadapter;

import android.widget.CheckBox;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.bean.HaiqoraMultipleSelectBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * List of options to tick any number of (week days); each row shows the option's text in tv_name
 * and its state in the cb_select check box, whose clicks go to the item-child listener.
 */
public class HaiqoraMultipleSelectAdapter extends BaseQuickAdapter<HaiqoraMultipleSelectBean, BaseViewHolder> {

    public HaiqoraMultipleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, HaiqoraMultipleSelectBean item) {
        helper.setText(R.id.tv_name, item.getText());
        CheckBox checkBox = helper.getView(R.id.cb_select);
        // A tap toggles the box on screen at once; unless the listener updates the bean, the next
        // bind restores the bean's value.
        checkBox.setChecked(item.isCheck());
        helper.addOnClickListener(R.id.cb_select);
    }
}
