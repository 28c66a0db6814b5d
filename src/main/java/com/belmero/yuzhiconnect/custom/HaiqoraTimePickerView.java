/*
 * Horizontal row of five wheels of equal width whose item indexes map to values by offset: the
 * year is the index plus 2000, the month and day are the index plus 1, and hour and minute are the
 * index itself. One shared listener rebuilds the day wheel when the year or month moves, then
 * reports the full time. Reports reach the caller only after a callback is set through
 * setmCallBack.
 */
package com.belmero.yuzhiconnect.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belmero.yuzhiconnect.custom.wheel.HaiqoraWheelView;

import java.util.Calendar;

import app.wheel.NumberWheelAdapter;
import app.wheel.OnWheelChangedListener;

/**
 * Date and time picker made of five wheels (year, month, day, hour, minute), starting at the
 * current time. The day wheel follows the length of the chosen month. Every change is reported
 * to the callback with the month counted from 1; seconds are not picked and are reported as 0.
 */
public class HaiqoraTimePickerView extends LinearLayout {
    /**
     * Range of the year wheel; its index is the offset from MIN_YEAR, so 2000 is index 0 and 2099
     * is index 99.
     */
    private static final int MIN_YEAR = 2000;
    private static final int MAX_YEAR = 2099;

    public interface Callback {
        void onTimeChanged(int year, int month, int day, int hour, int minute, int second);
    }

    private final HaiqoraWheelView yearWheel;
    private final HaiqoraWheelView monthWheel;
    private final HaiqoraWheelView dayWheel;
    private final HaiqoraWheelView hourWheel;
    private final HaiqoraWheelView minuteWheel;
    private Callback mCallBack;

    public HaiqoraTimePickerView(Context context) {
        this(context, null);
    }

    public HaiqoraTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();

        yearWheel = addWheel(new NumberWheelAdapter(MIN_YEAR, MAX_YEAR), "-");
        yearWheel.setCurrentItem(now.get(Calendar.YEAR) - MIN_YEAR);
        monthWheel = addWheel(new NumberWheelAdapter(1, 12, "%02d"), "-");
        // Calendar.MONTH counts from 0, matching the index of the 1 to 12 wheel, so March is index
        // 2.
        monthWheel.setCurrentItem(now.get(Calendar.MONTH));
        // daysOfMonth reads the year and month wheels, so both must be set before this line runs.
        dayWheel = addWheel(new NumberWheelAdapter(1, daysOfMonth()), null);
        dayWheel.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel = addWheel(new NumberWheelAdapter(0, 23, "%02d"), ":");
        hourWheel.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        minuteWheel = addWheel(new NumberWheelAdapter(0, 59, "%02d"), null);
        minuteWheel.setCurrentItem(now.get(Calendar.MINUTE));

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(HaiqoraWheelView wheel, int oldValue, int newValue) {
                // Only the year and month change the month length; for example, moving from
                // January to February 2023 rebuilds the day wheel to days 1 to 28.
                if (wheel == yearWheel || wheel == monthWheel) {
                    dayWheel.setAdapter(new NumberWheelAdapter(1, daysOfMonth()));
                }
                notifyTimeChanged();
            }
        };
        // Listeners are added after every initial setCurrentItem, so setting up the start time
        // reports nothing.
        yearWheel.addChangedListener(listener);
        monthWheel.addChangedListener(listener);
        dayWheel.addChangedListener(listener);
        hourWheel.addChangedListener(listener);
        minuteWheel.addChangedListener(listener);
    }

    /**
     * Replaces any earlier callback; null stops the reports.
     */
    public void setmCallBack(Callback callBack) {
        this.mCallBack = callBack;
    }

    private HaiqoraWheelView addWheel(NumberWheelAdapter adapter, String label) {
        HaiqoraWheelView wheel = new HaiqoraWheelView(getContext());
        wheel.setAdapter(adapter);
        wheel.setCyclic(true);
        wheel.setLabel(label);
        // Width 0 with weight 1 shares the row equally among the five wheels.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** Days of the month chosen on the month and year wheels. */
    private int daysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // The month index goes straight to Calendar, which counts from 0; for example, year index
        // 24 with month index 1 is February 2024, which gives 29 days.
        calendar.set(MIN_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void notifyTimeChanged() {
        if (mCallBack != null) {
            // Turns indexes back into values: year index 24 gives 2024, and month index 0 and day
            // index 0 give month 1 and day 1; seconds are always 0.
            mCallBack.onTimeChanged(MIN_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1,
                    dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(), minuteWheel.getCurrentItem(), 0);
        }
    }
}
