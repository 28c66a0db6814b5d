/*
 * Edits the zone-intrusion entry of a multi-channel alarm configuration for one device. The
 * configuration object comes from a static field on AcHaiqoraMultiAlarmSettings. Its zone_intr
 * entry sets the enable switch, the sensitivity level, and the light, sound and timer rows. Each
 * switch change or confirmed level is written into that shared object in place, then only
 * zone_intr is sent back to the device with operation 112 on a new thread. Rule drawing and timer
 * editing are passed to other screens along with the same play node.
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

public class AcHaiqoraMultiAlarmArea extends HaiqoraWithBackActivity {

    private HaiqoraApplication app;

    private String deviceId;
    /**
     * Arrives serialized under the "node" extra, as startAlarmAreaActivity puts it. Its connection
     * parameters serve as the device id.
     */
    public HaiqoraPlayNode playNode;
    /**
     * Same instance as the static field on AcHaiqoraMultiAlarmSettings, so every setter call below
     * changes that object directly.
     */
    public MultiChannelAlarm alarmConfig;

    @BindView(R.id.id__toggle_switch)
    public SwitchCompat toggle_switch;

    @BindView(R.id.toggle_alarm_light)
    public SwitchCompat toggle_alarm_light;

    @BindView(R.id.ll_alarm_light)
    public LinearLayout ll_alarm_light;

    @BindView(R.id.toggle_alarm_sound)
    public SwitchCompat toggle_alarm_sound;

    @BindView(R.id.ll_alarm_sound)
    public LinearLayout ll_alarm_sound;

    @BindView(R.id.ll_alarm_time)
    public LinearLayout ll_alarm_time;

    @BindView(R.id.tv_level)
    public TextView tv_level;
    @Override
    public void initData(Bundle savedInstanceState) {
        app = ((HaiqoraApplication) getApplicationContext());
        super.initData(savedInstanceState);
        // Without a node the device id stays null: the views are still filled, but sendAlarmConfig
        // returns without sending.
        playNode = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        if (playNode != null) {
            deviceId = playNode.getConnParams();
        }
        fillAlarmViews();
    }

    private void fillAlarmViews() {
        // Shares the config object held statically by AcHaiqoraMultiAlarmSettings, so edits made
        // here show up there without copying. Without it nothing is filled in.
        alarmConfig = AcHaiqoraMultiAlarmSettings. alarmConfig;
        // Either early return leaves every view at its layout default.
        if (alarmConfig == null) {
            return;
        }
        MultiChannelAlarm.TripWireArea zone_intr= alarmConfig.getValue().getZone_intr();
        if(zone_intr==null){
            return;
        }
        // Only an enable value of 1 checks the switch. Toggling writes back 1 or 2.
        toggle_switch.setChecked(zone_intr.getEnable() == 1);
        tv_level.setText(String.valueOf(zone_intr.getLevel()));
        // The light row appears only for state 1 (checked) or 2 (unchecked). Any other value, say
        // 0, hides it. The sound row below follows the same rule.
        if (zone_intr.light_state == 1 || zone_intr.light_state == 2) {
            ll_alarm_light.setVisibility(View.VISIBLE);
            toggle_alarm_light.setChecked(zone_intr.light_state == 1);
        } else {
            ll_alarm_light.setVisibility(View.GONE);
        }
        if (zone_intr.sound_state == 1 || zone_intr.sound_state == 2) {
            ll_alarm_sound.setVisibility(View.VISIBLE);
            toggle_alarm_sound.setChecked(zone_intr.sound_state == 1);
        } else {
            ll_alarm_sound.setVisibility(View.GONE);
        }
        // The timer row is shown only when the entry carries a timer.
        if(zone_intr.getTimer() != null){
            ll_alarm_time.setVisibility(View.VISIBLE);
        }else {
            ll_alarm_time.setVisibility(View.GONE);
        }
    }

    /**
     * Maps levels 1 to 100 onto seek bar positions 0 to 99. For example, level 50 puts the bar at
     * 49, and dragging it to 99 shows and saves 100.
     */
    public void showLevelDialog() {
        if (alarmConfig == null || alarmConfig.getValue().getZone_intr() == null) {
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_level,null);
        int level= alarmConfig.getValue().getZone_intr().getLevel();
        final TextView levelValue = view.findViewById(R.id.tv_value);
        levelValue.setText(String.valueOf(level));
        final SeekBar bar = view.findViewById(R.id.seekbar);
        bar.setMax(99);
        // A level of 0 or below leaves the bar at 0, while the label still shows the stored level.
        if(level>0){
            bar.setProgress(level-1);
        }
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                levelValue.setText(String.valueOf(progress+1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        new AlertDialog.Builder(getActivity()).setTitle(R.string.alarm_as_ction_sensor).setView(view).setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               int level=bar.getProgress()+1;
                alarmConfig.getValue().getZone_intr().setLevel(level);
                tv_level.setText(String.valueOf(alarmConfig.getValue().getZone_intr().getLevel()));
                // Sent with no callback, so the reply only closes the loading indicator.
                sendAlarmConfig(null);
            }
        }).setNegativeButton(R.string.s_cancel, null).show();
    }

    private void sendAlarmConfig(Callbacks.SimpleCallback<Integer, Integer> simpleCallback) {
        // Returns without any message when there is no device id or configuration.
        if (TextUtils.isEmpty(deviceId) || alarmConfig == null) {
            return;
        }
        showLoading();
        new Thread() {
            @Override
            public void run() {
                PlayerConfig playerConfig = app.getSdkClient();
                MultiChannelAlarm multiChannelAlarm = new MultiChannelAlarm();
                multiChannelAlarm.setOperation(112);
                multiChannelAlarm.setRequest_Type(1);
                MultiChannelAlarm.ValueBean valueBean = new MultiChannelAlarm.ValueBean();
                // The payload holds only the zone_intr entry, inside a fresh value object. It is
                // serialized with Gson, while the reply is parsed with fastjson.
                valueBean.setZone_intr(alarmConfig.getValue().getZone_intr());
                multiChannelAlarm.setValue(valueBean);
                String inputJson = new com.google.gson.Gson().toJson(multiChannelAlarm);
                DevResponse response = playerConfig.callCustomFunc(deviceId, DeviceRequest.CUSTOM_FUNC,
                        inputJson.getBytes());
                // The reply is handled on the UI thread because handleResponse hides the loading
                // indicator.
                runOnUiThread(() -> handleResponse(response, simpleCallback));
                super.run();
            }

            private void handleResponse(DevResponse response, Callbacks.SimpleCallback<Integer, Integer> callback) {
                hideLoading();
                if (response != null && response.ret != -1) {
                    HaiqoraChannelInfoRep rep = JSON.parseObject(response.responseJson , HaiqoraChannelInfoRep.class);
                    // The callback fires only on result 1. Any failure just closes the loading
                    // indicator.
                    if (rep != null && rep.getResult() == 1) {
                        if (callback != null) {
                            callback.onSuccess(1);
                        }
                    }
                }
            }
        }.start();
    }

    public static void startAlarmAreaActivity(Context context, HaiqoraPlayNode playNode) {
        Intent intent = new Intent(context, AcHaiqoraMultiAlarmArea.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", playNode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_alarm_area;
    }

    @OnClick({R.id.id__toggle_switch, R.id.ll_level, R.id.ll_trip_wire_area_rule, R.id.toggle_alarm_light, R.id.toggle_alarm_sound,R.id.ll_alarm_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__toggle_switch:
                if (alarmConfig != null && alarmConfig.getValue().getZone_intr() != null) {
                    // The SettingsStub event is posted as soon as the send starts, without waiting
                    // for the device's reply.
                    alarmConfig.getValue().getZone_intr().setEnable(toggle_switch.isChecked() ? 1 : 2);
                    sendAlarmConfig(null);
                    EventBus.getDefault().post(new SettingsStub());
                }
                break;
            case R.id.ll_level:
                showLevelDialog();
                break;
            case R.id.ll_trip_wire_area_rule:
                if(playNode!=null){
                  AcDrawArea.start3(this,playNode);
                }
                break;
            case R.id.ll_alarm_time:
                if(playNode!=null){
                    // Records in a static field on AcHaiqoraMultiAlarmSettings that the area timer
                    // is being edited, before opening the timer screen.
                    AcHaiqoraMultiAlarmSettings.editTimerType= AcHaiqoraMultiAlarmSettings.EditTimerType.area;
                    AcAlarmTimer.start(this,playNode);
                }
                break;
            case R.id.toggle_alarm_light:
                if (alarmConfig != null && alarmConfig.getValue().getZone_intr() != null) {
                    // Uses the same 1/2 encoding that fillAlarmViews reads back. The sound toggle
                    // below does likewise.
                    alarmConfig.getValue().getZone_intr().setLight_state(toggle_alarm_light.isChecked() ? 1 : 2);
                    sendAlarmConfig(null);
                }
                break;
            case R.id.toggle_alarm_sound:
                if (alarmConfig != null && alarmConfig.getValue().getZone_intr() != null) {
                    alarmConfig.getValue().getZone_intr().setSound_state(toggle_alarm_sound.isChecked() ? 1 : 2);
                    sendAlarmConfig(null);
                }
                break;
        }
    }
}
