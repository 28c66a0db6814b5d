/*
 * Shows and edits the alarm settings of one device channel: push notification, motion-detection
 * enable and sensitivity, and two per-channel alarm switches that are read and written as JSON
 * custom-function requests (operations 107 and 108). initView reads the device and node ids from
 * the Intent, wires the switches, then starts three queries. Every query and save runs off the
 * main thread and reports back by posting a message code to the shared handler, which updates
 * switches and toasts on the main thread and then hides the loading indicator. The
 * motion-detection read starts only after the web alarm query succeeds, and it uses the
 * alarmManager that queryAlarmSettings creates first.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmSetInfor;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.Player.web.response.ResponseQueryAlarmSettingsBody;
import com.NorteNo.Realview.HaiqoraChannelInfoReq;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraChannelInfoRep;

import app.client.WebSdkApi;
import app.core.NodeBinder;
import app.core.P2pConnector;
import app.model2.ToastUtil;
import app.model4.PlayNodeRequest;
import app.player.PlayerConfig;
import app.player.VideoPlayer;
import app.push.util.PushUtils;
import app.util.AppUtils;
import app.util.NodeUtils;
import app.util.DeviceRequest;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * UI fields are touched only from click listeners and handler.handleMessage, so every view change
 * happens on the main thread even though the device calls run on worker threads.
 */
public class HaiqoraAcAlertSettings extends HaiqoraWithBackActivity {
    /**
     * All message codes below share one switch in handler, so each value must stay distinct from
     * every other code in this class.
     */
    public static final int MSG_NOTIFY_OK = 0;
    public static final int MSG_NOTIFY_FAILED = 1;
    public static final int MSG_MOTION_SET_OK = 2;
    public static final int MSG_MOTION_SET_FAILED = 3;
    public static final int MSG_ALARM_INFO_LOADED = 4;
    public static final int MSG_ALARM_QUERY_FAILED = 5;
    public static final int MSG_MOTION_LOADED = 6;
    public static final int MSG_MOTION_LOAD_FAILED = 7;
    public static final int MSG_RESERVED = 8;
    private static final int LOSE_QUERY_OK_MSG = 11;
    private static final int LOSE_QUERY_FAILED_MSG = 12;
    private static final int SAVE_OK_MSG = 13;
    private static final int LOSE_SAVE_FAILED_MSG = 14;

    private static final int HIDE_QUERY_OK_MSG = 18;
    private static final int HIDE_QUERY_FAILED_MSG = 19;
    private static final int HIDE_SAVE_FAILED_MSG = 110;
    /**
     * Display name shown in the title row; taken from the "deviceName" extra.
     */
    public String deviceName;
    /**
     * Id passed to the device-level calls (custom functions, motion detect get and set); when
     * empty, the two channel queries and saves send nothing.
     */
    public String currentDeviceId;
    /**
     * Id used for the web alarm query and for NodeBinder and P2pConnector.
     */
    public String serverDeviceId;
    /**
     * Result of the last MSG_ALARM_INFO_LOADED check; it is true only when bIfSetAlarm is 1 and
     * AppUtils.hasNotify agrees.
     */
    public boolean notifyEnabled = false;
    public TextView sensorText;
    public SwitchCompat notifySwitch;
    public SwitchCompat actionSwitch;
    /**
     * Built from the first device entry of the web alarm query; stays null until that query
     * succeeds, which keeps the action switch click from doing anything.
     */
    private TAlarmSetInfor alarmSetInfo;
    private TextView nameText;
    public HaiqoraApplication app;
    /**
     * Node whose dev_ch_no selects the channel in every operation 107 and 108 request and in the
     * channel match of the replies.
     */
    private HaiqoraPlayNode playNode;
    private SwitchCompat videoHideSwitch;
    private SwitchCompat videoLoseSwitch;
    public boolean hasPendingSave = false;
    /**
     * Created in queryAlarmSettings; both the motion read thread and AlarmMotionThread depend on
     * it existing first.
     */
    public VideoPlayer alarmManager;
    /**
     * Device motion settings; filled by the worker thread, set to null when the read fails, and
     * edited in place by the action switch click before being sent back.
     */
    public TAlarmMotionDetect motionDetect;
    /**
     * Level chosen in the UI: loaded from motionDetect.iLevel, changed by the picker result, and
     * compared with motionDetect.iLevel when deciding whether to save.
     */
    public int sensorLevel;
    /**
     * Labels from R.array.sensor_type, indexed by level minus one, so level 1 shows
     * sensorTypes[0].
     */
    public String[] sensorTypes = null;

