/*
 * Binds cloud recording entries to a row layout chosen by the caller: start and end time, an
 * alarm-type description and an optional thumbnail. On each bind, selected entries are drawn in
 * the primary color and others in the normal text color.
 */
package com.belmero.yuzhiconnect.listadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.webbean.HaiqoraQueryFileResult;

/**
 * 云录像存储适配
 */
public class CloudFileAdapter extends BaseQuickAdapter<HaiqoraQueryFileResult, BaseViewHolder> {

    /**
     * The layout id comes from the caller, so that layout must contain the four view ids that
     * convert looks up.
     */
    public CloudFileAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, HaiqoraQueryFileResult item) {
        TextView tvDateStart = helper.getView(R.id.tv_date_start);
        TextView tvDateEnd = helper.getView(R.id.tv_date_end);
        TextView tvDesc = helper.getView(R.id.id__tv_desc);
        ImageView ivVideo = helper.getView(R.id.iv_video);

        // Both branches set all three colors because a recycled row otherwise keeps the color of
        // the item it showed before.
        if (item.isSelect()) {
            tvDateStart.setTextColor(mContext.getResources().getColor(R.color.haiqora_colorPrimary));
            tvDateEnd.setTextColor(mContext.getResources().getColor(R.color.haiqora_colorPrimary));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.haiqora_colorPrimary));
        } else {
            tvDateStart.setTextColor(mContext.getResources().getColor(R.color.haiqora_color_text));
            tvDateEnd.setTextColor(mContext.getResources().getColor(R.color.haiqora_color_text));
            tvDesc.setTextColor(mContext.getResources().getColor(R.color.haiqora_color_text));
        }
        tvDateStart.setText(item.start_time);
        tvDateEnd.setText(item.end_time);
        tvDesc.setText(item.getAlarmType());

        // A null or empty thumbnail URL hides the image view instead of loading. Visibility is set
        // again on each bind, so a reused row never shows a stale thumbnail slot.
        if (!TextUtils.isEmpty(item.thumb_url)) {
            ivVideo.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.thumb_url).into(ivVideo);
        } else {
            ivVideo.setVisibility(View.GONE);
        }
    }
}
