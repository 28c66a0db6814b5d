/*
 * Activity that edits the espark (flame) section of a multi-channel alarm configuration and pushes
 * each change to a device. On start it reads a play node from the intent, takes its connection
 * parameters, and fills switches and labels from the alarm object held statically by
 * AcHaiqoraMultiAlarmSettings. Each switch tap or confirmed dialog changes that espark object in
 * place, then calls sendEsparkAlarm. That method sends only the espark part through the
 * application's SDK client on a background thread and handles the reply on the UI thread. The time
 * row opens the timer screen instead, after setting the shared edit type to espark.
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
import com.NorteNo.Realview.HaiqoraVideoImageInfo;
import com.NorteNo.Realview.MultiChannelAlarm;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraChannelInfoRep;

import app.account.Callbacks;
import app.model4.SettingsStub;
import app.player.PlayerConfig;
import app.util.DeviceRequest;

import org.greenrobot.eventbus.EventBus;

public class AcHaiqoraMultiAlarmFire extends HaiqoraWithBackActivity {
    public HaiqoraVideoImageInfo videoImageInfo;
    /**
     * Null until refreshEsparkViews runs, and still null if the settings screen holds no
     * configuration. Every handler checks it before use.
     */
    public MultiChannelAlarm alarm;
    /**
     * Read from the "node" extra that start4 writes. Its connection parameters drive every send,
     * and it is passed on to the timer screen.
     */
    public HaiqoraPlayNode node;

    /**
     * Stays null when the intent carries no node, and then sendEsparkAlarm does nothing.
     */
    private String connParams;

    /**
     * Cached so the background send thread can reach the SDK client.
     */
    private HaiqoraApplication app;

    @BindView(R.id.tv_flame_level)
    public TextView tv_flame_level;
    @BindView(R.id.id__toggle_flame_switch)
    public SwitchCompat toggle_flame_switch;
    @BindView(R.id.toggle_alarm_light)
    public SwitchCompat toggle_alarm_light;
    @BindView(R.id.toggle_alarm_sound)
    public SwitchCompat toggle_alarm_sound;
    @BindView(R.id.tv_alarm_count)
    public TextView tv_alarm_count;
    @BindView(R.id.ll_alarm_light)
    public LinearLayout ll_alarm_light;
    @BindView(R.id.ll_alarm_sound)
    public LinearLayout ll_alarm_sound;
    @BindView(R.id.ll_alarm_count)
    public LinearLayout ll_alarm_count;
    @BindView(R.id.ll_alarm_time)
    public LinearLayout ll_alarm_time;

    /**
     * The node goes in as a Serializable under the key "node", the same key initView reads back.
     */
    public static void start4(Context activity, HaiqoraPlayNode node) {
        Intent intent = new Intent(activity, AcHaiqoraMultiAlarmFire.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        app = (HaiqoraApplication) getApplicationContext();
        super.initView(savedInstanceState);
        Intent intent = getIntent();
        // The extra may be absent. The views are still filled below, but with connParams null no
        // change is ever sent.
        node = (HaiqoraPlayNode) intent.getSerializableExtra("node");
        if (node != null) {
            connParams = node.getConnParams();
        }
        refreshEsparkViews();
    }

    private void refreshEsparkViews() {
        // This is the same object held statically by AcHaiqoraMultiAlarmSettings, so edits made
        // here are visible there without copying. Without it nothing is filled in.
        alarm = AcHaiqoraMultiAlarmSettings.alarmConfig;
        if (alarm == null) {
            return;
        }
        // When the configuration has no espark section, the whole flame block is hidden and no
        // other row is set up.
        MultiChannelAlarm.EsparkEnable esparkEnable = alarm.getValue().getEspark();
        if (esparkEnable != null) {
            // Enable 1 shows as on. The switch handler writes 1 for on and 2 for off, so a stored
            // 2 shows as off.
            toggle_flame_switch.setChecked(esparkEnable.getEnable() == 1);
            tv_flame_level.setText(String.valueOf(esparkEnable.getLevel()));
            // States 1 (on) and 2 (off) are supported; any other value hides the option
            if (esparkEnable.light_state == 1 || esparkEnable.light_state == 2) {
                ll_alarm_light.setVisibility(View.VISIBLE);
                toggle_alarm_light.setChecked(esparkEnable.light_state == 1);
            } else {
                ll_alarm_light.setVisibility(View.GONE);
            }
            if (esparkEnable.sound_state == 1 || esparkEnable.sound_state == 2) {
                ll_alarm_sound.setVisibility(View.VISIBLE);
                toggle_alarm_sound.setChecked(esparkEnable.sound_state == 1);
            } else {
                ll_alarm_sound.setVisibility(View.GONE);
            }
            // A hit count of 0 hides the row. The count dialog only writes values from 1 to 100,
            // so the row stays visible once a count has been confirmed.
            if (esparkEnable.hit_count != 0) {
                ll_alarm_count.setVisibility(View.VISIBLE);
                tv_alarm_count.setText(String.valueOf(esparkEnable.hit_count));
            } else {
                ll_alarm_count.setVisibility(View.GONE);
            }
            // The time row appears only when a timer with a time plan exists; the plan itself is
            // edited on the timer screen.
            if (esparkEnable.getTimer() != null && esparkEnable.getTimer().getTimePlan() != null) {
                ll_alarm_time.setVisibility(View.VISIBLE);
            } else {
                ll_alarm_time.setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.cl_flame).setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point that runs a send with a completion callback. The callback is called only
     * on a device-confirmed success.
     */
    public static void runEsparkCallback(AcHaiqoraMultiAlarmFire activity, Callbacks.SimpleCallback callback) {
        activity.sendEsparkAlarm(callback);
    }

    /**
     * Static accessors that the anonymous send thread below uses to reach this activity's state.
     */
    public static HaiqoraApplication getApp(AcHaiqoraMultiAlarmFire client) {
        return client.app;
    }

    public static String getConnParams(AcHaiqoraMultiAlarmFire client) {
        return client.connParams;
    }

    public static void hideLoading(AcHaiqoraMultiAlarmFire client) {
        client.dismissLoading();
    }

    private void sendEsparkAlarm(Callbacks.SimpleCallback<Integer, Integer> callback) {
        // Without connection parameters or a loaded configuration, this returns without showing
        // the loading dialog or calling the callback.
        if (!TextUtils.isEmpty(connParams) && alarm != null) {
            showLoadingDialog();
            new Thread() {
                @Override
                public void run() {
                    PlayerConfig playerClient = getApp(AcHaiqoraMultiAlarmFire.this).getSdkClient();
                    // A new request object that shadows the field. It carries only the espark
                    // section, so the device receives no other sections of the configuration.
                    MultiChannelAlarm alarm = new MultiChannelAlarm();
                    alarm.setOperation(112);
                    alarm.setRequest_Type(1);
                    MultiChannelAlarm.ValueBean valueBean = new MultiChannelAlarm.ValueBean();
                    // The espark object is the same instance the click handlers just changed, so
                    // the JSON includes the edit that triggered this send.
                    valueBean.setEspark(AcHaiqoraMultiAlarmFire.this.alarm.getValue().getEspark());
                    alarm.setValue(valueBean);
                    // Serialized with Gson, and getBytes() without arguments encodes with the
                    // platform default charset.
                    String inputJson = new Gson().toJson(alarm);
                    // Runs off the UI thread, so the device call does not block the screen.
                    DevResponse devResponse = playerClient.callCustomFunc(getConnParams(AcHaiqoraMultiAlarmFire.this),
                            DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                    // The reply goes back to the UI thread because handling it dismisses the
                    // dialog and may run caller code.
                    runOnUiThread(() -> onResponse(devResponse, callback));
                    super.run();
                }

                // The loading dialog is dismissed first on every reply. The callback gets
                // onSuccess(1) only if the response is non-null, ret is not -1, the JSON parses,
                // and the result is 1; in every other case it is not called.
                private void onResponse(DevResponse devResponse, Callbacks.SimpleCallback callback) {
                    hideLoading(AcHaiqoraMultiAlarmFire.this);
                    if (devResponse != null && devResponse.ret != -1) {
                        // The reply is parsed with fastjson, although the request was built with
                        // Gson.
                        HaiqoraChannelInfoRep channelInfoRep = JSON.parseObject(devResponse.responseJson, HaiqoraChannelInfoRep.class);
                        if (channelInfoRep != null) {
                            if (channelInfoRep.getResult() == 1) {
                                String result = "" + channelInfoRep.toString();
                                if (callback != null) {
                                    callback.onSuccess(1);
                                }
                            }
                        }
                    }
                }
            }.start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_alarm_fire;
    }

    /**
     * Only the ids listed in the annotation reach this handler, and it branches on them.
     */
    @OnClick({R.id.ll_flame_level, R.id.id__toggle_flame_switch, R.id.ll_alarm_time, R.id.ll_alarm_count,
            R.id.toggle_alarm_sound, R.id.toggle_alarm_light})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.id__toggle_flame_switch:
                if (alarm != null && alarm.getValue().getEspark() != null) {
                    // A SwitchCompat changes its checked state before its click listener runs, so
                    // isChecked already holds the new state. It is written as 1 for on and 2 for
                    // off.
                    alarm.getValue().getEspark().setEnable(toggle_flame_switch.isChecked() ? 1 : 2);
                    sendEsparkAlarm(null);
                    // This event is posted right after the background send starts, so it arrives
                    // before the device has replied.
                    EventBus.getDefault().post(new SettingsStub());
                }
                break;
            case R.id.ll_flame_level:
                showLevelDialog();
                break;
            case R.id.ll_alarm_count:
                showHitCountDialog();
                break;
            case R.id.toggle_alarm_sound:
                if (alarm != null && alarm.getValue().getEspark() != null) {
                    alarm.getValue().getEspark().setSound_state(toggle_alarm_sound.isChecked() ? 1 : 2);
                    sendEsparkAlarm(null);
                }
                break;
            case R.id.toggle_alarm_light:
                if (alarm != null && alarm.getValue().getEspark() != null) {
                    alarm.getValue().getEspark().setLight_state(toggle_alarm_light.isChecked() ? 1 : 2);
                    sendEsparkAlarm(null);
                }
                break;
            case R.id.ll_alarm_time:
                if (node != null) {
                    // The edit type goes into a static field on the settings screen rather than
                    // into the intent, and it remains set after this screen launches the timer.
                    AcHaiqoraMultiAlarmSettings.editTimerType = AcHaiqoraMultiAlarmSettings.EditTimerType.espark;
                    AcAlarmTimer.start2(this, node);
                }
                break;
        }
    }

    /**
     * The seek bar runs from 0 to 99 and maps to levels 1 to 100 by adding 1. For example, a
     * stored 50 puts the thumb at 49, and dragging it to 99 shows 100.
     */
    public void showLevelDialog() {
        if (alarm != null && alarm.getValue().getEspark() != null) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_layout_level, null);
            int level = alarm.getValue().getEspark().getLevel();
            final TextView valueView = view.findViewById(R.id.tv_value);
            valueView.setText(String.valueOf(level));
            final SeekBar bar = view.findViewById(R.id.seekbar);
            bar.setMax(99);
            // A stored level of 0 or less leaves the thumb at 0. The label still shows the stored
            // value, but confirming without moving the thumb writes 1.
            if (level > 0) {
                bar.setProgress(level - 1);
            }
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    valueView.setText(String.valueOf(progress + 1));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            new AlertDialog.Builder(getActivityContext())
                    .setTitle(R.string.alarm_as_ction_sensor)
                    .setView(view)
                    .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button changes the configuration; cancel leaves
                            // the stored level and the device untouched.
                            alarm.getValue().getEspark().setLevel(bar.getProgress() + 1);
                            tv_flame_level.setText(String.valueOf(alarm.getValue().getEspark().getLevel()));
                            sendEsparkAlarm(null);
                        }
                    })
                    .setNegativeButton(R.string.s_cancel, null)
                    .show();
        }
    }

    /**
     * Uses the same 1-to-100 seek bar mapping as the level dialog, applied to the hit count.
     */
    public void showHitCountDialog() {
        if (alarm != null && alarm.getValue().getEspark() != null) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.dialog_layout_level, null);
            int count = alarm.getValue().getEspark().getHit_count();
            final TextView valueView = view.findViewById(R.id.tv_value);
            LinearLayout ll_label = view.findViewById(R.id.ll_label);
            // This reuses the level dialog layout, and that layout's label row has no meaning for
            // a count, so it is hidden.
            ll_label.setVisibility(View.GONE);
            valueView.setText(String.valueOf(count));
            final SeekBar bar = view.findViewById(R.id.seekbar);
            bar.setMax(99);
            if (count > 0) {
                bar.setProgress(count - 1);
            }
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    valueView.setText(String.valueOf(progress + 1));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            new AlertDialog.Builder(getActivityContext())
                    .setTitle(R.string.alarm_count)
                    .setView(view)
                    .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming always stores at least 1, which keeps the count row
                            // visible the next time the views are refreshed.
                            alarm.getValue().getEspark().setHit_count(bar.getProgress() + 1);
                            tv_alarm_count.setText(String.valueOf(alarm.getValue().getEspark().getHit_count()));
                            sendEsparkAlarm(null);
                        }
                    })
                    .setNegativeButton(R.string.s_cancel, null)
                    .show();
        }
    }
}
