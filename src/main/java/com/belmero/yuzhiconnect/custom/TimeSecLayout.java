/*
 * Shows a time plan's slots as rows, one inflated row per slot, each with a time label and a
 * button. Tapping a label reports the slot and its current index to the listener. The button on
 * the last row asks the listener to add a slot, and every other button removes its row and its
 * slot from the shared list. setTimes rebuilds all rows on each call. The listener is read when a
 * click happens, so it can be set before or after setTimes.
 */
package com.belmero.yuzhiconnect.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.NorteNo.Realview.MultiChannelAlarm;
import com.belmero.yuzhiconnect.R;

import java.util.List;

public class TimeSecLayout extends LinearLayout{
    public Context context;
    /**
     * Holds the list from the last setTimes call; click handlers and removals all work on this
     * same list.
     */
    public List<MultiChannelAlarm.TimeSlot> times;
    public OnTimeSelectListener selectTimeSecListener;
    public TimeSecLayout(Context context) {
        super(context);
        this.setContext(context);
    }

    public TimeSecLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setContext(context);
    }

    public TimeSecLayout(Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setContext(context);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    public void setTimes(MultiChannelAlarm.TimePlan timePlan) {
        times = timePlan.getTime();
        removeAllViews();
        // Views are cleared before this check, so a disabled plan, or one with no list, leaves the
        // layout empty.
        if (times == null || timePlan.getEnable() != 1) {
            return;
        }
        for (int i = 0; i < times.size(); i++) {
            MultiChannelAlarm.TimeSlot timeSlot = times.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_time_sec, null);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView btn_remove = view.findViewById(R.id.btn_remove);
            tv_time.setOnClickListener(v -> onTimeClicked(timeSlot, times, v));
            // Only the last row gets the add button, so its slot cannot be removed here; a plan
            // with one slot shows only an add button.
            if (i == times.size() - 1) {
                //最后一个是加号按钮
                btn_remove.setBackgroundResource(R.drawable.btn_time_add);
                btn_remove.setOnClickListener(this::onAddClicked);
            } else {
                //点击删除
                btn_remove.setOnClickListener(button -> removeTime(view, times, timeSlot, button));
            }
            // Clamping 86400 to 86399 makes the end label read 23:59 instead of 24:00; the slot
            // object itself is changed, not just its label.
            if (timeSlot.getEnd() == 24*60*60) {
                timeSlot.setEnd(24*60*60 - 1);
            }
            tv_time.setText(formatTime(timeSlot.getStart()) + "~" + formatTime(timeSlot.getEnd()));
            addView(view);
        }
    }

    /**
     * The index is looked up when the click happens, so rows removed earlier shift it.
     */
    private void onTimeClicked(MultiChannelAlarm.TimeSlot timeSlot, List<MultiChannelAlarm.TimeSlot> times, View v) {
        if (selectTimeSecListener != null) {
            selectTimeSecListener.onTimeSelected(timeSlot, times.indexOf(timeSlot));
        }
    }

    private void onAddClicked(View button) {
        if (selectTimeSecListener != null) {
            selectTimeSecListener.onAddRequested();
        }
    }

    /**
     * Drops both the row and the slot from the shared list; the listener is not told about it.
     */
    private void removeTime(View view, List<MultiChannelAlarm.TimeSlot> times, MultiChannelAlarm.TimeSlot timeSlot, View button) {
        removeView(view);
        times.remove(timeSlot);
    }

    @SuppressLint("DefaultLocale")
    public String formatTime(int time) {
        int hour = time / (60 * 60);
        int minute = time % (60 * 60) / 60;
        return String.format("%02d:%02d", hour, minute);
    }

    public interface OnTimeSelectListener {
        void onTimeSelected(MultiChannelAlarm.TimeSlot timeSlot, int index);
        void onAddRequested();
    }

    public OnTimeSelectListener getSelectTimeSecListener() {
        return selectTimeSecListener;
    }

    public void setSelectTimeSecListener(OnTimeSelectListener selectTimeSecListener) {
        this.selectTimeSecListener = selectTimeSecListener;
    }
}
