/*
 * Shows the settings menu for one device node, which is either a DVR parent or a camera channel,
 * and sends each menu entry to its own screen or device request. parseIntent resolves currentNode
 * from a node id or a serialized node. initView collects the related channels from the
 * application's node list and picks selectedChannel. It then starts a two-step background query:
 * device info first, then an ability JSON whose flags show or hide menu rows. Click handlers pass
 * connection parameters to sub-screens, some from currentNode and some from selectedChannel. The
 * EventBus subscription is registered in onInit and removed in onDestroy, where the shared SDK
 * client is also released.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.DevInfo;
import com.NorteNo.Realview.HaiqoraChannelInfoReq;
import com.NorteNo.Realview.HaiqoraDevAbilityLevel;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.HaiqoraReqDevAbilityLevel;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonParseException;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.main.HaiqoraFgDevListManager;
import com.belmero.yuzhiconnect.webbean.HaiqoraDevHardInfoRet;

import app.camera.control.FileLogger;
import app.player.PlayerConfig;
import app.account.Callbacks;
import app.account.DeviceApi;
import app.dialog.MessageDialog;
import app.model2.AddDeviceRequest;
import app.model2.ToastUtil;
import app.util.DeviceRequest;
import app.util.LogUtils;
import app.util.NodeUtils;
import app.model4.PlayNodeRequest;
import app.model4.SessionStub;
import app.push.util.PushUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * DVR 设备设置入口页面
 */
