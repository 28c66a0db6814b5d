/*
 * Each bean's getItemType selects a layout registered with addItemType, and convert branches on
 * the same value. Media cells are reused, so every bind resets the image, the play mark, the check
 * box visibility and the check state.
 */
package com.belmero.yuzhiconnect.listadapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.NorteNo.Realview.HaiqoraMultiMediaBean;
import com.belmero.yuzhiconnect.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Album grid: type 2 rows are date headers (the bean's date), type 1 rows a snapshot or a
 * recording (its thumbnail and a play mark), with a check box while the page is in edit mode.
 */
public class HaiqoraMediaAdapter extends BaseMultiItemQuickAdapter<HaiqoraMultiMediaBean, BaseViewHolder> {

    public HaiqoraMediaAdapter(List<HaiqoraMultiMediaBean> data) {
        super(data);
        addItemType(1, R.layout.nordl0429_item_media);
        addItemType(2, R.layout.nordl0429_item_media_date);
    }

    @Override
    public void convert(BaseViewHolder helper, HaiqoraMultiMediaBean item) {
        if (item.getItemType() == 2) {
            // Date rows have only the date text, so binding ends here.
            helper.setText(R.id.id__tv_date, item.getDate());
            return;
        }
        ImageView image = helper.getView(R.id.id__iv_image);
        if (item.isVideo()) {
            // Video thumbnails come ready as a bitmap from the bean; Glide loads pictures from
            // their file path.
            image.setImageBitmap(item.getVideoBitmap());
        } else {
            Glide.with(image.getContext()).load(item.getPath()).into(image);
        }
        // In this adapter library, setGone shows the view when the flag is true and removes it
        // from layout otherwise, so the play mark shows only on videos and the check box only in
        // edit mode. The check state is set from the bean on every bind: a tap toggles the box on
        // screen, but the next bind shows the bean's value again.
        helper.setGone(R.id.id__iv_video, item.isVideo())
                .setGone(R.id.id__cb_select, item.isEdit())
                .addOnClickListener(R.id.id__cb_select);
        ((CheckBox) helper.getView(R.id.id__cb_select)).setChecked(item.isCheck());
    }
}
