package com.belmero.yuzhiconnect.view.dvr.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.NorteNo.Beans.RespAlarmSettings;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.AccountManager;
import app.push.util.PushUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks which alarm events the phone-call reminder of one device calls for. Lists the push alarm
 * types (the temperature alarm, type 73, only for devices that support it) with the current ones
 * ticked; saving sends the ticked types with the reminder's current state, interval and repeat
 * count, and returns RESULT_OK so the caller reloads.
 */
public class SelectNotificationTypeActivity extends HaiqoraWithBackActivity {
    private static final int TEMPERATURE_ALARM = 73;

    private String devId;
    private RespAlarmSettings.RespAlarmVoice alarmVoice;
    private boolean supportTemperature;
    private ListView listView;
    private final List<Integer> types = new ArrayList<>();

    public static void launch(Activity activity, String devId, RespAlarmSettings.RespAlarmVoice alarmVoice,
                              boolean isSupportTemperatureAlarm) {
        Intent intent = new Intent(activity, SelectNotificationTypeActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("alarmVoice", alarmVoice);
        intent.putExtra("isSupportTemperatureAlarm", isSupportTemperatureAlarm);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        devId = intent.getStringExtra("devId");
        alarmVoice = (RespAlarmSettings.RespAlarmVoice) intent.getSerializableExtra("alarmVoice");
        supportTemperature = intent.getBooleanExtra("isSupportTemperatureAlarm", false);
        return alarmVoice != null && super.parseIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_select_multiple;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        listView = findViewById(R.id.id__list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<String> rows = new ArrayList<>();
        for (int type : PushUtils.alarmTypes) {
            if (type == TEMPERATURE_ALARM && !supportTemperature) {
                continue;
            }
            types.add(type);
            rows.add(PushUtils.getAlarmTypeText(this, type));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        for (int i = 0; i < types.size(); i++) {
            listView.setItemChecked(i, isSelected(types.get(i)));
        }
        findViewById(R.id.id__bt_save).setOnClickListener(this::save);
    }

    private boolean isSelected(int type) {
        if (alarmVoice.alarm_events == null) {
            return false;
        }
        for (int event : alarmVoice.alarm_events) {
            if (event == type) {
                return true;
            }
        }
        return false;
    }

    private void save(View view) {
        List<Integer> events = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            if (listView.isItemChecked(i)) {
                events.add(types.get(i));
            }
        }
        showLoading();
        AccountManager.setDeviceAlarm(devId, alarmVoice.notify_state, alarmVoice.interval, alarmVoice.renumber,
                events, null, new SelectContactActivity.SaveCallback(this));
    }
}