public class HaiqoraDvrSetActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.id__title)
    public TextView haiqoratitle;
    @BindView(R.id.tv_channel)
    public TextView tv_channel;
    @BindView(R.id.tv_channel_name)
    public TextView tv_channel_name;
    @BindView(R.id.id__ll_channel_content)
    public LinearLayout id__ll_channel_content;
    @BindView(R.id.sw_cloud)
    public SwitchCompat sw_cloud;
    @BindView(R.id.id__ll_video_image_control)
    public LinearLayout haiqorall_video_image_control;
    @BindView(R.id.id__ll_record_storage)
    public LinearLayout id__ll_record_storage;

    @BindView(R.id.id__ll_cloud)
    public LinearLayout id__ll_cloud;
    @BindView(R.id.id__ll_dev_basic_settings)
    public LinearLayout haiqora_dev_basic_settings;
    @BindView(R.id.id__ll_video_adjustment)
    public LinearLayout id__ll_video_adjustment;
    @BindView(R.id.id__ll_video_advance_setting)
    public LinearLayout id__ll_video_advance_setting;
    @BindView(R.id.id__ll_pwd_manager)
    public LinearLayout id__ll_pwd_manager;
    private HaiqoraApplication app;
    /**
     * The node the page was opened for, set in parseIntent. The device-info, password, time,
     * parameter and delete entries use it, as do the basic-settings entry and RefreshNodeEvent.
     */
    private HaiqoraPlayNode currentNode;
    /**
     * The channel most device requests go to. For a DVR it is the first child found, and for a
     * camera it is the node itself. onChannelSelected replaces it. It stays null when a DVR has no
     * children.
     */
    private HaiqoraPlayNode selectedChannel;
    /**
     * Children of a DVR, or all siblings of a camera including itself, in the order of the
     * application's node list. Position i is labelled "CH" + (i + 1) in the channel dialog.
     */
    public List<HaiqoraPlayNode> channelNodes;
    /**
     * Filled by the SDK on a worker thread in connectDevice. A new instance is made on each
     * fetchDevInfo, and it is set to null when the device does not answer with status 0.
     */
    private DevInfo devInfo;
    /**
     * True when the firmware version is below 535. It chooses the old or new time screen, blocks
     * the video plan entry, and is passed to the device-info screen.
     */
    private boolean isOldDevice;
    /**
     * Parsed from the ability query. It keeps the previous channel's value if a later query fails
     * or is skipped for an old device. Several click handlers check it and its value for null
     * before reading flags.
     */
    public HaiqoraDevAbilityLevel abilityLevel;

    //更新当前播放的节点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshNodeEvent(PlayNodeRequest event) {
        // Copies the changed name, connection parameters, credentials and stream number onto
        // currentNode when the event is about that node. The caption shown is the event node's name.
        String string = "RefreshNodeEvent" + event.getNode().getName();
        // Events for any other node are ignored. For example, renaming a DVR child that is not
        // currentNode updates only selectedChannel, which renameChannel already did itself.
        if (!currentNode.getNodeId().equals(event.getNode().getNodeId())) {
            return;
        }
        currentNode.setName(event.getNode().getName());
        tv_channel_name.setText(event.getNode().getName());
        currentNode.setConnParams(event.getNode().getConnParams());
        currentNode.setDev_user(event.getNode().getDev_user());
        currentNode.setDev_passaword(event.getNode().getDev_passaword());
        currentNode.setDev_stream_no(event.getNode().getDev_stream_no());
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_dvr_set;
    }

    @Override
    public void initView() {
        super.initView();
        // The shared list of all known nodes. Both branches below select nodes from it by parent
        // id.
        List<HaiqoraPlayNode> allNodes = app.getAllNodes();
        //根据改密状态和设备类型决定是否隐藏密码管理入口

        if (currentNode.changeDevicePwd == 2 || currentNode.dev_type == 2) {
            // Also hidden when dev_type is 2. For a camera, the isTopCamera branch below sets this
            // row's visibility again, so this rule only decides the outcome for nodes that are not
            // cameras.
            id__ll_pwd_manager.setVisibility(View.GONE);
        }


        channelNodes = new ArrayList<>();
        // A DVR's channels are the nodes whose parent id equals this node's dwNodeId.
        if (currentNode.isDvr()) {
            //如果是主设备dvr
            for (int k = 0; k < allNodes.size(); k++) {
                HaiqoraPlayNode node = allNodes.get(k);
                if (node.getParentId().equals(currentNode.getNode().dwNodeId)) {
                    //找到他的子节点
                    channelNodes.add(node);
                }
            }
            // With no children, selectedChannel stays null. The guard further down then skips the
            // labels and the device query.
            if (channelNodes.size() > 0) {
                selectedChannel = channelNodes.get(0);
            }
            id__ll_channel_content.setVisibility(View.GONE);
        } else if (currentNode.isCamera()) {
            //如果是子节点
            selectedChannel = currentNode;

            // A camera's list includes itself, because its own parent id matches.
            for (int k = 0; k < allNodes.size(); k++) {
                HaiqoraPlayNode node = allNodes.get(k);
                if (node.getParentId().equals(currentNode.getParentId())) {
                    channelNodes.add(node);
                }
            }

            // A camera page cannot switch channels, so the channel picker row is removed.
            findViewById(R.id.id__ll_channel).setVisibility(View.GONE);
            if (currentNode.isTopCamera()) {
                findViewById(R.id.id__ll_param).setVisibility(View.VISIBLE);
                //顶级摄像机显示参数和密码管理入口
                id__ll_pwd_manager.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.id__ll_param).setVisibility(View.GONE);
                // Non-top cameras lose both the parameter entry and the password entry, whatever
                // the earlier check decided.
                id__ll_pwd_manager.setVisibility(View.GONE);
            }
        }

        // Runs only when there is at least one channel. For example, dev_ch_no 0 shows "CH1". When
        // the node is neither a DVR nor a camera, channelNodes stays empty and nothing here runs.
        if (channelNodes.size() > 0) {
            tv_channel.setText("CH" + (selectedChannel.getDev_ch_no() + 1));
            tv_channel_name.setText("" + selectedChannel.getName());
            fetchDevInfo(selectedChannel);
        }

    }

    @Override
    public boolean parseIntent(Intent intent) {

        // app is assigned here because initView and every request method read the SDK client and
        // node list from it.
        app = (HaiqoraApplication) getApplicationContext();
        String nodeId = intent.getStringExtra("nodeId");
        // A non-empty "nodeId" extra, as sent by startWithNodeId, takes priority and is looked up
        // in the application's node list. Otherwise the serialized "node" extra from startWithNode
        // is used.
        if (!TextUtils.isEmpty(nodeId)) {
            List<HaiqoraPlayNode> allNodes = app.getAllNodes();
            currentNode = NodeUtils.findNode(allNodes, nodeId);
            if (currentNode == null) {
                // The page is closed when the id matches no known node.
                finish();
            }
        } else {
            currentNode = (HaiqoraPlayNode) intent.getSerializableExtra("node");
        }

        return super.parseIntent(intent);
    }

    /**
     * Opens the page with the node object itself, read back in parseIntent under "node".
     */
    public static void startWithNode(Context context, HaiqoraPlayNode node) {
        Intent intent = new Intent(context, HaiqoraDvrSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Opens the page with only the node id. parseIntent resolves it against the application's
     * current node list.
     */
    public static void startWithNodeId(Context context, String nodeId) {
        Intent intent = new Intent(context, HaiqoraDvrSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("nodeId", nodeId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void fetchDevInfo(final HaiqoraPlayNode node) {
        // Fresh holder per query, so values from a previously selected channel are not reused.
        devInfo = new DevInfo();

        final PlayerConfig playerConfig = app.getSdkClient();

        // The spinner is hidden on whichever path ends the chain: in handleConnectResult for
        // offline or old devices, or in queryDevAbility or applyAbilityToViews.
        showLoading();
        //请求devhardInfo信息 为后面读取录像存储等信息提供条件
        DeviceRequest.runAsync(() -> connectDevice(playerConfig, node));
    }

    private void connectDevice(PlayerConfig playerConfig, final HaiqoraPlayNode node) {
        // The shared client is reset before each device-info request. It is the same instance
        // released in onDestroy.
        playerConfig.reset();
        // Blocks until the device replies and fills the devInfo created in fetchDevInfo. The
        // result is handed to the main thread through handler.
        final int connectStatus = playerConfig.getDevInfo(node.getConnParams(), devInfo);
        // The connect status is checked on the main thread because the result path touches views
        // and shows toasts.
        handler.post(() -> handleConnectResult(connectStatus, playerConfig, node));
    }

    private void handleConnectResult(int connectStatus, final PlayerConfig playerConfig, final HaiqoraPlayNode node) {
        // Any status other than 0 counts as offline. devInfo is cleared and a toast is shown, and
        // the ability query is not sent.
        if (connectStatus == 0) {
            //在线
            LogUtils.log("devVersion: " + devInfo.usDevVerNo);
            // Example: a usDevVerNo of 534 marks an old device and stops here. No ability query
            // runs, so the ability-driven rows keep their current visibility and abilityLevel
            // keeps its previous value. A value of 535 goes on to queryDevAbility.
            if (devInfo.usDevVerNo < 535) {
                hideLoading();
                isOldDevice = true;
                FileLogger.logBlue("CallCustomFunc", "haiqoraisOldDev:是老设备");
            } else {
                isOldDevice = false;
                // The second request also blocks, so it goes back to a worker thread.
                DeviceRequest.runAsync(() -> queryDevAbility(playerConfig, node));
            }
        } else {
            hideLoading();
            devInfo = null;
            ToastUtil.show(getActivity(), R.string.offlines_);
        }
    }

    private void queryDevAbility(PlayerConfig playerConfig, HaiqoraPlayNode node) {
        String jsonStr;
        HaiqoraReqDevAbilityLevel haiqoraReqDevAbilityLevel = new HaiqoraReqDevAbilityLevel();
        haiqoraReqDevAbilityLevel.setOperation(109);
        haiqoraReqDevAbilityLevel.setRequest_Type(0);
        // A synchronous custom-function call made on the worker thread, with the request object
        // encoded by toBytes.
        DevResponse devResponse = playerConfig.callCustomFunc(node.getConnParams(), DeviceRequest.CUSTOM_FUNC, haiqoraReqDevAbilityLevel.toBytes());
        // With a null response or ret -1, only the spinner is hidden. The menu rows keep their
        // layout visibility.
        if (devResponse == null || devResponse.ret == -1) {
            runOnUiThread(() -> hideLoading());
            return;
        }

        try {
            jsonStr = devResponse.responseJson;
            FileLogger.logBlue("CallCustomFunc", "CallCustomFunc:" + jsonStr);
            // When parsing throws a JSONException, only the stack trace is printed and
            // applyAbilityToViews is not posted.
            abilityLevel = JSON.parseObject(jsonStr, HaiqoraDevAbilityLevel.class);
            // The view updates are posted to the UI thread because this method runs on a worker
            // thread.
            runOnUiThread(this::applyAbilityToViews);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    private void applyAbilityToViews() {
        hideLoading();
        // Returns before any flag is read if the storage row is not bound. abilityLevel is already
        // set at that point.
        if (id__ll_record_storage == null) {
            return;
        }

        HaiqoraDevAbilityLevel.ValueBean valueBean = abilityLevel.getValue();
        FileLogger.logBlue("CallCustomFunc", "ValueBean:" + valueBean);
        if (valueBean == null) {
            return;
        }

        // Each flag shows its row only when it equals 1. Any other value, for example
        // Enable_Storage 0, hides the row.
        if (valueBean.getEnable_Storage() == 1) {
            id__ll_record_storage.setVisibility(View.VISIBLE);
        } else {
            id__ll_record_storage.setVisibility(View.GONE);
        }
        if (valueBean.getPicture_Ctrl() == 1) {
            haiqora_dev_basic_settings.setVisibility(View.VISIBLE);
        } else {
            haiqora_dev_basic_settings.setVisibility(View.GONE);
        }
        String string = "valueBean.getPicture_Ctrl(): " + valueBean.getPicture_Ctrl();
        if (valueBean.getEConfigPic() == 1) {
            id__ll_video_adjustment.setVisibility(View.VISIBLE);
        } else {
            id__ll_video_adjustment.setVisibility(View.GONE);
        }
        // The cloud row's switch state is loaded only when the device reports cloud storage.
        // Otherwise the row is hidden and no query is sent.
        if (valueBean.getCloud_Storage() == 1) {
            id__ll_cloud.setVisibility(View.VISIBLE);
            queryCloudSwitch();
        } else {
            id__ll_cloud.setVisibility(View.GONE);
        }
    }

    private void queryCloudSwitch() {
        final PlayerConfig playerConfig = app.getSdkClient();
        HaiqoraChannelInfoReq channelInfoReq = new HaiqoraChannelInfoReq();
        // Same operation code and channel field as setCloudEnabled, but with Request_Type 0
        // instead of 1 and no enable value.
        channelInfoReq.setOperation(0x77);
        channelInfoReq.setRequest_Type(0);
        channelInfoReq.setValue(new HaiqoraChannelInfoReq.ValueBean().setChannel(selectedChannel.getDev_ch_no()));

        Gson writer = new Gson();
        // The Gson string is only written to the log. The bytes actually sent come from toBytes.
        String inputJson = writer.toJson(channelInfoReq);
        FileLogger.logBlue("CallCustomFunc", "inputJson:" + inputJson);
        // new Handler() binds to the looper of the calling thread. That is the main thread here,
        // since this method is reached through runOnUiThread.
        final Handler handler = new Handler();
        DeviceRequest.sendRequest(playerConfig, selectedChannel.getConnParams(), channelInfoReq.toBytes(), handler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onSuccess(DevResponse devResponse) {
                //在线
                FileLogger.logBlue("getCloudSwitch", ":" + devResponse.responseJson + "   " + devResponse.ret);
                try {
                    HaiqoraChannelInfoReq haiqoraChannelInfoReq = JSON.parseObject(devResponse.responseJson, HaiqoraChannelInfoReq.class);
                    HaiqoraChannelInfoReq.ValueBean valueBean = haiqoraChannelInfoReq.getValue();
                    // The switch changes only when Result is 1 and a value is present. An enable
                    // value of 1 checks it, and any other value unchecks it. On failure the switch
                    // is left as it was.
                    if (haiqoraChannelInfoReq.getResult() == 1 && valueBean != null) {
                        if (valueBean.getEnable() == 1) {
                            sw_cloud.setChecked(true);
                        } else {
                            sw_cloud.setChecked(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Integer msg) {

            }
        });
    }


    /**
     * status is 1 to enable or 2 to disable, as chosen in onViewClicked1. Success only logs and
     * hides the spinner. Failure does not move the switch back.
     */
    private void setCloudEnabled(int status) {

        showLoading();
        final PlayerConfig playerConfig = app.getSdkClient();
        HaiqoraChannelInfoReq channelInfoReq = new HaiqoraChannelInfoReq();
        channelInfoReq.setOperation(0x77);
        channelInfoReq.setRequest_Type(1);
        // The channel number comes from selectedChannel, so the setting applies to the channel
        // currently chosen on this page.
        channelInfoReq.setValue(new HaiqoraChannelInfoReq.ValueBean().setChannel(selectedChannel.getDev_ch_no()).setEnable(status));
        Gson writer = new Gson();
        String inputJson = writer.toJson(channelInfoReq);
        FileLogger.logBlue("CallCustomFunc", "inputJson:" + inputJson);
        final Handler handler = new Handler();
        DeviceRequest.sendRequest(playerConfig, selectedChannel.getConnParams(), channelInfoReq.toBytes(), handler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onSuccess(DevResponse devResponse) {
                //在线
                FileLogger.logBlue("setCloudSwitch", ":" + devResponse.responseJson + "   " + devResponse.ret);
                hideLoading();
            }

            @Override
            public void onFailure(Integer msg) {

                hideLoading();
            }
        });
    }

    /**
     * 修改通道名称，成功后同步到selectedChannel并发送事件
     *
     * @param name 新名称
     */
    private void renameChannel(final String name) {
        // The rename goes through DeviceApi rather than the device SDK. The local name changes
        // only in onSuccess, so a failed update leaves selectedChannel and the label untouched.
        AddDeviceRequest addDeviceRequest = new AddDeviceRequest();
        addDeviceRequest.setNode(selectedChannel);
        addDeviceRequest.setName(name);
        DeviceApi.updateDevice(addDeviceRequest, new Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onFailure(Integer resId) {
                hideLoading();
                showResult(resId);
            }

            @Override
            public void onSuccess(Integer resId) {

                hideLoading();
                showResult(resId);
                // The in-memory node and the label are updated before the event is posted, so
                // subscribers see the new name on selectedChannel.
                selectedChannel.setName(name);
                tv_channel_name.setText(name);
                PlayNodeRequest event = new PlayNodeRequest(selectedChannel);
                // Posts a PlayNodeRequest. This activity is itself subscribed; RefreshNodeEvent
                // copies the new name onto currentNode only when the channel is currentNode.
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 展示重命名弹框
     */
    private void showRenameDialog() {
        // The input is prefilled with the current name. The input callback is empty because
        // confirmNicknameInput reads the text field directly when the positive button is pressed.
        new MaterialDialog.Builder(getActivity())
                .title(R.string.modify_s_nickname)
                .input("", selectedChannel.getName(), (dialog, input) -> {
                })
                .cancelable(true)
                .positiveText(R.string.confirms_)
                .negativeText(R.string.strings__cancel)
                .onPositive((dialog, which) -> confirmNicknameInput(dialog, which))
                .onNegative((dialog, which) -> dialog.dismiss())
                .build()
                .show();
    }


    /**
     * 确认重命名输入
     */
    private void confirmNicknameInput(MaterialDialog dialog, DialogAction which) {
        String inputContent = dialog.getInputEditText().getText().toString();
        LogUtils.debug("输入的内容=" + inputContent);
        // Only a zero-length entry is rejected: it shows a hint and closes the dialog. Text made
        // only of spaces is not empty and is sent as the new name.
        if (TextUtils.isEmpty(inputContent)) {
            Toast.makeText(getActivity(), R.string.sensor_s_inputname_hint, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } else {
            renameChannel(inputContent);
        }
    }

    private void showChannelSelectDialog() {
        // With no channels there is nothing to pick, so no dialog is shown.
        if (channelNodes.isEmpty()) {
            return;
        }

        String[] channelNames = new String[channelNodes.size()];
        int position = 0;
        // Labels follow list position, not dev_ch_no. The current channel is preselected by node
        // id, with position 0 if it is not found. Example: three channels with the second selected
        // give CH1, CH2, CH3 and preselect index 1.
        for (int i = 0; i < channelNodes.size(); i++) {
            channelNames[i] = "CH" + (i + 1);
            if (selectedChannel.getNodeId().equals(channelNodes.get(i).getNodeId())) {
                position = i;
            }
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(HaiqoraDvrSetActivity.this).setTitle(R.string.select_channel);
        dialog.setSingleChoiceItems(channelNames, position, (dialogInterface, which) -> onChannelSelected(dialogInterface, which));
        dialog.show();
    }

    /**
     * which is the list index from the dialog. The device-info and ability queries rerun for the
     * new channel, which refreshes isOldDevice, abilityLevel and the visible rows.
     */
    private void onChannelSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        selectedChannel = channelNodes.get(which);
        tv_channel_name.setText("" + selectedChannel.getName());
        tv_channel.setText("CH" + (which + 1));
        fetchDevInfo(selectedChannel);
    }

    @OnClick({R.id.id__ll_dev_info, R.id.id__ll_pwd_manager, R.id.id__ll_record_storage, R.id.id__ll_time_set, R.id.id__ll_update, 2131296790})
    public void onViewClicked(View v) {

        Intent intent = null;
        // Each case only builds an intent, and one startActivity at the end launches it. The
        // firmware case starts its own screen and leaves intent null.
        switch (v.getId()) {
            case R.id.id__ll_dev_info:
                intent = new Intent(this, HaiqoraAcDevInfoNew.class);
                // "currentId" carries a node's connection parameters throughout this class. The
                // device-info screen gets currentNode's parameters and the old-device flag.
                intent.putExtra("currentId", currentNode.getConnParams());
                intent.putExtra("deviceName", currentNode.getName());
                intent.putExtra("isOldDev", isOldDevice);
                break;

            case R.id.id__ll_pwd_manager:
                // For a camera, the password screen targets its parent node when the parent is in
                // the node list. Otherwise it falls back to the camera itself, and non-camera
                // nodes always use themselves.
                if (currentNode.isCamera()) {
                    List<HaiqoraPlayNode> allNodes1 = app.getAllNodes();
                    HaiqoraPlayNode parentNode = null;
                    for (int k = 0; k < allNodes1.size(); k++) {
                        HaiqoraPlayNode node = allNodes1.get(k);

                        // Matches the parent by comparing each node's dwNodeId with this camera's
                        // parent id. The loop stops at the first match.
                        if (node.node.dwNodeId.equals(currentNode.getParentId())) {
                            //找到他的父节点
                            parentNode = node;
                            break;
                        }
                    }
                    if (parentNode != null) {
                        intent = new Intent(this, HaiqoraAcDevSetPassword.class);
                        intent.putExtra("currentId", parentNode.getConnParams());
                        intent.putExtra("devuser", parentNode.dev_user);
                        intent.putExtra("nodeId", parentNode.node.dwNodeId);
                        intent.putExtra("deviceName", parentNode.getName());
                    } else {
                        intent = new Intent(this, HaiqoraAcDevSetPassword.class);
                        intent.putExtra("currentId", currentNode.getConnParams());
                        intent.putExtra("devuser", currentNode.dev_user);
                        intent.putExtra("nodeId", currentNode.node.dwNodeId);
                        intent.putExtra("deviceName", currentNode.getName());
                    }
                } else {
                    intent = new Intent(this, HaiqoraAcDevSetPassword.class);
                    intent.putExtra("currentId", currentNode.getConnParams());
                    intent.putExtra("devuser", currentNode.dev_user);
                    intent.putExtra("nodeId", currentNode.node.dwNodeId);
                    intent.putExtra("deviceName", currentNode.getName());
                }
                break;
            case R.id.id__ll_record_storage:
                intent = new Intent(this, AcRecordStorageManage.class);
                // abilityLevel is passed as is and may be null if the ability query has not
                // succeeded yet.
                intent.putExtra("DevAbilityLevel", abilityLevel);
                intent.putExtra("node", selectedChannel);
                intent.putExtra("currentId", currentNode.getConnParams());
                break;
            case R.id.id__ll_time_set:
                // Both time screens get identical extras. Only the target screen depends on the
                // version check in handleConnectResult.
                if (isOldDevice) {
                    intent = new Intent(this, HaiqoraAcDevTime.class);
                    intent.putExtra("currentId", currentNode.getConnParams());
                    intent.putExtra("title", currentNode.getName());
                } else {
                    intent = new Intent(this, HaiqoraAcDevTimeNew.class);
                    intent.putExtra("currentId", currentNode.getConnParams());
                    intent.putExtra("title", currentNode.getName());
                }
                break;
            // Firmware update targets selectedChannel's connection. It starts its screen directly,
            // so intent stays null and the common startActivity at the end is skipped.
            case R.id.id__ll_update:
                //更新板卡固件
                startActivity(new Intent(this, AcHaiqoraDeviceVersion.class).putExtra("currentId", selectedChannel.getConnParams()));
                break;
            default:
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The cloud switch, rename, channel picker and reboot act in place. The other entries open
     * screens, mostly built from selectedChannel.
     */
    @OnClick({R.id.id__ll_modify_name, R.id.id__ll_channel, R.id.id__ll_dev_basic_settings, R.id.id__ll_video_adjustment, R.id.id__ll_video_image_control, R.id.id__ll_video_advance_setting, R.id.id__ll_video_plan, R.id.id__ll_common_alarm, R.id.sw_cloud
            , R.id.id__btn_reboot})
    public void onViewClicked1(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.sw_cloud:
                // isChecked is read after the tap has toggled the switch, so a switch that is now
                // on sends 1 and one that is now off sends 2.
                int status = sw_cloud.isChecked() ? 1 : 2;
                setCloudEnabled(status);
                break;
            // share_to being null or empty is the condition for renaming. Any other value only
            // shows a toast.
            case R.id.id__ll_modify_name:
                //只要不是分享的才能重命名
                if (TextUtils.isEmpty(selectedChannel.share_to)) {
                    showRenameDialog();
                } else {
                    showToast(getString(R.string.not_support_modify));
                }
                break;
            case R.id.id__ll_channel:
                showChannelSelectDialog();
                break;
            case R.id.id__ll_video_adjustment:
                //图像效果
                intent = new Intent(this, HaiqoraAcDevImageColor.class);
                intent.putExtra("currentId", selectedChannel.getConnParams());
                intent.putExtra("dev_ch_no", selectedChannel.dev_ch_no);
                break;
            case R.id.id__ll_dev_basic_settings: //设备基本控制 翻转等
                // Unlike the image-control entry, basic control is addressed with currentNode's
                // parameters and channel number. "reversion" is added only when the ability value
                // is known.
                intent = new Intent(this, HaiqoraAcDevBasicControl.class);
                intent.putExtra("currentId", currentNode.getConnParams());
                if (abilityLevel != null && abilityLevel.getValue() != null)
                    intent.putExtra("reversion", abilityLevel.getValue().getEnable_Inversion());
                intent.putExtra("dev_ch_no", currentNode.dev_ch_no);
                intent.putExtra("deviceName", currentNode.getName());
                break;
            case R.id.id__ll_video_image_control:
                intent = new Intent(this, HaiqoraAcDevImageControl.class);
                intent.putExtra("currentId", selectedChannel.getConnParams());
                if (abilityLevel != null && abilityLevel.getValue() != null)
                    intent.putExtra("reversion", abilityLevel.getValue().getEnable_Inversion());
                intent.putExtra("dev_ch_no", selectedChannel.dev_ch_no);
                intent.putExtra("deviceName", selectedChannel.getName());
                break;
            case R.id.id__ll_video_advance_setting:
                intent = new Intent(this, HaiqoraAcDevAdvanceSettings.class);
                intent.putExtra("currentId", selectedChannel.getConnParams());
                intent.putExtra("dev_ch_no", selectedChannel.dev_ch_no);
                intent.putExtra("deviceName", selectedChannel.getName());
                intent.putExtra("devAbilityLevel", abilityLevel);
                break;
            case R.id.id__ll_common_alarm:
                // The multi-alarm screen is used only when the ability flag is exactly 1. A
                // missing abilityLevel or value falls back to the standard alert screen, and both
                // receive the same extras.
                if (abilityLevel != null && abilityLevel.getValue() != null && abilityLevel.getValue().getEnable_Milti_Alarm() == 1) {
                    intent = new Intent(this, AcHaiqoraMultiAlarmSettings.class);
                } else {
                    intent = new Intent(this, HaiqoraAcAlertSettings.class);
                }
                intent.putExtra("currentId", selectedChannel.getConnParams());
                intent.putExtra("sDevId", selectedChannel.node.sDevId);
                intent.putExtra("dwNodeId", selectedChannel.node.dwNodeId);
                intent.putExtra("deviceName", selectedChannel.getName());
                break;
            case R.id.id__ll_video_plan:
                // Old devices get a toast and no intent, so nothing is launched.
                if (isOldDevice) {
                    ToastUtil.show(this, R.string.dev_nots__support);
                } else {
                    intent = new Intent(this, HaiqoraVideoPlanActivity.class);
                    intent.putExtra("currentId", selectedChannel.getConnParams());
                    // The dwNodeId extra here is the channel's parent node id, not its own.
                    intent.putExtra("dwNodeId", selectedChannel.node.dwParentNodeId);
                    intent.putExtra("iChNo", selectedChannel.getDev_ch_no());
                }
                break;
            case R.id.id__btn_reboot:
                // Confirming the dialog calls onRebootConfirmed, which dismisses it and calls
                // rebootDevice. Cancel has no listener.
                new ui.dialog.MessageDialog.Builder(getActivity()).setTitleRes(R.string.restart_device).setPositiveButtonRes(R.string.confirms_, (dialogInterface, which) -> onRebootConfirmed(dialogInterface, which)).setNegativeButtonRes(R.string.strings__cancel, null).create();
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Dismisses first so the dialog does not stay on screen while the reboot request and its
     * spinner run.
     */
    private void onRebootConfirmed(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        rebootDevice();
    }

    @OnClick({R.id.id__ll_param, R.id.btn_delete, R.id.id__ll_video_light_setting})
    public void onViewClicked2(View v) {

        Intent intent = null;
        switch (v.getId()) {
            case R.id.id__ll_param:
                //摄像机信息
                HaiqoraModifyDeviceActivity.startModifyDevice(this, currentNode);
                break;
            case R.id.btn_delete:
                //删除设备
                confirmDeleteDevice(currentNode);
                break;
            case R.id.id__ll_video_light_setting:
                //智能灯光设置
                intent = new Intent(this, AcHaiqoraDevLightSettings.class);
                intent.putExtra("currentId", selectedChannel.getConnParams());
                intent.putExtra("dev_ch_no", selectedChannel.dev_ch_no);
                break;
            default:
                break;
        }
        if (intent != null) {

            startActivity(intent);
        }

    }

    //重启设备
    public void rebootDevice() {

        // The node is checked for null, but the request is addressed with selectedChannel's
        // connection parameters.
        HaiqoraPlayNode currentNode = this.currentNode;
        if (currentNode != null) {

            showLoading();
            final PlayerConfig playerConfig = app.getSdkClient();
            // The request is built by hand: Operation 11, Request_Type 1, and a Value object with
            // Child 1. It is sent as the string's bytes in the platform default charset.
            final JSONObject json = new JSONObject();
            json.put("Operation", 11);
            json.put("Request_Type", 1);
            JSONObject value = new JSONObject();
            value.put("Child", 1);
            json.put("Value", value);
            final String inputJson = json.toString();
            FileLogger.logBlue("CallCustomFunc", "inputJson:" + inputJson);
            final Handler handler = new Handler();
            DeviceRequest.sendRequest(playerConfig, selectedChannel.getConnParams(), inputJson.getBytes(), handler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
                @Override
                public void onSuccess(DevResponse devResponse) {
                    //在线
                    hideLoading();
                    FileLogger.logBlue("reboot", ":" + devResponse.responseJson + "   " + devResponse.ret);
                    try {
                        HaiqoraDevHardInfoRet haiqoraChannelInfoReq = JSON.parseObject(devResponse.responseJson, HaiqoraDevHardInfoRet.class);
                        // A null parse result or any Result other than 1 shows the reboot-failed
                        // toast. On success, confirming the follow-up dialog closes this page.
                        if (haiqoraChannelInfoReq != null && haiqoraChannelInfoReq.Result == 1) {
                            //成功
                            new ui.dialog.MessageDialog.Builder(getActivity())
                                    .setTitleRes(R.string.start_device_tips)
                                    .setPositiveButtonRes(R.string.confirms_,
                                            (dialogInterface, i) -> {
                                                dialogInterface.dismiss();
                                                finish();
                                            })
                                    .setNegativeButtonRes(R.string.strings__cancel, null)
                                    .create();

                        } else {
                            ToastUtil.show(getActivity(), R.string.device_s_reboot_f);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Integer msg) {

                    // The loading spinner is hidden here as well as in onSuccess.
                    hideLoading();
                    ToastUtil.show(getActivity(), R.string.device_s_reboot_f);
                }
            });

        }
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(HaiqoraDvrSetActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared SDK client is released when the page is destroyed, then the EventBus
        // subscription is removed.
        app.getSdkClient().release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击删除设备后
     */
    private void confirmDeleteDevice(final HaiqoraPlayNode node) {

        // The dialog cannot be cancelled by touching outside it. onCancel does nothing, so only
        // the confirm button triggers the delete.
        MessageDialog messageDialog = new MessageDialog.Builder().setMessage(getString(R.string.unbind_and_s_delete_device)).setCancelable(false).setShowCancel(true).build();
        messageDialog.setListener(new MessageDialog.Listener() {
            @Override
            public void onConfirm() {


                //调用删除方法，再刷新设备列表
                showLoadingMessage(null);
                // On success, push is re-enabled, a SessionStub event is posted, the home screen
                // is opened and this page finishes. On failure the result is shown and the page
                // stays open.
                DeviceApi.deleteDevice(node, new Callbacks.SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onSuccess(Integer msg) {

                        hideLoading();
                        showResult(msg);
                        //删除设备后退出页面
                        PushUtils.pushEnabled = true;
                        EventBus.getDefault().post(new SessionStub());
                        startActivity(new Intent(getActivity(), HaiqoraMainHomeActivity.class));
                        finish();
                        //跳转至首页
                    }

                    @Override
                    public void onFailure(Integer result) {
                        //删除失败
                        hideLoading();
                        showResult(result);
                    }
                });
            }

            @Override
            public void onCancel() {
            }

        });
        // The simple class name of the device-list fragment is used as the dialog's fragment tag.
        messageDialog.show(getSupportFragmentManager(), HaiqoraFgDevListManager.class.getSimpleName());
    }

}
