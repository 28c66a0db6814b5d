/*
 * Shows and edits a device's call-reminder settings: an on/off switch, a repeat count (renumber)
 * and an interval between reminders, plus links to the alarm timer, call records, contacts and
 * notification-type screens. initData reads the device node from the "node" extra, and
 * loadSettings fetches the config, keeps its voice part in alarmVoice and copies it into the
 * switch and the two text views. Each edit fills alarmVoice from the switch and the text views
 * plus the new value, then sends all three with AccountManager.setDeviceAlarm. The text views
 * therefore serve as the current values of the fields not being changed. A RESULT_OK from any
 * launched screen reloads the settings.
 */
package com.belmero.yuzhiconnect.view.dvr.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.response.ResponseNewCommon;
import com.NorteNo.Beans.RespAlarmSettings;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.AcAlarmTimer;

import app.account.AccountManager;
import app.camera.control.FileLogger;
import app.account.Callbacks;
import ui.dialog.MessageDialog;
import ui.sheet.SelectionSheetDialog;

import java.util.ArrayList;

public class CallReminderSettingsActivity extends HaiqoraWithBackActivity {
    public HaiqoraPlayNode devNode;
    /**
     * Voice settings last loaded or last sent. The contact and notification-type screens receive
     * this same object, and the edit handlers overwrite its fields before each save, so it can be
     * null until a load or an edit creates it.
     */
    public RespAlarmSettings.RespAlarmVoice alarmVoice;

    @BindView(R.id.ll_alarm_timer)
    public LinearLayout ll_alarm_timer;
    @BindView(R.id.sw_call_notify)
    public SwitchCompat sw_call_notify;
    @BindView(R.id.tv_renumber)
    public TextView tv_renumber;
    @BindView(R.id.ll_notification_renumber)
    public LinearLayout ll_renumber;

