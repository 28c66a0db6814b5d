/*
 * Shows and edits the alarm settings of one device channel. On start it finds the play node from
 * the intent, wires the switches and rows, and then starts two loads. A web query reads the
 * account's alarm-push state and drives the notify switch through messageHandler. A
 * custom-function call on a background thread reads the channel's alarm config into the static
 * alarmConfig, then fills the switches, level labels and icon grid on the UI thread. Toggles and
 * level picks change alarmConfig in place and send the whole object back through
 * pushAlarmSettings, so it must be loaded before any edit can reach the device.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.TAlarmSetInfor;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.NorteNo.Realview.HaiqoraChannelInfoReq;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.MultiChannelAlarm;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.call.CallReminderSettingsActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraChannelInfoRep;

import app.account.Callbacks;
import app.util.AppUtils;
import app.util.NodeUtils;
import app.model2.ToastUtil;
import com.google.gson.Gson;
import app.main.common.alarm.CloudConnector;
import app.core.P2pConnector;
import app.model4.PlayNodeRequest;
import app.model4.SettingsStub;
import app.push.util.PushUtils;
import app.player.PlayerConfig;
import app.client.WebSdkApi;
import app.util.DeviceRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for the per-channel alarm options; layout ac_multi_alarm, fields set in initView and in
 * the two loaders.
 */
public class AcHaiqoraMultiAlarmSettings extends HaiqoraWithBackActivity {
    public String deviceName;

    /**
     * Device id sent to callCustomFunc both to read the alarm config and to write it back.
     */
    public String currentDevId;
    /**
     * Id used for the web alarm-setting query and passed to the push connectors.
     */
    public String sDevId;
    public SwitchCompat notifySwitch;  //报警通知
    private SwitchCompat motionSwitch;
    private SwitchCompat smartTrackSwitch;
    private SwitchCompat humanMotionSwitch;
    private SwitchCompat videoHideSwitch;
    private SwitchCompat videoLoseSwitch;

    public TextView motionLevelText;
    public TextView humanMotionLevelText;
    public TextView videoHideLevelText;
    public TextView tripWireLevelText;
    public TextView alarmLevelText;
    /**
     * Node resolved from the "dwNodeId" extra; loadAlarmSettings does nothing while it is null.
     */
    private HaiqoraPlayNode playNode;

    @BindView(R.id.cl_flame)
    public TextView cl_flame;//火焰

    @BindView(R.id.cl_TripWire)
    public TextView cl_TripWire;//越界
    @BindView(R.id.cl_Temp)
    public TextView cl_Temp; //温度

    @BindView(R.id.cl_line)
    public TextView cl_line; //线入侵
    @BindView(R.id.cl_area)
    public TextView cl_area; //区域入侵

    @BindView(R.id.gl_parent)
    public GridLayout gl_parent;
    private final int defaultCount = 13;

    /**
     * Static, so it outlives this activity; loadAlarmSettings clears it first, then sets it from
     * the device reply, and the toggles and level picks change it in place before it is resent
     * whole.
     */
    public static MultiChannelAlarm alarmConfig;
    /**
     * Labels for sensitivity levels, read as sensorTypes[level - 1]; level 2, for example, shows
     * the label at index 1.
     */
    public String[] sensorTypes = null;

    public HaiqoraApplication app;
    /**
     * Set by queryAlarmSettings just before MSG_REFRESH_SWITCH is sent; the handler reads
     * bIfSetAlarm from it.
     */
    private TAlarmSetInfor alarmSetInfo;

    public final static int MSG_SAVE_SUCCESS = 0;
    public final static int MSG_SAVE_REVERT = 1;
    public final static int MSG_SHOW_SUCCESS = 2;
    public final static int MSG_SHOW_FAILURE = 3;

