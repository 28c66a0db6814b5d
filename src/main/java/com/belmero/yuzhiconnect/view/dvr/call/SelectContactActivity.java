package com.belmero.yuzhiconnect.view.dvr.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.Player.web.response.ResponseNewCommon;
import com.NorteNo.Beans.RespAlarmSettings;
import com.NorteNo.Beans.RespUserContacts;
import com.NorteNo.Beans.UserContacts;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.AccountManager;
import app.account.Callbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the contacts the phone-call alarm reminder of one device calls. Lists the user's contacts
 * with the current ones ticked; saving sends the ticked friend ids with the reminder's current
 * state, interval and repeat count, and returns RESULT_OK so the caller reloads.
 */
public class SelectContactActivity extends HaiqoraWithBackActivity {

    private String devId;
    private RespAlarmSettings.RespAlarmVoice alarmVoice;
    private ListView listView;
    private final List<UserContacts> contacts = new ArrayList<>();

    public static void launch(Activity activity, String devId, RespAlarmSettings.RespAlarmVoice alarmVoice) {
        Intent intent = new Intent(activity, SelectContactActivity.class);
        intent.putExtra("devId", devId);
        intent.putExtra("alarmVoice", alarmVoice);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        devId = intent.getStringExtra("devId");
        alarmVoice = (RespAlarmSettings.RespAlarmVoice) intent.getSerializableExtra("alarmVoice");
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
        findViewById(R.id.id__bt_save).setOnClickListener(this::save);
        loadContacts();
    }

    private void loadContacts() {
        showLoading();
        AccountManager.getFriendList(new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(() -> {
                    dismissLoading();
                    try {
                        RespUserContacts list = JSON.parseObject(data, RespUserContacts.class);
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
        contacts.clear();
        contacts.addAll(data);
        List<String> rows = new ArrayList<>();
        for (UserContacts c : contacts) {
            rows.add(c.name + "  " + c.phone);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        for (int i = 0; i < contacts.size(); i++) {
            listView.setItemChecked(i, isNotified(contacts.get(i)));
        }
    }

    private boolean isNotified(UserContacts contact) {
        if (alarmVoice.notifys == null) {
            return false;
        }
        for (UserContacts n : alarmVoice.notifys) {
            if (n != null && n.friend_id == contact.friend_id) {
                return true;
            }
        }
        return false;
    }

    private void save(View view) {
        List<Integer> friendIds = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            if (listView.isItemChecked(i)) {
                friendIds.add(contacts.get(i).friend_id);
            }
        }
        showLoading();
        AccountManager.setDeviceAlarm(devId, alarmVoice.notify_state, alarmVoice.interval, alarmVoice.renumber,
                null, friendIds, new SaveCallback(this));
    }

    /** Closes the picker with RESULT_OK when the server accepts the change. */
    static class SaveCallback implements Callbacks.SimpleCallback<String, Integer> {
        private final HaiqoraWithBackActivity activity;

        SaveCallback(HaiqoraWithBackActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String s) {
            activity.runOnUiThread(() -> {
                activity.dismissLoading();
                ResponseNewCommon common = null;
                try {
                    common = JSON.parseObject(s, ResponseNewCommon.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (common != null && common.code == 200) {
                    activity.showToast(R.string.modify_s_success);
                    activity.setResult(RESULT_OK);
                    activity.finish();
                } else {
                    activity.showToast(R.string.modify_s_failed);
                }
            });
        }

        @Override
        public void onFailure(Integer integer) {
            activity.runOnUiThread(() -> {
                activity.dismissLoading();
                activity.showToast(R.string.modify_s_failed);
            });
        }
    }
}
