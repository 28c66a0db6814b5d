/*
 * Shows a single-choice list of sensor types and returns the one the user taps. The caller's
 * "selected" extra is 1-based and picks the preselected row, and a tap returns the row as a
 * 1-based "Sensor" result and closes the screen.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.player.adapter.ChoiceListAdapter;

public class HaiqoraAcAlarmMotionDetect extends HaiqoraWithBackActivity {
    public HaiqoraApplication app;
    public String deviceId;
    public String deviceName;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        app = (HaiqoraApplication) getApplicationContext();
        deviceId = getIntent().getStringExtra("currentId");
        deviceName = getIntent().getStringExtra("deviceName");
        // The extra is 1-based and defaults to 1, so a missing value selects row 0; values below 1
        // are clamped to row 0, and selected 3 selects row 2.
        int sensor = getIntent().getIntExtra("selected", 1) - 1;
        if (sensor < 0) {
            sensor = 0;
        }
        ListView listView = ((ListView) findViewById(R.id.id__list));
        // sensorTypes must be loaded before the adapter is created, since the adapter builds its
        // rows from it.
        sensorTypes = getResources().getStringArray(R.array.sensor_type);
        listView.setAdapter(new ChoiceListAdapter(this, sensorTypes, sensor));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adding 1 turns the position back into the 1-based value the caller sent, so the
                // third row returns 3.
                setResult(RESULT_OK, new Intent().putExtra("Sensor", position + 1));
                finish();
            }
        });



    }

    private String[] sensorTypes;

    @Override
    public int getLayoutResId() {
        return R.layout.nordl0429_ac_alarm_motiondetect;
    }
}
