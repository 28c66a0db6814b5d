/*
 * Each bean is one schedule entry whose times are seconds since midnight and whose recording flags
 * are ints. convert formats the times and turns each flag into a check state.
 */
package com.belmero.yuzhiconnect.listadapter;

import android.annotation.SuppressLint;
import android.widget.CheckBox;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.webbean.HaiqoraVideoPlanInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Record schedule entries of one day: the time range (id__ll_time, tap to change) and one check
 * box per recording type (continuous, motion, alarm input, smart analysis). Taps go to the
 * item-child listener, which writes them back into the entry.
 */
public class HaiqoraVideoPlanAdapter extends BaseQuickAdapter<HaiqoraVideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean, BaseViewHolder> {

    public HaiqoraVideoPlanAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, HaiqoraVideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean item) {
        // Times of 28800 to 64800 show as 08:00 - 18:00. Each check box below is checked only when
        // its flag equals 1; any other value shows unchecked.
        helper.setText(R.id.tv_plan_time, formatTime(item.getStart_time()) + " - " + formatTime(item.getEnd_time()));
        ((CheckBox) helper.getView(R.id.id__cb_general)).setChecked(item.getEna_general() == 1);
        ((CheckBox) helper.getView(R.id.id__cb_motion)).setChecked(item.getEna_motion() == 1);
        ((CheckBox) helper.getView(R.id.id__cb_alarm)).setChecked(item.getEna_inputalarm() == 1);
        ((CheckBox) helper.getView(R.id.id__cb_analy)).setChecked(item.getEna_analyalarm() == 1);
        // Five views share the item-child listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.id__ll_time, R.id.id__cb_general, R.id.id__cb_motion,
                R.id.id__cb_alarm, R.id.id__cb_analy);
    }

    /** Seconds since midnight as HH:mm. */
    @SuppressLint("DefaultLocale")
    private static String formatTime(int seconds) {
        // Whole minutes only, with seconds dropped: 45030 gives 12:30 and 86400 gives 24:00.
        return String.format("%02d:%02d", seconds / 3600, seconds % 3600 / 60);
    }
}