    /**
     * 查询视频遮挡
     */
    private void queryVideoHide() {

        showLoading();

        // The custom-function call blocks, so it runs on a new thread and reports only through
        // handler messages.
        new Thread() {
            @Override
            public void run() {


                if (!TextUtils.isEmpty(currentDeviceId)) {
                    PlayerConfig sdkClient = app.getSdkClient();

                    HaiqoraChannelInfoReq haiqoraChannelInfoReq = new HaiqoraChannelInfoReq();
                    // Operation 107 is also used by saveVideoHide; request type 0 here and 1 there
                    // is the only difference between reading and writing the setting.
                    haiqoraChannelInfoReq.setOperation(107);
                    haiqoraChannelInfoReq.setRequest_Type(0);
                    HaiqoraChannelInfoReq.ValueBean reqValue = new HaiqoraChannelInfoReq.ValueBean();
                    reqValue.setChannel(playNode.getDev_ch_no());
                    haiqoraChannelInfoReq.setValue(reqValue);
                    // The request is serialized with Gson, while the reply below is parsed with
                    // fastjson into HaiqoraChannelInfoRep.
                    String inputJson = new com.google.gson.Gson().toJson(haiqoraChannelInfoReq);

                    DevResponse devResponse = sdkClient.callCustomFunc(currentDeviceId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());

                    // A null response and a ret of -1 are both treated as failure.
                    if (devResponse == null || devResponse.ret == -1) {//-1 查询失败
                        handler.sendEmptyMessage(HIDE_QUERY_FAILED_MSG);
                    } else {
                        HaiqoraChannelInfoRep infoRep = JSON.parseObject(devResponse.responseJson, HaiqoraChannelInfoRep.class);

                        // Only a parsed reply whose result equals 1 counts as success; a null
                        // parse goes to the same failure message.
                        if (infoRep == null || infoRep.getResult() != 1) {
                            handler.sendEmptyMessage(HIDE_QUERY_FAILED_MSG);
                        } else {

                            StringBuffer sb = new StringBuffer();
                            sb.append("");
                            sb.append(infoRep.toString());
                            // The reply may hold several channels; the first non-null entry whose
                            // channel equals the node's dev_ch_no is sent on, and if none matches
                            // no message is posted from this branch.
                            for (HaiqoraChannelInfoRep.ValueBean valueBean :
                                    infoRep.getValue()) {
                                if (valueBean != null && valueBean.getChannel() == playNode.getDev_ch_no()) {

                                    // The matching entry travels in msg.obj and is cast back in
                                    // the HIDE_QUERY_OK_MSG case.
                                    handler.sendMessage(Message.obtain(handler, HIDE_QUERY_OK_MSG, valueBean));

                                    break;
                                }
                            }
                        }

                    }
                }


                super.run();
            }
        }.start();
    }

