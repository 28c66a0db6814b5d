/*
 * The layout is fixed in the constructor. Each bind sets the type, time and picture anew because
 * row views are reused.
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
 * Horizontal strip of today's alarm events under the live view: picture, alarm type and time.
 * A tap on an event (the row, id parent) goes to the item-child listener.
 */
public class HaiqoraPlayEventAdapter extends BaseQuickAdapter<HaiqoraAlarmBean, BaseViewHolder> {

    public HaiqoraPlayEventAdapter() {
        super(R.layout.ui_item_play_event);
    }

    @Override
    public void convert(BaseViewHolder helper, HaiqoraAlarmBean item) {
        // An event without alarm info shows an empty time, and taps anywhere on the row (id
        // parent) reach the item-child listener with the row's position.
        helper.setText(R.id.tv_alarm_type, item.getAlarmType())
                .setText(R.id.tv_time, item.getAlarmInfo() != null ? item.getAlarmInfo().alarm_time : "")
                .addOnClickListener(R.id.parent);
        ImageView image = helper.getView(R.id.id__iv_video);
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            Glide.with(mContext).load(item.getImgUrl()).into(image);
        } else {
            // Cancels a pending load into this reused view and blanks any previous picture.
            Glide.with(mContext).clear(image);
            image.setImageDrawable(null);
        }
    }
}
