/*
 * BaseQuickAdapter calls convert with each row's bean as it binds the row. Row views are reused,
 * so each call sets every text, the selected state and the picture again.
 */
package com.belmero.yuzhiconnect.listadapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.bean.HaiqoraAlarmBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The list of cloud alarm events: each row shows the alarm picture (id__iv_video, which reports a
 * child click to open it), the device name (tv_name), the alarm type (tv_alarm_type) and the
 * alarm time (tv_time). The chosen row is shown selected.
 */
public class HaiqoraAlarmAdapter extends BaseQuickAdapter<HaiqoraAlarmBean, BaseViewHolder> {

    public HaiqoraAlarmAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, HaiqoraAlarmBean item) {
        // Taps on the picture reach the adapter's item-child click listener with the row's
        // position.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_alarm_type, item.getAlarmType())
                .setText(R.id.tv_time, item.getAlarmInfo().alarm_time)
                .addOnClickListener(R.id.id__iv_video);
        // A change to isSelect shows only when the row is bound again.
        helper.itemView.setSelected(item.isSelect());
        ImageView image = helper.getView(R.id.id__iv_video);
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            Glide.with(mContext).load(item.getImgUrl()).into(image);
        } else {
            // Cancels a load still pending for this reused view; clearing the drawable keeps a
            // previous row's picture from showing.
            Glide.with(mContext).clear(image);
            image.setImageDrawable(null);
        }
    }
}
