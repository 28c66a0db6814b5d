/*
 * Loads the user's friend list once the view is set up and shows each friend as a row valued by
 * friend id, leaving ticking, the save button and the result to the shared base class. The rows
 * appear only after a successful load, so after a failed load saving is refused with a failure
 * message.
 */
package com.belmero.yuzhiconnect.view.dvr.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.NorteNo.Beans.RespAlarmSettings;
import com.NorteNo.Beans.RespUserContacts;
import com.NorteNo.Beans.UserContacts;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belmero.yuzhiconnect.R;

import app.account.AccountManager;
import app.account.Callbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the contacts the phone-call alarm reminder of one device calls. Lists the user's contacts
 * with the current ones ticked; saving sends the ticked friend ids with the reminder's current
 * state, interval and repeat count, and returns RESULT_OK so the caller reloads.
 */
public class SelectContactActivity extends SelectReminderItemsActivity {

    /**
     * Request code 1 lets the caller tell this picker's result from the notification type
     * picker's, which uses 2; alarmVoice travels as an extra that the base class reads back in
     * parseIntent.
     */
    public static void launch(Activity activity, String devId, RespAlarmSettings.RespAlarmVoice alarmVoice) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("alarmVoice", alarmVoice);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadContacts();
    }

    private void loadContacts() {
        showLoading();
        // The callback may arrive off the main thread, so each branch moves to it before touching
        // the loading view or toasts.
        AccountManager.getFriendList(new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(() -> {
                    dismissLoading();
                    try {
                        RespUserContacts list = JSON.parseObject(data, RespUserContacts.class);
                        // Anything other than code 200 with a data list counts as failure, as does
                        // unparsable JSON; an empty list still shows an empty picker.
                        if (list != null && list.code == 200 && list.data != null) {
                            showContacts(list.data);
                        } else {
                            showToast(R.string.s_get_failed);
                        }
                    } catch (JSONException e) {
                        showToast(R.string.s_get_failed);
                    }
                });
            }

            @Override
            public void onFailure(Integer errorCode) {
                runOnUiThread(() -> {
                    dismissLoading();
                    showToast(R.string.s_get_failed);
                });
            }
        });
    }

    private void showContacts(List<UserContacts> data) {
        List<String> rows = new ArrayList<>();
        List<Integer> friendIds = new ArrayList<>();
        for (UserContacts c : data) {
            // Each row reads as name, two spaces, phone, and friendIds keeps the same order, so
            // row i stands for friendIds.get(i).
            rows.add(c.name + "  " + c.phone);
            friendIds.add(c.friend_id);
        }
        showRows(rows, friendIds);
    }

    @Override
    boolean isTicked(int friendId) {
        // With no contacts set yet, nothing is ticked; null entries in notifys are skipped.
        if (alarmVoice.notifys == null) {
            return false;
        }
        for (UserContacts n : alarmVoice.notifys) {
            if (n != null && n.friend_id == friendId) {
                return true;
            }
        }
        return false;
    }

    @Override
    void send(List<Integer> friendIds) {
        // Sends the reminder's state, interval and repeat count unchanged, null where the
        // notification type picker passes the alarm events, and the ticked friend ids; an empty
        // tick list is sent as is.
        AccountManager.setDeviceAlarm(devId, alarmVoice.notify_state, alarmVoice.interval, alarmVoice.renumber,
                null, friendIds, new SaveCallback(this));
    }
}
