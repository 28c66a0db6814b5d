/*
 * Shows and edits the trip-wire (line intrusion) alarm section of a multi-channel alarm config,
 * and pushes each change to the device. The screen does not load the config itself: it reads the
 * static `AcHaiqoraMultiAlarmSettings.alarmConfig`, so that screen must have filled it first.
 * Every edit mutates that shared object in place, so other screens see the change at once. After
 * each edit, `sendLineIntr` serialises the line section and sends it over the SDK on a worker
 * thread. The device node arrives as a serializable intent extra set by `start`, and its
 * connection params gate every send.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.MultiChannelAlarm;
import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraChannelInfoRep;

import app.account.Callbacks;
import app.model4.SettingsStub;
import app.player.PlayerConfig;
import app.util.DeviceRequest;
import org.greenrobot.eventbus.EventBus;

public class AcHaiqoraMultiAlarmTripWire extends HaiqoraWithBackActivity {

    @BindView(R.id.tv_level)
    public TextView tv_level;
    @BindView(R.id.id__toggle_switch)
    public SwitchCompat toggle_switch;

    @BindView(R.id.ll_alarm_sound)
    public LinearLayout ll_alarm_sound;

    @BindView(R.id.ll_alarm_light)
    public LinearLayout ll_alarm_light;

    @BindView(R.id.toggle_alarm_sound)
    public SwitchCompat toggle_alarm_sound;
    @BindView(R.id.toggle_alarm_light)
    public SwitchCompat toggle_alarm_light;
    @BindView(R.id.ll_alarm_time)
    public LinearLayout ll_alarm_time;

    /**
     * Read from the "node" extra, so it is null when the activity is launched without `start`; the
     * rule and timer rows then do nothing.
     */
    public HaiqoraPlayNode node;
    /**
     * Same instance as the shared static config, not a copy: setters called here change what the
     * settings screen holds.
     */
    public MultiChannelAlarm alarm;
    private HaiqoraApplication app;
    /**
     * Stays null when no node was passed, and `sendLineIntr` then returns without sending
     * anything.
     */
    private String connParams;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Kept so the worker thread in `sendLineIntr` can reach the SDK client.
        app = (HaiqoraApplication) getApplicationContext();
        super.bindViews(savedInstanceState);
        node = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        if (node != null) {
            connParams = node.getConnParams();
        }

        refreshLineIntrViews();

    }

    private void refreshLineIntrViews() {

        // Reads the shared static on each call; if it is still null, the views keep their layout
        // defaults and every edit handler below is skipped.
        alarm = AcHaiqoraMultiAlarmSettings.alarmConfig;
        if (alarm == null) {
            return;
        }
        MultiChannelAlarm.TripWireLine line_intr = alarm.getValue().getLine_intr();
        if (line_intr != null) {
            line_intr.toString();
            // Enable is 1 for on; the toggle handler writes 2 for off, so any value other than 1
            // shows as unchecked.
            toggle_switch.setChecked(line_intr.getEnable() == 1);
            tv_level.setText(String.valueOf(line_intr.getLevel()));

            // state 1 = on, 2 = off, anything else = not supported by the device
            if (line_intr.light_state == 1 || line_intr.light_state == 2) {
                ll_alarm_light.setVisibility(View.VISIBLE);
                toggle_alarm_light.setChecked(line_intr.light_state == 1);
            } else {
                ll_alarm_light.setVisibility(View.GONE);
            }
            if (line_intr.sound_state == 1 || line_intr.sound_state == 2) {
                ll_alarm_sound.setVisibility(View.VISIBLE);
                toggle_alarm_sound.setChecked(line_intr.sound_state == 1);
            } else {
                ll_alarm_sound.setVisibility(View.GONE);
            }

            // The timer row is offered only when the device sent a timer object for this section.
            if(line_intr.getTimer() != null){
                ll_alarm_time.setVisibility(View.VISIBLE);
            }else{
                ll_alarm_time.setVisibility(View.GONE);
            }
        }


    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_alarm_wire;
    }

    public static void start(Context context, HaiqoraPlayNode node) {
        Intent intent = new Intent(context, AcHaiqoraMultiAlarmTripWire.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void showLevelDialog() {

        // Same guard as the click handlers, so a dialog is never built over a missing section.
        if (alarm == null || alarm.getValue().getLine_intr() == null) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout_level, null);
        int level = alarm.getValue().getLine_intr().getLevel();

        TextView tv_value = inflate.findViewById(R.id.tv_value);
        tv_value.setText(String.valueOf(level));
        SeekBar seekbar = inflate.findViewById(R.id.seekbar);
        // levels run from 1 to 100, the seek bar from 0 to 99
        seekbar.setMax(99);
        // A level of 0 or below leaves the thumb at 0, so confirming without moving it stores 1,
        // while the label first shows the raw stored value.
        if (level > 0) {
            seekbar.setProgress(level - 1);
        }
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_value.setText(String.valueOf(progress + 1));

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        new AlertDialog.Builder(getActivity()).setTitle(R.string.alarm_as_ction_sensor)
                .setView(inflate).setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Converts progress back to a 1-based level and writes it into the shared
                        // config before sending; cancel leaves the stored level unchanged.
                        alarm.getValue().getLine_intr().setLevel(seekbar.getProgress() + 1);
                        tv_level.setText(String.valueOf(alarm.getValue().getLine_intr().getLevel()));
                        // Passing null means a device success triggers nothing beyond dismissing
                        // the loading indicator.
                        sendLineIntr(null);
                    }
                }).setNegativeButton(R.string.s_cancel, null).show();

    }

    @OnClick({R.id.id__toggle_switch, R.id.ll_level, R.id.toggle_alarm_sound, R.id.toggle_alarm_light,
            R.id.ll_alarm_time,R.id.ll_trip_wire_line_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_trip_wire_line_rule:
                if(node != null){
                    AcDrawLines.startActivity(this,node);
                }
                break;
            case R.id.id__toggle_switch:
                if (alarm != null && alarm.getValue().getLine_intr() != null) {
                    // The switch has already toggled when the click arrives, so `isChecked` is the
                    // new state: checked writes 1, unchecked writes 2.
                    alarm.getValue().getLine_intr().setEnable(toggle_switch.isChecked()?1:2);
                    sendLineIntr(null);
                    // Posted right after the send is started, not after the device replies, so
                    // subscribers are notified even if the device rejects the change.
                    EventBus.getDefault().post(new SettingsStub());
                }
                break;
            case R.id.ll_level:
                showLevelDialog();
                break;
            case R.id.ll_alarm_time:
                if(node != null){
                    // The shared edit type is set before launching the timer screen, so the value
                    // is in place when that screen starts.
                    AcHaiqoraMultiAlarmSettings.editTimerType = AcHaiqoraMultiAlarmSettings.EditTimerType.tripwire;
                    AcAlarmTimer.start(this,node);
                }
                break;
            case R.id.toggle_alarm_sound:
                if (alarm != null && alarm.getValue().getLine_intr() != null) {
                    alarm.getValue().getLine_intr().setSound_state(toggle_alarm_sound.isChecked()?1:2);
                    sendLineIntr(null);
                }
                break;
            case R.id.toggle_alarm_light:
                if (alarm != null && alarm.getValue().getLine_intr() != null) {
                    alarm.getValue().getLine_intr().setLight_state(toggle_alarm_light.isChecked()?1:2);
                    sendLineIntr(null);
                }
                break;
        }
    }

    /**
     * Sends only the trip-wire section, wrapped in a fresh request, and calls `success` with 1
     * only when the reply has `ret` other than -1 and parses to `result` 1. On failure nothing is
     * shown, and the local config keeps the edited value.
     */
    private void sendLineIntr(Callbacks.SimpleCallback<Integer, Integer> success) {
        if (TextUtils.isEmpty(connParams) || alarm == null) {
            return;
        }

        // Shown on the UI thread before the worker starts; it is dismissed on every outcome once
        // the reply is handled.
        showLoading();
        new Thread() {
            public void run() {
                PlayerConfig player = app.getSdkClient();

                MultiChannelAlarm request = new MultiChannelAlarm();
                request.setOperation(112);
                request.setRequest_Type(1);
                MultiChannelAlarm.ValueBean value = new MultiChannelAlarm.ValueBean();

                // The worker serialises the same `line_intr` instance that the UI thread edits, so
                // it sends the field values current at that moment.
                MultiChannelAlarm.TripWireLine line_intr = alarm.getValue().getLine_intr();
                value.setLine_intr(line_intr);
                request.setValue(value);
                com.google.gson.Gson writer = new com.google.gson.Gson();
                String inputJson = writer.toJson(request);

                // The SDK call runs on this worker thread rather than the UI thread; its reply is
                // handed back through `runOnUiThread`.
                DevResponse response =
                        player.callCustomFunc(connParams, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());

                runOnUiThread(() -> {
                    dismissLoading();
                    // A null response or a `ret` of -1 counts as failure and is dropped silently.
                    if (response != null && response.ret != -1) {
                        HaiqoraChannelInfoRep rep = JSON.parseObject(response.responseJson,
                                HaiqoraChannelInfoRep.class);

                        if (rep != null && rep.getResult() == 1) {
                            String msg = "" + rep.toString();
                            if (success != null)
                                success.onSuccess(1);
                        }
                    }
                });
                super.run();
            }
        }.start();

    }

}