    /**
     * 查询视频丢失
     */
    private void queryVideoLose() {

        showLoading();

        new Thread() {
            @Override
            public void run() {


                if (!TextUtils.isEmpty(currentDeviceId)) {
                    PlayerConfig sdkClient = app.getSdkClient();

                    HaiqoraChannelInfoReq haiqoraChannelInfoReq = new HaiqoraChannelInfoReq();
                    // Same steps as queryVideoHide, but with operation 108 and the LOSE_* message
                    // codes.
                    haiqoraChannelInfoReq.setOperation(108);
                    haiqoraChannelInfoReq.setRequest_Type(0);
                    HaiqoraChannelInfoReq.ValueBean reqValue = new HaiqoraChannelInfoReq.ValueBean();
                    reqValue.setChannel(playNode.getDev_ch_no());
                    haiqoraChannelInfoReq.setValue(reqValue);
                    String inputJson = new com.google.gson.Gson().toJson(haiqoraChannelInfoReq);

                    DevResponse devResponse = sdkClient.callCustomFunc(currentDeviceId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());

                    if (devResponse == null || devResponse.ret == -1) {//-1 查询失败
                        handler.sendEmptyMessage(LOSE_QUERY_FAILED_MSG);
                    } else {
                        HaiqoraChannelInfoRep infoRep = JSON.parseObject(devResponse.responseJson, HaiqoraChannelInfoRep.class);

                        if (infoRep == null || infoRep.getResult() != 1) {
                            handler.sendEmptyMessage(LOSE_QUERY_FAILED_MSG);
                        } else {

                            StringBuffer sb = new StringBuffer();
                            sb.append("");
                            sb.append(infoRep.toString());
                            for (HaiqoraChannelInfoRep.ValueBean valueBean :
                                    infoRep.getValue()) {
                                // Matches on dev_ch_no, like queryVideoHide; only the first
                                // matching entry is delivered.
                                if (valueBean != null && valueBean.getChannel() == playNode.getDev_ch_no()) {

                                    handler.sendMessage(Message.obtain(handler, LOSE_QUERY_OK_MSG, valueBean));

                                    break;
                                }
                            }
                        }

                    }
                }


                super.run();
            }
        }.start();
    }

    /**
     * 保存视频遮挡
     *
     */
    private void saveVideoHide() {

        showLoading();

        new Thread() {
            @Override
            public void run() {


                if (!TextUtils.isEmpty(currentDeviceId)) {
                    PlayerConfig sdkClient = app.getSdkClient();

                    HaiqoraChannelInfoReq haiqoraChannelInfoReq = new HaiqoraChannelInfoReq();
                    // Request type 1 writes the setting for the channel; operation 107 pairs this
                    // with queryVideoHide.
                    haiqoraChannelInfoReq.setOperation(107);
                    haiqoraChannelInfoReq.setRequest_Type(1);
                    HaiqoraChannelInfoReq.ValueBean reqValue = new HaiqoraChannelInfoReq.ValueBean();
                    // The click listener runs after the switch has already toggled, so isChecked
                    // is the new value the user wants: checked sends enable 1, unchecked sends 0.
                    reqValue.setEnable(videoHideSwitch.isChecked() ? 1 : 0);
                    reqValue.setChannel(playNode.getDev_ch_no());
                    haiqoraChannelInfoReq.setValue(reqValue);
                    String inputJson = new com.google.gson.Gson().toJson(haiqoraChannelInfoReq);

                    DevResponse devResponse = sdkClient.callCustomFunc(currentDeviceId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());

                    if (devResponse == null || devResponse.ret == -1) {//-1 查询失败
                        handler.sendEmptyMessage(HIDE_SAVE_FAILED_MSG);
                    } else {
                        HaiqoraChannelInfoRep infoRep = JSON.parseObject(devResponse.responseJson, HaiqoraChannelInfoRep.class);

                        if (infoRep == null || infoRep.getResult() != 1) {
                            handler.sendEmptyMessage(HIDE_SAVE_FAILED_MSG);
                        } else {

                            StringBuffer sb = new StringBuffer();
                            sb.append("");
                            sb.append(infoRep.toString());

                            // On success nothing is re-read; the switch already shows the saved
                            // state.
                            handler.sendEmptyMessage(SAVE_OK_MSG);
                        }

                    }
                }


                super.run();
            }
        }.start();
    }