    @BindView(R.id.tv_interval)
    public TextView tv_interval;
    @BindView(R.id.ll_notification_interval)
    public LinearLayout ll_interval;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_reminder_settings;
    }

    /**
     * Carries no extras, unlike startWithNode.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, CallReminderSettingsActivity.class);
        context.startActivityForResult(intent, 1);
    }

    /**
     * isDvr2 is stored under the key "isSupportTemperatureAlarm" and is only passed on to the
     * notification-type screen. The node must be present, because initData loads settings for it
     * and the click handlers call devNode.getDevId().
     */
    public static void startWithNode(Context context, HaiqoraPlayNode node, boolean isDvr2) {
        Intent intent = new Intent(context, CallReminderSettingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        bundle.putBoolean("isSupportTemperatureAlarm", isDvr2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child screen that returns RESULT_OK causes a
        // reload, and changes made there show up here.
        if (resultCode == RESULT_OK) {
            loadSettings();
        }
    }

    @Override
    public void initData() {
        super.initData();
        devNode = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        loadSettings();
    }

    private void loadSettings() {
        // Each showLoading is matched by hideLoading on both the success path and the failure path
        // below.
        showLoading();
        AccountManager.getAlarmPushConfig(devNode, new Callbacks.SimpleCallback<String, Integer>() {
            @Override
            public void onSuccess(String s) {
                // Parsing runs inside the UI-thread block too, because every branch either sets
                // views or shows a dialog.
                runOnUiThread(() -> {
                    hideLoading();
                    try {
                        RespAlarmSettings settings = JSON.parseObject(s, RespAlarmSettings.class);
                        FileLogger.logBlue("RespAlarmSettings", String.valueOf(settings));
                        // A non-200 code or missing data changes nothing here: the views keep what
                        // they showed, and alarmVoice may stay null until an edit handler creates
                        // a default object.
                        if (settings != null && settings.code == 200 && settings.data != null) {
                            if (settings.data.voice != null) {
                                alarmVoice = settings.data.voice;
                                // Only notify_state 1 turns the switch on. The numbers are shown
                                // as plain integer text, which the edit handlers later parse back
                                // with Integer.parseInt.
                                sw_call_notify.setChecked(alarmVoice.notify_state == 1);
                                tv_renumber.setText(alarmVoice.renumber + "");
                                tv_interval.setText(alarmVoice.interval + "");
                            } else {
                                // Without a voice block, the views keep their layout values while
                                // alarmVoice becomes an empty object that the edit handlers fill
                                // in.
                                alarmVoice = new RespAlarmSettings.RespAlarmVoice();
                            }
                        }
                    } catch (JSONException e) {
                        // Unlike a non-200 reply, which is ignored, an unparsable reply blocks the
                        // screen with a dialog.
                        e.printStackTrace();
                        // MessageDialog.Builder.create() also shows the dialog; its button
                        // closes the screen.
                        new MessageDialog.Builder(getActivity())
                                .setTitleRes(R.string.s_get_failed)
                                .setPositiveButton(getString(R.string.got_it),
                                        (dialog, which) -> finish())
                                .create();
                    }
                });
            }

            @Override
            public void onFailure(Integer integer) {
                runOnUiThread(() -> {
                    hideLoading();
                    // A failed request only shows a toast and leaves the screen open, with the
                    // views unchanged.
                    showToast(R.string.s_get_failed);
                });
            }
        });
    }

    /**
     * The listed ids route clicks to this method, which dispatches on view.getId(). A view whose
     * id matches no case is ignored.
     */
    @OnClick({2131297489, 2131297173, 2131297165, 2131297610, 2131297637, 2131297204, 2131297168, 2131297203,
            2131297202})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_alarm_timer:
                if (devNode != null) {
                    AcAlarmTimer.start2(this, devNode);
                }
                break;
            case R.id.ll_call_records:
                CallRecordActivity.start(this, devNode.getDevId());
                break;
            case R.id.ll_notification_interval:
                // 61 options give intervals 0 through 60; see createNumberOptions.
                String[] intervalArray = createNumberOptions(61);

                SelectionSheetDialog sheetDialog2 = new SelectionSheetDialog(this);
                View channelSheet2 = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_sheet, null);
                DisplayMetrics metrics2 = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics2);
                channelSheet2.setMinimumHeight((int) (metrics2.heightPixels * .5));
                Button cancel2 = channelSheet2.findViewById(R.id.id__btn_cancel);
                cancel2.setOnClickListener(v -> sheetDialog2.dismiss());

                ListView lv_channels2 = channelSheet2.findViewById(R.id.list_channels);
                ArrayAdapter channelAdapter2 = new ArrayAdapter(this, R.layout.simple_list_item_activated_3, intervalArray);
                lv_channels2.setAdapter(channelAdapter2);

                // Choosing an option only starts the save. The sheet stays open until
                // onIntervalSelected's request answers and then closes on success, on a rejected
                // code and on network failure.
                lv_channels2.setOnItemClickListener((AdapterView<?> parent, View v, int pos, long id) -> {
                    onIntervalSelected(intervalArray, sheetDialog2, parent, v, pos, id);
                });

                sheetDialog2.setContentView(channelSheet2);
                sheetDialog2.show();

                break;
            case R.id.ll_notification_renumber:
                // 3 options give repeat counts 1 through 3.
                String[] renumberArray = createNumberOptions(3);

                SelectionSheetDialog sheetDialog = new SelectionSheetDialog(this);
                View channelSheet = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_sheet, null);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                channelSheet.setMinimumHeight((int) (metrics.heightPixels * .5));
                Button cancel1 = channelSheet.findViewById(R.id.id__btn_cancel);
                cancel1.setOnClickListener(v -> sheetDialog.dismiss());

                ListView lv_channels = channelSheet.findViewById(R.id.list_channels);
                ArrayAdapter channelAdapter = new ArrayAdapter(this, R.layout.simple_list_item_activated_3, renumberArray);
                lv_channels.setAdapter(channelAdapter);

                lv_channels.setOnItemClickListener((AdapterView<?> parent, View v, int pos, long id) -> {
                    onRenumberSelected(renumberArray, sheetDialog, parent, v, pos, id);
                });

                sheetDialog.setContentView(channelSheet);
                sheetDialog.show();

                break;
            case R.id.ll_contact:
                // The contact screen gets alarmVoice itself rather than a copy made here, so a
                // default object with an empty notifys list is created when the load brought none.
                if (alarmVoice == null) {
                    alarmVoice = new RespAlarmSettings.RespAlarmVoice();
                }
                if (alarmVoice.notifys == null) {
                    alarmVoice.notifys = new ArrayList<>();
                }
                SelectContactActivity.launch(this, devNode.getDevId(), alarmVoice);
                break;
            case R.id.ll_notification_type:
                if (alarmVoice == null) {
                    alarmVoice = new RespAlarmSettings.RespAlarmVoice();
                }
                if (alarmVoice.notifys == null) {
                    alarmVoice.notifys = new ArrayList<>();
                }
                // Forwards the flag stored by startWithNode, which defaults to false when the
                // screen was opened with start.
                SelectNotificationTypeActivity.launch(this, devNode.getDevId(), alarmVoice, getIntent().getBooleanExtra("isSupportTemperatureAlarm", false));
                break;
            case R.id.sw_call_notify:
                if (alarmVoice == null) {
                    alarmVoice = new RespAlarmSettings.RespAlarmVoice();
                }
                // The switch maps to 1 for on and 2 for off. An empty text view falls back to 3
                // repeats or an interval of 1. Non-empty text must be an integer, because
                // Integer.parseInt throws otherwise.
                alarmVoice.notify_state = sw_call_notify.isChecked() ? 1 : 2;
                String renumber = (String.valueOf(tv_renumber.getText()).trim());
                alarmVoice.renumber = TextUtils.isEmpty(renumber) ? 3 : Integer.parseInt(renumber);
                String interval = (String.valueOf(tv_interval.getText()).trim());
                alarmVoice.interval = TextUtils.isEmpty(interval) ? 1 : Integer.parseInt(interval);
                // On success the switch keeps its new position without a toast, and only a failed
                // request is reported. The switch is not reset when the request fails.
                AccountManager.setDeviceAlarm(devNode.getDevId(), alarmVoice.notify_state,
                        alarmVoice.interval, alarmVoice.renumber, null, null,
                        new Callbacks.SimpleCallback<String, Integer>() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    ResponseNewCommon common = JSON.parseObject(s, ResponseNewCommon.class);
                                    if (common != null) {
                                        int code = common.code;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Integer integer) {
                                runOnUiThread(() -> showToast(R.string.modify_s_failed));
                            }
                        });
                break;
        }
    }

    // A length of 61 lists 0..60; any other length lists 1..length
    private String[] createNumberOptions(int length) {
        String[] result = new String[length];
        if (length == 61) {
            for (int i = 0; i < length; i++) {
                result[i] = String.valueOf(i);
            }
        } else {
            // For example, length 3 gives "1", "2", "3", while length 61 gives "0" through "60".
            for (int i = 0; i < length; i++) {
                result[i] = String.valueOf(i + 1);
            }
        }
        return result;
    }

    /**
     * Sends the chosen interval together with the switch state and the repeat count shown in
     * tv_renumber, which defaults to 3 when its text is empty. The parent, v and id arguments are
     * not read.
     */
    private void onIntervalSelected(String[] intervalArray, SelectionSheetDialog sheetDialog2, AdapterView<?> parent, View v, int pos, long id) {
        if (alarmVoice == null) alarmVoice = new RespAlarmSettings.RespAlarmVoice();
        alarmVoice.notify_state = sw_call_notify.isChecked() ? 1 : 2;
        String renumber = (String.valueOf(tv_renumber.getText()).trim());
        alarmVoice.renumber = TextUtils.isEmpty(renumber) ? 3 : Integer.parseInt(renumber);
        // pos indexes the same array the list shows, so the parsed string is the one tapped.
        // Because this array starts at 0, pos 5 gives an interval of 5.
        alarmVoice.interval = Integer.parseInt(intervalArray[pos]);
        AccountManager.setDeviceAlarm(devNode.getDevId(), alarmVoice.notify_state,
                alarmVoice.interval, alarmVoice.renumber, null, null,
                new Callbacks.SimpleCallback<String, Integer>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            ResponseNewCommon common = JSON.parseObject(s, ResponseNewCommon.class);
                            // Any code other than 200 counts as failure. tv_interval then keeps
                            // its old text, so the view still matches the last value the server
                            // accepted.
                            if (common.code == 200) {
                                runOnUiThread(() -> {
                                    showToast(R.string.modify_s_success);
                                    tv_interval.setText(intervalArray[pos]);
                                    sheetDialog2.dismiss();
                                });
                            } else {
                                runOnUiThread(() -> {
                                    showToast(R.string.modify_s_failed);
                                    sheetDialog2.dismiss();
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Integer integer) {
                        runOnUiThread(() -> {
                            showToast(R.string.modify_s_failed);
                            sheetDialog2.dismiss();
                        });
                    }
                });
    }

    /**
     * Works like onIntervalSelected but for the repeat count: the chosen count replaces renumber,
     * and the interval is read from tv_interval, falling back to 1 when its text is empty.
     */
    private void onRenumberSelected(String[] renumberArray, SelectionSheetDialog sheetDialog, AdapterView<?> parent, View v, int pos, long id) {
        if (alarmVoice == null) alarmVoice = new RespAlarmSettings.RespAlarmVoice();
        alarmVoice.notify_state = sw_call_notify.isChecked() ? 1 : 2;
        // These options start at 1, so pos 0 gives a count of 1 and pos 2 a count of 3.
        alarmVoice.renumber = Integer.parseInt(renumberArray[pos]);
        String interval = (String.valueOf(tv_interval.getText()).trim());
        alarmVoice.interval = TextUtils.isEmpty(interval) ? 1 : Integer.parseInt(interval);
        AccountManager.setDeviceAlarm(devNode.getDevId(), alarmVoice.notify_state,
                alarmVoice.interval, alarmVoice.renumber, null, null,
                new Callbacks.SimpleCallback<String, Integer>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            ResponseNewCommon common = JSON.parseObject(s, ResponseNewCommon.class);
                            if (common.code == 200) {
                                runOnUiThread(() -> {
                                    showToast(R.string.modify_s_success);
                                    // The text changes only after a 200 reply. The next save of
                                    // another field reads this view, so it sends the count the
                                    // server accepted.
                                    tv_renumber.setText(renumberArray[pos]);
                                    sheetDialog.dismiss();
                                });
                            } else {
                                runOnUiThread(() -> {
                                    showToast(R.string.modify_s_failed);
                                    sheetDialog.dismiss();
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Integer integer) {
                        // A network failure also closes the sheet, so a retry means opening the
                        // sheet again and choosing once more.
                        runOnUiThread(() -> {
                            showToast(R.string.modify_s_failed);
                            sheetDialog.dismiss();
                        });
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
