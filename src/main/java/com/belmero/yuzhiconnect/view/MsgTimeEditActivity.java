/*
 * Edits one message time window shared through MsgTimeManagerActivity.selectedTime. initData reads
 * that object rather than the intent extra and fills the day checkboxes, the start and end labels
 * and the switch; each handler then changes the same object in place. Times are seconds from
 * midnight and days are values 1 to 7. A tap on the switch only updates the state field; the other
 * confirm click sends HaiqoraNativeSettingActivity.userData through AccountManager.updateUserData
 * and, on code 200, shows success and closes.
 */
package com.belmero.yuzhiconnect.view;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.Player.web.response.ResponseNewCommon;
import com.NorteNo.Beans.RespUserData;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belmero.yuzhiconnect.R;

import app.account.AccountManager;
import app.account.Callbacks;

import java.util.ArrayList;
import java.util.List;

public class MsgTimeEditActivity extends HaiqoraWithBackActivity {
    /**
     * Order matters: index i stands for day value i + 1, so ck_week1 to ck_week6 are 1 to 6 and
     * ck_week0 is 7.
     */
    @BindViews({R.id.ck_week1, R.id.ck_week2, R.id.ck_week3, R.id.ck_week4,
            R.id.ck_week5, R.id.ck_week6, R.id.ck_week0})
    public CheckBox[] scEnables;
    @BindView(R.id.sw_time)
    public SwitchCompat sw_time;
    @BindView(R.id.tv_start)
    public TextView tv_start;
    @BindView(R.id.tv_end)
    public TextView tv_end;
    public RespUserData.MsgTime msgTime;

    public static void launch(Context context, RespUserData.MsgTime selectedTime) {
        context.startActivity(new Intent(context, MsgTimeEditActivity.class).putExtra("msgTime", selectedTime));
    }

    @SuppressLint("DefaultLocale")
    public String formatTime(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        return String.format("%02d:%02d", h, m);
    }

    @OnClick({2131296403, R.id.sw_time})
    public void confirm(View view) {
        // The switch maps checked to state 1 and unchecked to 2 without saving; every other bound
        // click saves.
        if (view.getId() == R.id.sw_time) {
            msgTime.state = sw_time.isChecked() ? 1 : 2;
        } else {
            RespUserData.UserData userData = HaiqoraNativeSettingActivity.userData;
            // Points selectedTime at the edited object before the upload.
            MsgTimeManagerActivity.selectedTime = msgTime;
            AccountManager.updateUserData(userData, new Callbacks.SimpleCallback<String, Integer>() {
                private void showFailure() {
                    MsgTimeEditActivity.this.showMessage(R.string.modify_s_failed);
                }

                private void showSuccess() {
                    MsgTimeEditActivity.this.showMessage(R.string.modify_s_success);
                    MsgTimeEditActivity.this.finish();
                }

                @Override
                public void onFailure(Integer code) {
                    // Both outcomes are posted through runOnUiThread, so the messages and finish
                    // run on the main thread whichever thread delivers the callback.
                    MsgTimeEditActivity.this.runOnUiThread(() -> showFailure());
                }

                @Override
                public void onSuccess(String resultContent) {
                    try {
                        // The reply is parsed as RespUserData and only its code is checked; a
                        // parse error is printed and shows neither message.
                        ResponseNewCommon responseNewCommon = JSON.parseObject(resultContent, RespUserData.class);
                        if (responseNewCommon != null && responseNewCommon.code == 200) {
                            MsgTimeEditActivity.this.runOnUiThread(() -> showSuccess());
                        } else {
                            MsgTimeEditActivity.this.runOnUiThread(() -> showFailure());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_time_edit;
    }

    @Override
    public void initApplication(Bundle savedInstanceState) {
        super.initApplication(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.ck_week1, R.id.ck_week2, R.id.ck_week3, R.id.ck_week4,
            R.id.ck_week5, R.id.ck_week6, R.id.ck_week0})
    public void setEnable(CheckBox checkBox) {
        // With no selected time, day taps are ignored.
        if (msgTime != null) {
            // The check uses the list as it was before this click, so unchecking the last
            // remaining day is undone and an error is shown instead.
            if (msgTime.weeks.size() <= 1 && !checkBox.isChecked()) {
                checkBox.setChecked(true);
                showError(getString(R.string.at_least_one));
                return;
            }
            // The list is rebuilt from all boxes in index order; for example, ticking ck_week1 and
            // ck_week0 gives [1, 7].
            List<Integer> weeks = new ArrayList<>();
            for (int i = 0; i < scEnables.length; i++) {
                if (scEnables[i].isChecked()) {
                    weeks.add(i + 1);
                }
            }
            msgTime.weeks = weeks;
        }
    }

    @OnClick({R.id.ll_start, R.id.ll_end})
    public void setTime(View view) {
        if (msgTime != null) {
            if (view.getId() == R.id.ll_start) {
                // The dialog opens on the current value; a start of 66600 seconds opens at 18:30.
                int h = msgTime.start / 3600;
                int m = msgTime.start % 3600 / 60;
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        msgTime.start = (hourOfDay * 3600 + minute * 60);
                        tv_start.setText(formatTime(msgTime.start));
                    }
                }, h, m, true);
                timePickerDialog.show();
            } else if (view.getId() == R.id.ll_end) {
                int h = msgTime.end / 3600;
                int m = msgTime.end % 3600 / 60;
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // The end gets 59 extra seconds so it covers its whole last minute: 18:30
                        // stores 66659, which formatTime still shows as 18:30.
                        msgTime.end = (hourOfDay * 3600 + minute * 60 + 59);
                        tv_end.setText(formatTime(msgTime.end));
                    }
                }, h, m, true);
                timePickerDialog.show();
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        msgTime = MsgTimeManagerActivity.selectedTime;
        // With no selected time nothing is filled in.
        if (msgTime != null) {
            // An empty day list is treated as every day, 1 through 7.
            if (msgTime.weeks.isEmpty()) {
                msgTime.weeks.add(1);
                msgTime.weeks.add(2);
                msgTime.weeks.add(3);
                msgTime.weeks.add(4);
                msgTime.weeks.add(5);
                msgTime.weeks.add(6);
                msgTime.weeks.add(7);
            }
            tv_start.setText(formatTime(msgTime.start));
            tv_end.setText(formatTime(msgTime.end));
            sw_time.setChecked(msgTime.state == 1);
            for (int i = 0; i < msgTime.weeks.size(); i++) {
                // Only positive values tick a box; value 7 ticks index 6, which is ck_week0.
                if (msgTime.weeks.get(i) > 0) {
                    scEnables[(msgTime.weeks.get(i) - 1)].setChecked(true);
                }
            }
        }
    }
}
