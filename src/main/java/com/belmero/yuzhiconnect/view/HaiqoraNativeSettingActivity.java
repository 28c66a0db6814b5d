/*
 * Settings screen whose two switches write straight into AccountManager's static play settings and
 * save them on every toggle. Its message-time row opens MsgTimeManagerActivity with the user data
 * held in the static field. initViews wires the switches from the current values first, then
 * requests the user info. A reply that parses replaces userData and reveals the row; a failure
 * only shows a toast.
 */
package com.belmero.yuzhiconnect.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.NorteNo.Beans.RespUserData;
import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.R;

import app.account.AccountManager;
import app.account.Callbacks;

/**
 * App settings opened from Mine: the alarm ring and do-not-disturb switches (kept with the play
 * settings), and the do-not-disturb time list of the account's user data, which is loaded here
 * (in the background) and shared with the time screens through userData.
 */
public class HaiqoraNativeSettingActivity extends HaiqoraWithBackActivity {
    /** The account's user data as last loaded; MsgTimeManagerActivity and MsgTimeEditActivity edit it. */
    public static RespUserData.UserData userData;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HaiqoraNativeSettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_native_setting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        CompoundButton bell = findViewById(R.id.id__sw_alarm_bell);
        // The checked state is set before the listener is attached, so this initial value does not
        // trigger a save.
        bell.setChecked(AccountManager.alarmBell);
        bell.setOnCheckedChangeListener((button, checked) -> {
            AccountManager.alarmBell = checked;
            // Each toggle saves at once; there is no separate confirm step.
            AccountManager.savePlaySettings(this);
        });
        CompoundButton noDisturb = findViewById(R.id.id__sw_no_disturb);
        noDisturb.setChecked(AccountManager.alarmNoDisturb);
        noDisturb.setOnCheckedChangeListener((button, checked) -> {
            AccountManager.alarmNoDisturb = checked;
            AccountManager.savePlaySettings(this);
        });
        // Passes whatever userData holds at tap time; the field is static, so it can still hold
        // data from an earlier visit.
        findViewById(R.id.id__tv_msg_time).setOnClickListener(v -> MsgTimeManagerActivity.start(this, userData));
        AccountManager.getUserInfo(new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(String result) {
                // A reply that parses to null, or that has no data, leaves userData and the row's
                // visibility unchanged.
                RespUserData resp = JSON.parseObject(result, RespUserData.class);
                if (resp != null && resp.data != null) {
                    userData = resp.data;
                    // The view change is posted to the UI thread for the same reason as in
                    // onFailure.
                    runOnUiThread(() -> findViewById(R.id.id__tv_msg_time).setVisibility(View.VISIBLE));
                }
            }

            @Override
            public void onFailure(Integer error) {
                // error is the server's code; the reply arrives off the main thread.
                runOnUiThread(() -> showToast(R.string.s_get_failed));
            }
        });
    }
}
