/*
 * No layout resource is used: the constructor passes an empty list, and onCreateDefViewHolder
 * builds each cell from a snapshot image, a centered number and a corner check image. It gives
 * these views the ids that convert looks up. convert decides from the bean whether a preset is
 * stored, then sets the number, the check visibility and state, and the snapshot.
 */
package com.belmero.yuzhiconnect.listadapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import app.model3.PrePoint;

/**
 * The six PTZ preset slots of a device, shown in a grid: each cell shows its number and, once
 * stored, the snapshot taken then. In edit mode (locked) a stored preset shows a check box,
 * checked while the preset is picked for deletion (enabled). The cell is built in code.
 */
public class PrePointAdapter extends BaseQuickAdapter<PrePoint, BaseViewHolder> {

    public PrePointAdapter() {
        super(new ArrayList<>());
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(parent.getContext());
        // 64 dp in pixels; at density 2 the cell is 128 px high.
        int height = (int) (parent.getResources().getDisplayMetrics().density * 64);
        cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        ImageView image = new ImageView(parent.getContext());
        image.setId(R.id.id__item_img);
        // Fills the cell, cropping the snapshot rather than distorting it.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TextView number = new TextView(parent.getContext());
        number.setId(R.id.tv_name);
        cell.addView(number, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageView check = new ImageView(parent.getContext());
        check.setId(R.id.id__item_select);
        cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return createBaseViewHolder(cell);
    }

    @Override
    public void convert(BaseViewHolder helper, PrePoint item) {
        // A preset counts as stored only when it has a non-empty image path.
        boolean stored = !TextUtils.isEmpty(item.getImagePath());
        // The check is invisible rather than gone, and shows only in edit mode on a stored preset.
        helper.setText(R.id.tv_name, String.valueOf(item.getSerNum()))
                .setVisible(R.id.id__item_select, item.locked && stored);
        ImageView check = helper.getView(R.id.id__item_select);
        // The picture is set even while the check is hidden, so a reused cell never shows another
        // preset's state.
        check.setImageResource(item.isEnabled() ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background);
        ImageView image = helper.getView(R.id.id__item_img);
        if (stored) {
            Glide.with(mContext).load(item.getImagePath()).into(image);
        } else {
            // Empty slots drop any pending load and the previous cell's snapshot.
            Glide.with(mContext).clear(image);
            image.setImageDrawable(null);
        }
    }
}