    /**
     * MSG_QUERY_FAILURE and MSG_DEVICE_FAILURE fall to the default branch, so they only take down
     * the loading indicator.
     */
    public final static int MSG_REFRESH_SWITCH = 4;
    public final static int MSG_QUERY_FAILURE = 5;
    public final static int MSG_QUERY_SUCCESS = 6;
    public final static int MSG_DEVICE_FAILURE = 7;

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVE_SUCCESS:
                    ToastUtil.show(AcHaiqoraMultiAlarmSettings.this, R.string.modify_s_success);
                    break;
                case MSG_SAVE_REVERT:
                    // Flips the switch back to the state it had before the user's tap, then
                    // reports the failure.
                    notifySwitch.setChecked(!notifySwitch.isChecked());
                    ToastUtil.show(AcHaiqoraMultiAlarmSettings.this, R.string.modify_s_failed);
                    break;
                case MSG_SHOW_SUCCESS:
                    ToastUtil.show(AcHaiqoraMultiAlarmSettings.this, R.string.modify_s_success);
                    break;
                case MSG_SHOW_FAILURE:
                    ToastUtil.show(AcHaiqoraMultiAlarmSettings.this, R.string.modify_s_failed);
                    break;
                case MSG_REFRESH_SWITCH:
                    // The notify switch is on only when alarms are set on the server side
                    // (bIfSetAlarm == 1) and AppUtils.hasNotify matches this install's push
                    // registration id; otherwise it stays off.
                    boolean hasNotify = false;
                    if (alarmSetInfo.bIfSetAlarm == 1) {
                        hasNotify = AppUtils.hasNotify(AcHaiqoraMultiAlarmSettings.this, alarmSetInfo, PushUtils.getRegistrationId());
                    }
                    notifySwitch.setChecked(hasNotify);
                    break;
                default:
                    break;
            }
            dismissLoading();
        }
    };
    /**
     * Static marker of which alarm type the timer screen edits; setTimer sets it before opening
     * AcAlarmTimer.
     */
    public static EditTimerType editTimerType;

    public enum EditTimerType {motion, human_motion, video_hide, helmet, espark, ebike, border, tripwire, area, temperature}

    /**
     * The tap has already flipped notifySwitch, so its checked state is the requested one: on goes
     * through CloudConnector, off through P2pConnector. Without a push registration id nothing is
     * sent and no loading is shown, and the switch keeps its new visual state.
     */
    private void saveNotifySetting(final View view) {
        String token = PushUtils.getRegistrationId();
        if (!TextUtils.isEmpty(token)) {
            if (notifySwitch.isChecked()) {
                new CloudConnector(AcHaiqoraMultiAlarmSettings.this, sDevId, token, playNode, new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        dismissLoading();
                        ToastUtil.show(AcHaiqoraMultiAlarmSettings.this, R.string.modify_s_success);
                        // Announces the node with priority 1 after switching to cloud push; the
                        // P2P branch below posts priority 0.
                        EventBus.getDefault().post(new PlayNodeRequest(playNode).withPriority(1));
                        super.handleMessage(msg);
                    }
                }).connect();
            } else {
                new P2pConnector(AcHaiqoraMultiAlarmSettings.this, sDevId, token, playNode, new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        dismissLoading();
                        ToastUtil.show(AcHaiqoraMultiAlarmSettings.this, R.string.modify_s_success);
                        EventBus.getDefault().post(new PlayNodeRequest(playNode).withPriority(0));
                        super.handleMessage(msg);
                    }
                }).connect();
            }
            // Loading starts after connect() is called and is dismissed in whichever connector
            // handler replies.
            showLoading();
        }
    }

    private void loadAlarmSettings() {
        // Clearing the static config first means toggles made during the load find null and send
        // nothing, instead of sending data left over from an earlier screen.
        if (alarmConfig != null)
            alarmConfig = null;
        if (!TextUtils.isEmpty(currentDevId) && playNode != null) {
            showLoading();
            new Thread() {
                @Override
                public void run() {
                    PlayerConfig player = app.getSdkClient();

                    HaiqoraChannelInfoReq req = new HaiqoraChannelInfoReq();
                    // A read request (type 0) for the node's channel; pushAlarmSettings later
                    // sends the parsed config back with request type 1.
                    req.setOperation(112);
                    req.setRequest_Type(0);

                    HaiqoraChannelInfoReq.ValueBean value = new HaiqoraChannelInfoReq.ValueBean();
                    value.setChannel(playNode.getDev_ch_no());
                    req.setValue(value);

                    String inputJson = new Gson().toJson(req);
                    DevResponse rep = player.callCustomFunc(currentDevId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                    // A null reply or ret of -1 counts as a device failure; any other reply is
                    // parsed on the UI thread, because handleResponse touches views.
                    if (rep != null && rep.ret != -1) {
                        runOnUiThread(() -> handleResponse(rep));
                    } else {
                        messageHandler.sendEmptyMessage(MSG_DEVICE_FAILURE);
                    }
                    super.run();
                }

                private void handleResponse(DevResponse rep) {
                    try {
                        // A malformed reply only logs the exception; alarmConfig then stays null
                        // and the else branch reports a device failure.
                        alarmConfig = JSON.parseObject(rep.responseJson, MultiChannelAlarm.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Result 1 marks success. Each section that is present sets its switch from
                    // enable == 1, and each absent one hides its row.
                    if (alarmConfig != null && alarmConfig.getResult() == 1) {
                        if (alarmConfig.getValue().getMotion() != null) {
                            findViewById(R.id.cl_motion).setVisibility(View.VISIBLE);
                            motionSwitch.setChecked(alarmConfig.getValue().getMotion().getEnable() == 1);
                            //不支持level为0
                            if (alarmConfig.getValue().getMotion().getLevel() > 0) {
                                // Level N picks sensorTypes[N - 1]; for example, motion level 3
                                // shows the third label.
                                motionLevelText.setText(sensorTypes[alarmConfig.getValue().getMotion().getLevel() - 1]);
                            } else {
                                findViewById(R.id.ll_motion_level).setVisibility(View.GONE);
                            }

                            // The motion timer row appears only when the device reports a timer
                            // for motion.
                            if (alarmConfig.getValue().getMotion().getTimer() != null) {
                                findViewById(R.id.ll_motion_timer).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.ll_motion_timer).setVisibility(View.GONE);
                            }

                        } else {
                            findViewById(R.id.cl_motion).setVisibility(View.GONE);
                        }
                        if (alarmConfig.getValue().getVideoLose() != null) {
                            videoLoseSwitch.setChecked(alarmConfig.getValue().getVideoLose().getEnable() == 1);
                        } else {
                            findViewById(R.id.rl_video_loss).setVisibility(View.GONE);
                        }
                        if (alarmConfig.getValue().getHuman() != null) {
                            humanMotionSwitch.setChecked(alarmConfig.getValue().getHuman().getEnable() == 1);
                            if (alarmConfig.getValue().getHuman().getLevel() > 0) {
                                humanMotionLevelText.setText(sensorTypes[alarmConfig.getValue().getHuman().getLevel() - 1]);
                            } else {
                                findViewById(R.id.ll_human_motion_level).setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.cl_human_motion).setVisibility(View.GONE);
                        }
                        if (alarmConfig.getValue().getSmartTrack() != null) {
                            smartTrackSwitch.setChecked(alarmConfig.getValue().getSmartTrack().getEnable() == 1);
                        } else {
                            findViewById(R.id.rl_smart_track).setVisibility(View.GONE);
                        }
                        if (alarmConfig.getValue().getVideoBlind() != null) {
                            findViewById(R.id.cl_video_hide).setVisibility(View.VISIBLE);
                            videoHideSwitch.setChecked(alarmConfig.getValue().getVideoBlind().getEnable() == 1);
                            if (alarmConfig.getValue().getVideoBlind().getLevel() > 0) {
                                videoHideLevelText.setText(sensorTypes[alarmConfig.getValue().getVideoBlind().getLevel() - 1]);
                            } else {
                                findViewById(R.id.ll_video_hide_level).setVisibility(View.GONE);
                            }

                        } else {
                            findViewById(R.id.cl_video_hide).setVisibility(View.GONE);
                        }

                        // Icons are drawn only after the switches, from the same freshly parsed
                        // config.
                        refreshAlarmIcons();

                    } else {
                        messageHandler.sendEmptyMessage(MSG_DEVICE_FAILURE);
                    }
                }
            }.start();
        }
    }

    /**
     * Passes the current motion level as "selected", 0 when no config is loaded; request code 111
     * is matched in onActivityResult.
     */
    private void openMotionLevelPicker(View view) {
        int level = 0;
        if (alarmConfig != null) {
            if (alarmConfig.getValue().getMotion() != null) {
                level = alarmConfig.getValue().getMotion().getLevel();
            }
        }

        startActivityForResult(new Intent(this, HaiqoraAcAlarmMotionDetect.class)
                .putExtra("currentId", currentDevId).putExtra("selected", level), 111);
    }

    /**
     * The human picker gets no preselected level; its result comes back under request code 112.
     */
    private void openHumanLevelPicker(View view) {
        startActivityForResult(new Intent(this, HaiqoraAcAlarmMotionDetect.class)
                .putExtra("currentId", currentDevId), 112);
    }

    /**
     * The video-hide picker gets no preselected level; its result comes back under request code
     * 113.
     */
    private void openVideoHideLevelPicker(View view) {
        startActivityForResult(new Intent(this, HaiqoraAcAlarmMotionDetect.class)
                .putExtra("currentId", currentDevId), 113);
    }

    /**
     * The click has already flipped the switch, so its state is written as 1 or 0 and the whole
     * config is pushed. With no config or no motion section, nothing is sent and the switch keeps
     * its new state.
     */
    private void toggleMotion(View view) {
        if (alarmConfig != null && alarmConfig.getValue().getMotion() != null) {
            alarmConfig.getValue().getMotion().setEnable(motionSwitch.isChecked() ? 1 : 0);
            pushAlarmSettings(null);
        }
    }

    /**
     * Same pattern for the video-blind section.
     */
    private void toggleVideoHide(View view) {
        if (alarmConfig != null && alarmConfig.getValue().getVideoBlind() != null) {
            alarmConfig.getValue().getVideoBlind().setEnable(videoHideSwitch.isChecked() ? 1 : 0);
            pushAlarmSettings(null);
        }
    }

    /**
     * Same pattern for the video-loss section.
     */
    private void toggleVideoLose(View view) {
        if (alarmConfig != null && alarmConfig.getValue().getVideoLose() != null) {
            alarmConfig.getValue().getVideoLose().setEnable(videoLoseSwitch.isChecked() ? 1 : 0);
            pushAlarmSettings(null);
        }
    }

    /**
     * Same pattern for the human-detection section.
     */
    private void toggleHumanMotion(View view) {
        if (alarmConfig != null && alarmConfig.getValue().getHuman() != null) {
            alarmConfig.getValue().getHuman().setEnable(humanMotionSwitch.isChecked() ? 1 : 0);
            pushAlarmSettings(null);
        }
    }

    /**
     * Like the other toggles, but after a successful push it also publishes the smart-track state.
     */
    private void toggleSmartTrack(View view) {
        if (alarmConfig != null && alarmConfig.getValue().getSmartTrack() != null) {
            alarmConfig.getValue().getSmartTrack().setEnable(smartTrackSwitch.isChecked() ? 1 : 0);

            pushAlarmSettings(new Callbacks.SimpleCallback<Integer, Integer>() {
                @Override
                public void onSuccess(Integer ret) {
                    // onSuccess is called from the push thread, so the EventBus post is moved to
                    // the main thread through the switch view.
                    smartTrackSwitch.post(() -> pushSmartTrack());
                }

                private void pushSmartTrack() {
                    // The delay passed is the enable value, 1 when smart track is on and 0 when it
                    // is off.
                    EventBus.getDefault().post(new PlayNodeRequest(playNode).withDelay(alarmConfig.getValue().getSmartTrack().getEnable()));
                }

                @Override
                public void onFailure(Integer ret) {

                }
            });
        }
    }

    /**
     * Sends the whole shared alarmConfig to the device on a background thread. It does nothing
     * without a device id or a loaded config, and then the listener is never called. The listener
     * hears only success, and on the push thread.
     */
    private void pushAlarmSettings(Callbacks.SimpleCallback<Integer, Integer> listener) {
        if (!TextUtils.isEmpty(currentDevId) && alarmConfig != null) {
            showLoading();
            new Thread() {
                @Override
                public void run() {
                    PlayerConfig player = app.getSdkClient();

                    // Marks the shared object as a write before serialising; loadAlarmSettings
                    // builds its read request separately.
                    alarmConfig.setRequest_Type(1);
                    String inputJson = new Gson().toJson(alarmConfig);
                    DevResponse rep = player.callCustomFunc(currentDevId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());

                    if (rep != null && rep.ret != -1) {
                        String repStr = "CallCustomFunc:" + rep.responseJson;
                        HaiqoraChannelInfoRep resoutRep = JSON.parseObject(rep.responseJson, HaiqoraChannelInfoRep.class);
                        // Only result 1 counts as saved; any other result, a null reply or ret -1
                        // shows the failure toast and skips the listener.
                        if (resoutRep != null && resoutRep.getResult() == 1) {
                            repStr = "" + resoutRep.toString();
                            messageHandler.sendEmptyMessage(MSG_SHOW_SUCCESS);
                            if (listener != null) {
                                listener.onSuccess(1);
                            }
                        } else {
                            messageHandler.sendEmptyMessage(MSG_SHOW_FAILURE);
                        }
                    } else {
                        messageHandler.sendEmptyMessage(MSG_SHOW_FAILURE);
                    }

                    super.run();
                }
            }.start();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_multi_alarm;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The guard stops a second registration if initView runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        app = (HaiqoraApplication) this.getApplicationContext();
        motionSwitch = findViewById(R.id.id__toggle_action_switch);
        videoHideSwitch = findViewById(R.id.id__toggle_video_hide_switch);
        videoLoseSwitch = findViewById(R.id.id__toggle_video_lose_switch);
        humanMotionSwitch = findViewById(R.id.id__toggle_human_motion_switch);
        smartTrackSwitch = findViewById(R.id.id__toggle_smart_track_switch);

        motionLevelText = findViewById(R.id.tv_motion_level);
        humanMotionLevelText = findViewById(R.id.tv_human_motion_level);
        videoHideLevelText = findViewById(R.id.tv_video_hide_level);
        tripWireLevelText = findViewById(R.id.tv_trip_wire_level);

        deviceName = getIntent().getStringExtra("deviceName");
        nameText = findViewById(R.id.id__tv_name);
        nameText.setText(deviceName);

        currentDevId = getIntent().getStringExtra("currentId");
        sDevId = getIntent().getStringExtra("sDevId");
        sensorTypes = getResources().getStringArray(R.array.sensor_type);

        String nodeId = getIntent().getStringExtra("dwNodeId");
        // playNode may be null if the node id is not found; the rows it drives are then left as
        // laid out and the device config is not loaded.
        playNode = NodeUtils.findNode(app.getAllNodes(), nodeId);
        // The alarm-push row is hidden only when a node is found and reports no push support.
        if (playNode != null && !playNode.isSupportAlarmPush) {
            findViewById(R.id.llAlarmPush).setVisibility(View.GONE);
        }

        notifySwitch = findViewById(R.id.id__toggle_notify);
        notifySwitch.setOnClickListener(view -> saveNotifySetting(view));
        findViewById(R.id.ll_motion_level).setOnClickListener(view -> openMotionLevelPicker(view));
        findViewById(R.id.ll_human_motion_level).setOnClickListener(view -> openHumanLevelPicker(view));
        findViewById(R.id.ll_video_hide_level).setOnClickListener(view -> openVideoHideLevelPicker(view));

        motionSwitch.setOnClickListener(view -> toggleMotion(view));
        videoHideSwitch.setOnClickListener(view -> toggleVideoHide(view));
        videoLoseSwitch.setOnClickListener(view -> toggleVideoLose(view));
        humanMotionSwitch.setOnClickListener(view -> toggleHumanMotion(view));
        smartTrackSwitch.setOnClickListener(view -> toggleSmartTrack(view));

        findViewById(R.id.cl_motion).setVisibility(View.GONE);
        findViewById(R.id.cl_video_hide).setVisibility(View.GONE);

        // The call-push row is hidden for nodes whose isSelfNotByShared flag is false.
        if (playNode != null && !playNode.isSelfNotByShared) {
            findViewById(R.id.llCallPush).setVisibility(View.GONE);
        }

        queryAlarmSettings();
        loadAlarmSettings();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshDevEvent(SettingsStub event) {
        refreshAlarmIcons();
    }

    /**
     * 获取报警设置
     */
    @SuppressLint("HandlerLeak")
    public void queryAlarmSettings() {
        // The loading shown here is dismissed by messageHandler, which every outcome below
        // reaches.
        this.showLoading();
        WebSdkApi.getInstance().queryAlarmSetting(sDevId, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        Object obj = msg.obj;
                        // Success needs a header code of 200 and at least one device entry; only
                        // devs[0] is converted. Every other outcome sends MSG_QUERY_FAILURE, which
                        // leaves the notify switch as it was.
                        if (obj != null && ((ResponseQueryAlarmSettings) obj).h != null) {
                            if (((ResponseQueryAlarmSettings) obj).h.e == 200) {
                                if (((ResponseQueryAlarmSettings) obj).b != null && ((ResponseQueryAlarmSettings) obj).b.devs != null && ((ResponseQueryAlarmSettings) obj).b.devs.length > 0) {
                                    alarmSetInfo = TAlarmSetInfor.toTAlarmSetInfor(((ResponseQueryAlarmSettings) obj).b.devs[0]);
                                    messageHandler.sendEmptyMessage(MSG_REFRESH_SWITCH);
                                } else {
                                    String errAlarm = "查询报警布防失败!code=" + ((ResponseQueryAlarmSettings) msg.obj).h.e;
                                    messageHandler.sendEmptyMessage(MSG_QUERY_FAILURE);
                                }
                            } else {
                                String errAlarm = "查询报警布防失败!code=" + ((ResponseQueryAlarmSettings) obj).h.e;
                                messageHandler.sendEmptyMessage(MSG_QUERY_FAILURE);
                            }
                        } else {
                            messageHandler.sendEmptyMessage(MSG_QUERY_FAILURE);
                        }
                        super.handleMessage(msg);
                    }
                }
        );
    }

    /**
     * Shows the deviceName extra; set in initView.
     */
    private TextView nameText;

    public AcHaiqoraMultiAlarmSettings() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            int level = data.getIntExtra("Sensor", 1);
            if (requestCode == 111) {
                motionLevelText.setText(sensorTypes[level - 1]);
                if (alarmConfig != null && alarmConfig.getValue().getMotion() != null) {
                    alarmConfig.getValue().getMotion().setLevel(level);
                }
            } else if (requestCode == 112) {
                humanMotionLevelText.setText(sensorTypes[level - 1]);
                if (alarmConfig != null && alarmConfig.getValue().getHuman() != null) {
                    alarmConfig.getValue().getHuman().setLevel(level);
                }
            } else if (requestCode == 113) {
                videoHideLevelText.setText(sensorTypes[level - 1]);
                if (alarmConfig != null && alarmConfig.getValue().getVideoBlind() != null) {
                    alarmConfig.getValue().getVideoBlind().setLevel(level);
                }
            }
            pushAlarmSettings(null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in initView.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.cl_TripWire, R.id.cl_line, R.id.cl_area, R.id.cl_flame, R.id.llCallPush})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.llCallPush) {
            boolean hasTemper = false;
            if (alarmConfig != null && alarmConfig.getValue() != null && alarmConfig.getValue().getTemperature() != null)
                hasTemper = true;
            CallReminderSettingsActivity.startWithNode(this, playNode, hasTemper);
        } else if (view.getId() == R.id.cl_flame) {
            AcHaiqoraMultiAlarmFire.start4(this, playNode);
        } else if (view.getId() == R.id.cl_TripWire) {
            AcHaiqoraMultiAlarmBorder.launch(this, playNode);
        } else if (view.getId() == R.id.cl_line) {
            AcHaiqoraMultiAlarmTripWire.start(this, playNode);
        } else if (view.getId() == R.id.cl_area) {
            AcHaiqoraMultiAlarmArea.startAlarmAreaActivity(this, playNode);
        }
    }

    @OnClick(R.id.ll_motion_timer)
    public void setTimer(View view) {
        if (view.getId() == R.id.ll_motion_timer) {
            editTimerType = EditTimerType.motion;
            AcAlarmTimer.start(this, playNode);
        }
    }

    /**
     * 根据结构体的数据添加报警项
     * 如果有源数据，就显示
     * 没源数据 就删除
     */
    public void refreshAlarmIcons() {
        // With no config or no value block, the grid is left exactly as it is.
        if (alarmConfig == null) {
            return;
        }
        if (alarmConfig.getValue() == null) {
            return;
        }
        MultiChannelAlarm.BaseEnable espark = alarmConfig.getValue().getEspark();
        // An enabled section shows the first drawable of each pair and a disabled one the second.
        // An absent section has its cell taken out of the grid.
        if (espark != null) {
            setIconDrawable(cl_flame, espark.getEnable() == 1 ? R.drawable.alarm_fire : R.drawable.alarm_fire1);
        } else {
            // Removal lasts for this activity instance, since a later refresh only sets icons and
            // never adds cells back; removing a view that is no longer a child has no effect.
            gl_parent.removeView(cl_flame);
        }


        MultiChannelAlarm.BaseEnable tripWire = alarmConfig.getValue().getTripWire();
        if (tripWire != null) {
            setIconDrawable(cl_TripWire, tripWire.getEnable() == 1 ? R.drawable.alarm_border : R.drawable.alarm_border1);
        } else {
            gl_parent.removeView(cl_TripWire);
        }

        MultiChannelAlarm.BaseEnable line_intr = alarmConfig.getValue().getLine_intr();
        if (line_intr != null) {
            // When line intrusion is present, the trip-wire cell is removed even if trip wire is
            // also reported, so only the line cell stays.
            gl_parent.removeView(cl_TripWire);
            setIconDrawable(cl_line, line_intr.getEnable() == 1 ? R.drawable.alarm_wire : R.drawable.alarm_wire1);
        } else {
            gl_parent.removeView(cl_line);
        }
        MultiChannelAlarm.TripWireArea zone_intr = alarmConfig.getValue().getZone_intr();
        if (zone_intr != null) {
            // Zone intrusion reuses the border drawables that the trip-wire cell uses.
            setIconDrawable(cl_area, zone_intr.getEnable() == 1 ? R.drawable.alarm_border : R.drawable.alarm_border1);
        } else {
            gl_parent.removeView(cl_area);
        }


    }

    /**
     * Places the drawable above the label at its intrinsic size and clears the left, right and
     * bottom drawables.
     */
    public void setIconDrawable(TextView textView, int resId) {
        Drawable drawable = ContextCompat.getDrawable(this, resId);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }


}
