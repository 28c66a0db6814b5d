/*
 * Each bind sets the text, icon and selected state from the bean, so a changed bean shows once the
 * row is bound again.
 */
package com.belmero.yuzhiconnect.listadapter;

import android.widget.TextView;

import com.NorteNo.Realview.HaiqoraMenuBean;
import com.belmero.yuzhiconnect.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Grid of live-view menu tiles: icon above title; an enabled tile is shown selected. Taps on a
 * tile go to the item-child listener.
 */
public class HaiqoraMenuAdapter extends BaseQuickAdapter<HaiqoraMenuBean, BaseViewHolder> {

    public HaiqoraMenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, HaiqoraMenuBean item) {
        TextView menu = helper.getView(R.id.tv_menu_item);
        menu.setText(item.title);
        // Draws the icon resource above the text; 0 leaves the other sides empty.
        menu.setCompoundDrawablesWithIntrinsicBounds(0, item.iconResId, 0, 0);
        menu.setSelected(item.getEnabled());
        // Taps reach the item-child listener with the tile's position.
        helper.addOnClickListener(R.id.tv_menu_item);
    }
}
