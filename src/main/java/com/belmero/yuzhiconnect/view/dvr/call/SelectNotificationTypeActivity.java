/*
 * Builds its rows from PushUtils.alarmTypes at setup, with no server call, and leaves ticking,
 * saving and the result to the shared base class. Whether the device supports the temperature
 * alarm comes from the launching screen as an extra.
 */
package com.belmero.yuzhiconnect.view.dvr.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.NorteNo.Beans.RespAlarmSettings;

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
public class SelectNotificationTypeActivity extends SelectReminderItemsActivity {
    private static final int TEMPERATURE_ALARM = 73;

    private boolean supportTemperature;

    public static void launch(Activity activity, String devId, RespAlarmSettings.RespAlarmVoice alarmVoice,
                              boolean isSupportTemperatureAlarm) {
        Intent intent = new Intent(activity, SelectNotificationTypeActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("alarmVoice", alarmVoice);
        intent.putExtra("isSupportTemperatureAlarm", isSupportTemperatureAlarm);
        // Request code 2 tells this picker's result apart from the contact picker's, which uses 1.
        activity.startActivityForResult(intent, 2);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Read before the base parse so initView sees it; a missing extra counts as false, which
        // hides the temperature alarm.
        supportTemperature = intent.getBooleanExtra("isSupportTemperatureAlarm", false);
        return super.parseIntent(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        List<String> rows = new ArrayList<>();
        List<Integer> types = new ArrayList<>();
        for (int type : PushUtils.alarmTypes) {
            // Example: if alarmTypes holds 73 and the device lacks support, 73 is left out of both
            // lists, so rows and types keep the same length and order.
            if (type == TEMPERATURE_ALARM && !supportTemperature) {
                continue;
            }
            types.add(type);
            rows.add(PushUtils.getAlarmTypeText(this, type));
        }
        showRows(rows, types);
    }

    @Override
    boolean isTicked(int type) {
        // With no events set yet, nothing is ticked; otherwise this is a linear search of
        // alarm_events.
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

    @Override
    void send(List<Integer> events) {
        // Sends the ticked types in the events slot and null where the contact picker passes
        // friend ids, with state, interval and repeat count unchanged.
        AccountManager.setDeviceAlarm(devId, alarmVoice.notify_state, alarmVoice.interval, alarmVoice.renumber,
                events, null, new SaveCallback(this));
    }
}