    /**
     * 保存视频丢失
     *
     */
    private void saveVideoLose() {

        showLoading();

        new Thread() {
            @Override
            public void run() {


                if (!TextUtils.isEmpty(currentDeviceId)) {
                    PlayerConfig sdkClient = app.getSdkClient();

                    HaiqoraChannelInfoReq haiqoraChannelInfoReq = new HaiqoraChannelInfoReq();
                    // Operation 108 with request type 1 writes what queryVideoLose reads.
                    haiqoraChannelInfoReq.setOperation(108);
                    haiqoraChannelInfoReq.setRequest_Type(1);
                    HaiqoraChannelInfoReq.ValueBean reqValue = new HaiqoraChannelInfoReq.ValueBean();
                    // Reads the switch after the click toggled it, as in saveVideoHide.
                    reqValue.setEnable(videoLoseSwitch.isChecked() ? 1 : 0);
                    reqValue.setChannel(playNode.getDev_ch_no());
                    haiqoraChannelInfoReq.setValue(reqValue);
                    String inputJson = new com.google.gson.Gson().toJson(haiqoraChannelInfoReq);

                    DevResponse devResponse = sdkClient.callCustomFunc(currentDeviceId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());

                    if (devResponse == null || devResponse.ret == -1) {//-1 查询失败
                        // The failure case flips the switch back to the state it had before the
                        // click.
                        handler.sendEmptyMessage(LOSE_SAVE_FAILED_MSG);
                    } else {
                        HaiqoraChannelInfoRep infoRep = JSON.parseObject(devResponse.responseJson, HaiqoraChannelInfoRep.class);

                        if (infoRep == null || infoRep.getResult() != 1) {
                            handler.sendEmptyMessage(LOSE_SAVE_FAILED_MSG);
                        } else {

                            StringBuffer sb = new StringBuffer();
                            sb.append("");
                            sb.append(infoRep.toString());

                            handler.sendEmptyMessage(SAVE_OK_MSG);
                        }

                    }
                }


                super.run();
            }
        }.start();
    }

