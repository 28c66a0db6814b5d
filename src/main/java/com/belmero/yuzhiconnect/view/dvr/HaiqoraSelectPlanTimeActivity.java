/*
 * Lets the user pick a start and an end time of day for one schedule slot and returns both to the
 * caller. The caller's slot index arrives in the "position" extra and goes back unchanged, so the
 * caller knows which slot to update. Each picker's listener keeps startTime or endTime as seconds
 * since midnight, and setDefaultTimes seeds both before any change. The menu button returns the
 * two times with RESULT_OK. Nothing here checks that the end comes after the start.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.common.util.DateUtils;

/**
 * 计划 选择时间段
 */

public class HaiqoraSelectPlanTimeActivity extends HaiqoraWithBackActivity {

    private TimePicker startPicker;
    private TimePicker endPicker;

    public static void start(Activity activity, int requestCode, int position) {
        Intent intent = new Intent(activity, HaiqoraSelectPlanTimeActivity.class);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // This defaults to 0 when the caller passed no position.
        position = getIntent().getIntExtra("position", 0);
        initPickers();
        // This must run after initPickers, because it uses the pickers that method looks up.
        setDefaultTimes();
    }

    private void initPickers() {
        startPicker = (TimePicker) findViewById(R.id.id__tp_start);
        startPicker.setIs24HourView(true);
        startPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // The value is seconds since midnight; for example, 08:30 gives 8*3600 + 30*60 =
                // 30600.
                startTime = hourOfDay * 3600 + minute * 60;
            }
        });
        endPicker = (TimePicker) findViewById(R.id.id__tp_end);
        endPicker.setIs24HourView(true);
        endPicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                endTime = hourOfDay * 3600 + minute * 60;
            }
        });

        findViewById(R.id.id__menu_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sends whatever the fields hold at the moment of the tap, which is the
                // defaults unless a picker was moved.
                Intent intent = new Intent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_select_plan_time;
    }

    @Override
    public void setDefaultTimes() {
        // setHour, setMinute, getHour and getMinute exist from API 23 onward, so older devices
        // take the other branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startPicker.setHour(0);
            startPicker.setMinute(0);
            // 00:00 gives 0.
            startTime = startPicker.getHour() * 3600 + startPicker.getMinute() * 60;
            endPicker.setHour(23);
            endPicker.setMinute(59);
            // 23:59 gives 23*3600 + 59*60 = 86340, so by default the slot covers the whole day.
            endTime = endPicker.getHour() * 3600 + endPicker.getMinute() * 60;
        } else {
            // On older devices both times start equal, taken from the phone's hour and minute,
            // until the user moves a picker.
            startTime = DateUtils.getHour() * 3600 + DateUtils.getMinute() * 60;
            endTime = DateUtils.getHour() * 3600 + DateUtils.getMinute() * 60;
        }
    }

    /**
     * Both times are seconds since midnight, filled in by setDefaultTimes and the picker
     * listeners.
     */
    private int startTime;
    private int endTime;
    private int position;

}