    /**
     * Built during construction, so it is tied to the main thread's Looper and every case below
     * runs on the UI thread no matter which worker posted the message.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NOTIFY_OK:
                    ToastUtil.show(HaiqoraAcAlertSettings.this, R.string.modify_s_success);
                    break;
                case MSG_NOTIFY_FAILED:
                    // Puts the switch and the bIfSetAlarm flag back to their values before the
                    // change, flipping both.
                    notifySwitch.setChecked(!notifySwitch.isChecked());
                    alarmSetInfo.bIfSetAlarm = alarmSetInfo.bIfSetAlarm == 1 ? 0 : 1;
                    ToastUtil.show(HaiqoraAcAlertSettings.this, R.string.modify_s_failed);
                    break;
                case MSG_MOTION_SET_OK:
                    ToastUtil.show(HaiqoraAcAlertSettings.this, R.string.modify_s_success);
                    // On a motion save success, bIfSetAlarm is taken from the action switch, for
                    // example a checked switch stores 1.
                    alarmSetInfo.bIfSetAlarm = actionSwitch.isChecked() ? 1 : 0;
                    break;
                case MSG_MOTION_SET_FAILED:
                    // The click already flipped the switch; this flips it back, and bIfEnable is
                    // flipped too when motionDetect is present.
                    actionSwitch.setChecked(!actionSwitch.isChecked());
                    if (motionDetect != null) {
                        int newValue = motionDetect.bIfEnable == 1 ? 0 : 1;
                        motionDetect.bIfEnable = newValue;
                    }

                    ToastUtil.show(HaiqoraAcAlertSettings.this, R.string.modify_s_failed);
                    break;
                case MSG_ALARM_INFO_LOADED:
                    // Notification is shown on only if the device has alarms set (bIfSetAlarm 1)
                    // and AppUtils.hasNotify confirms it for this device and the current push
                    // registration id; otherwise the switch is turned off.
                    if (alarmSetInfo.bIfSetAlarm == 1) {
                        notifyEnabled = AppUtils.hasNotify(HaiqoraAcAlertSettings.this, alarmSetInfo,
                                PushUtils.getRegistrationId());
                    } else {
                        notifyEnabled = false;
                    }
                    notifySwitch.setChecked(notifyEnabled);
                    break;
                case MSG_MOTION_LOAD_FAILED:
                    // Without motion settings, both the sensitivity row and the action row are
                    // hidden.
                    findViewById(R.id.id__rl_sensor_level).setVisibility(View.GONE);
                    findViewById(R.id.id__rl_action_toggle).setVisibility(View.GONE);
                    break;
                case MSG_MOTION_LOADED:
                    sensorLevel = motionDetect.iLevel;
                    // Levels outside 1..6 hide the sensitivity row instead of indexing the labels;
                    // for example level 3 shows sensorTypes[2], while level 0 or 7 hides the row.
                    if (sensorLevel == 0 || sensorLevel > 6) {
                        findViewById(R.id.id__rl_sensor_level).setVisibility(View.GONE);
                    } else {
                        sensorText.setText(sensorTypes[sensorLevel - 1]);
                    }
                    // The switch shows checked only when bIfEnable is exactly 1.
                    if (motionDetect.bIfEnable == 1) {
                        actionSwitch.setChecked(true);
                    } else {
                        actionSwitch.setChecked(false);
                    }
                    break;


                case LOSE_QUERY_OK_MSG:

                    // msg.obj is the channel entry selected in queryVideoLose; enable 1 checks the
                    // switch and any other value clears it.
                    HaiqoraChannelInfoRep.ValueBean valueBean = (HaiqoraChannelInfoRep.ValueBean) msg.obj;
                    videoLoseSwitch.setChecked(valueBean.getEnable() == 1);
                    break;
                case LOSE_QUERY_FAILED_MSG:
                    ToastUtil.show(getActivity(), R.string.get_video_lose_alarm_fail);
                    break;
                case HIDE_QUERY_OK_MSG:
                    HaiqoraChannelInfoRep.ValueBean valueBeanHide = (HaiqoraChannelInfoRep.ValueBean) msg.obj;
                    videoHideSwitch.setChecked(valueBeanHide.getEnable() == 1);
                    break;
                case HIDE_QUERY_FAILED_MSG:
                    ToastUtil.show(getActivity(), R.string.get_hide_alarm_fail);
                    break;
                case SAVE_OK_MSG:
                    ToastUtil.show(getActivity(), R.string.modify_s_success);
                    break;
                case LOSE_SAVE_FAILED_MSG:
                    // The switch was toggled by the click before saving, so flipping it again
                    // restores the state from before the attempt.
                    videoLoseSwitch.setChecked(!videoLoseSwitch.isChecked());

                    ToastUtil.show(getActivity(), R.string.modify_s_failed);
                    break;
                case HIDE_SAVE_FAILED_MSG:
                    videoHideSwitch.setChecked(!videoHideSwitch.isChecked());

                    ToastUtil.show(getActivity(), R.string.modify_s_failed);
                    break;
            }
            // Runs after every message, including codes with no case such as
            // MSG_ALARM_QUERY_FAILED, so those only clear the loading indicator.
            hideLoading();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.nordl0429_ac_alert_settings;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The application object supplies the SDK client and the list of known nodes.
        app = (HaiqoraApplication) getApplicationContext();

        videoHideSwitch = findViewById(R.id.id__toggle_video_hide_switch);
        videoLoseSwitch = findViewById(R.id.id__toggle_video_lose_switch);
        // Both listeners save on every click; the value sent is the switch state after Android has
        // toggled it.
        videoHideSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideoHide();
            }
        });

        videoLoseSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVideoLose();
            }
        });

        sensorText = findViewById(R.id.id__tv_sensor);

        // Intent extras read here: "deviceName", "currentId", "sDevId" and "dwNodeId".
        deviceName = getIntent().getStringExtra("deviceName");
        nameText = findViewById(R.id.id__tv_name);
        nameText.setText(deviceName);

        currentDeviceId = getIntent().getStringExtra("currentId");
        serverDeviceId = getIntent().getStringExtra("sDevId");

        sensorTypes = getResources().getStringArray(R.array.sensor_type);
        String dwNodeId = getIntent().getStringExtra("dwNodeId");
        List<HaiqoraPlayNode> nodeList = app.getAllNodes();

        // playNode is looked up among all nodes by the "dwNodeId" extra; the channel requests read
        // its dev_ch_no.
        playNode = NodeUtils.findNode(nodeList, dwNodeId);


        actionSwitch = findViewById(R.id.id__toggle_action_switch);
        actionSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks until the alarm query has filled alarmSetInfo.
                if (alarmSetInfo == null) {
                    return;
                }
                showLoading();

                // The notify switch state is copied into bIfSetAlarm on each action click.
                if (notifySwitch.isChecked()) {
                    alarmSetInfo.bIfSetAlarm = 1;
                } else {
                    alarmSetInfo.bIfSetAlarm = 0;
                }
                // Only fields that differ from motionDetect are written into it; for example a
                // picker level of 4 against a device level of 2 sets iLevel to 4 and marks a
                // change.
                boolean changed = false;
                if (sensorLevel != motionDetect.iLevel) {
                    changed = true;
                    motionDetect.iLevel = sensorLevel;
                }
                if (actionSwitch.isChecked() != (motionDetect.bIfEnable == 1)) {
                    changed = true;
                    if (actionSwitch.isChecked()) {
                        motionDetect.bIfEnable = 1;
                    } else {
                        motionDetect.bIfEnable = 0;
                    }
                }

                // The save thread starts only when the level or the enable flag differs; with no
                // difference no thread is started.
                if (changed) {
                    new AlarmMotionThread().start();
                }

            }
        });
        notifySwitch = findViewById(R.id.id__toggle_notify);
        notifySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a push registration id the click does nothing further.
                String token = PushUtils.getRegistrationId();
                if (!TextUtils.isEmpty(token)) {
                    NodeBinder nodeBinder;
                    // The switch has already toggled, so checked means enable: NodeBinder binds;
                    // unchecked means disable: P2pConnector connects.
                    if (notifySwitch.isChecked()) {
                        nodeBinder = new NodeBinder(HaiqoraAcAlertSettings.this, serverDeviceId,
                                token, playNode, new Handler() {
                            // Any message reaching this callback hides the loading indicator,
                            // shows success and posts a PlayNodeRequest with priority 1 for the
                            // node on the default EventBus.
                            @Override
                            public void handleMessage(@NonNull Message msg) {
                                hideLoading();
                                ToastUtil.show(HaiqoraAcAlertSettings.this, R.string.modify_s_success);
                                EventBus.getDefault().post(new PlayNodeRequest(playNode)
                                        .withPriority(1));
                                super.handleMessage(msg);
                            }
                        });
                        nodeBinder.bind();
                    } else {
                        P2pConnector p2pConnector = new P2pConnector(HaiqoraAcAlertSettings.this,
                                serverDeviceId, token, playNode, new Handler() {
                            // Same callback as the enable path, but the PlayNodeRequest carries
                            // priority 0.
                            @Override
                            public void handleMessage(@NonNull Message msg) {
                                hideLoading();
                                ToastUtil.show(HaiqoraAcAlertSettings.this, R.string.modify_s_success);
                                EventBus.getDefault().post(new PlayNodeRequest(playNode)
                                        .withPriority(0));
                                super.handleMessage(msg);
                            }
                        });
                        p2pConnector.connect();
                    }
                    // The indicator is shown after bind or connect starts; the callback handlers
                    // above hide it.
                    showLoading();
                }
            }
        });
        // Opens the sensitivity picker with request code 110, which onActivityResult checks for.
        findViewById(R.id.id__rl_sensor_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(HaiqoraAcAlertSettings.this,
                        HaiqoraAcAlarmMotionDetect.class).putExtra("currentId", currentDeviceId), 110);
            }
        });

        // The three queries run in parallel, and each reports through its own message codes.
        queryAlarmSettings();
        queryVideoHide();
        queryVideoLose();
    }

    /**
     * Sends motionDetect to the device on a worker thread; a returned status of 0 means success
     * and any other value means failure.
     */
    public class AlarmMotionThread extends Thread {
        @Override
        public void run() {
            long sta = alarmManager.setMotionDetect(currentDeviceId, motionDetect);
            if (sta == 0) {
                String motionLog = "TAlarmMotionDetect:灵敏度" + motionDetect.iLevel + "开关 ：" + motionDetect.bIfEnable;
                handler.sendEmptyMessage(MSG_MOTION_SET_OK);
            } else {
                handler.sendEmptyMessage(MSG_MOTION_SET_FAILED);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public void queryAlarmSettings() {
        showLoading();
        // alarmManager is created before the async query so the threads started from the reply and
        // from AlarmMotionThread can use it.
        alarmManager = new VideoPlayer(this);

        WebSdkApi.getInstance().queryAlarmSetting(serverDeviceId, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj is cast directly; a null object is handled by the last else.
                ResponseQueryAlarmSettings responseQueryAlarmSettings = (ResponseQueryAlarmSettings) msg.obj;
                if (responseQueryAlarmSettings != null && responseQueryAlarmSettings.h != null) {
                    // Success requires h to be present and h.e to equal 200, plus a body with at
                    // least one entry in devs.
                    if (responseQueryAlarmSettings.h.e == 200) {
                        ResponseQueryAlarmSettingsBody b = responseQueryAlarmSettings.b;
                        if (b != null && b.devs != null && b.devs.length > 0) {
                            // Only devs[0] is used; the handler then sets the notify switch from
                            // it.
                            alarmSetInfo = TAlarmSetInfor.toTAlarmSetInfor(b.devs[0]);
                            handler.sendEmptyMessage(MSG_ALARM_INFO_LOADED);

                            // The motion read starts only after alarmSetInfo is set, so
                            // actionSwitch clicks can save once motionDetect arrives.
                            new Thread() {
                                @Override
                                public void run() {
                                    motionDetect = new TAlarmMotionDetect();
                                    // getMotionDetect fills the new motionDetect in place; a
                                    // status of 0 means it was read.
                                    long sta = alarmManager.getMotionDetect(0, currentDeviceId, motionDetect);
                                    if (sta == 0) {
                                        String motionLog = "TAlarmMotionDetect:灵敏度" + motionDetect.iLevel + "开关 ：" + motionDetect.bIfEnable;
                                        handler.sendEmptyMessage(MSG_MOTION_LOADED);
                                    } else {
                                        // motionDetect is cleared so MSG_MOTION_SET_FAILED and
                                        // onActivityResult see null instead of half-filled data.
                                        motionDetect = null;
                                        handler.sendEmptyMessage(MSG_MOTION_LOAD_FAILED);
                                    }
                                    super.run();
                                }
                            }.start();
                        } else {
                            String errorLog = "查询报警布防失败!code=" + responseQueryAlarmSettings.h.e;
                            // MSG_ALARM_QUERY_FAILED has no case in handler, so it only hides
                            // loading and leaves alarmSetInfo null.
                            handler.sendEmptyMessage(MSG_ALARM_QUERY_FAILED);
                        }
                    } else {

                        String errorLog = "查询报警布防失败!code=" + responseQueryAlarmSettings.h.e;
                        handler.sendEmptyMessage(MSG_ALARM_QUERY_FAILED);
                    }
                } else {

                    handler.sendEmptyMessage(MSG_ALARM_QUERY_FAILED);
                }

                super.handleMessage(msg);
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 110 && resultCode == RESULT_OK) {
            // The picker returns "Sensor". If that extra is missing, the current device level (or
            // the last chosen level when none was loaded) is kept, and the label index is again
            // level minus one.
            sensorLevel = data.getIntExtra("Sensor", motionDetect != null ? motionDetect.iLevel : sensorLevel);
            // For example, "Sensor" 5 shows sensorTypes[4]; the new level reaches the device only
            // on a later action switch click, through the iLevel comparison.
            sensorText.setText(sensorTypes[sensorLevel - 1]);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
