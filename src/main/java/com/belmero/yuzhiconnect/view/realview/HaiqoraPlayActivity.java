/*
 * Runs the live-view screen for one or more device nodes passed in the launching Intent, rendering
 * them in a multi-window play layout with controls for talk, listening, snapshot, recording,
 * stream quality, pan-tilt commands, presets and a strip of recent alarm events. parseIntentData
 * takes the first node as the current one. onInitViews then registers the layout's selection and
 * state listeners, starts the players, sets the split count and orientation, and queries the alarm
 * list. Alarm results are filtered to the current device, counted for today and given image URLs
 * from a shared cache or a server lookup. Node updates arrive over EventBus, and the lifecycle
 * methods reload or refresh the play layout.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TDateTime;
import com.Player.web.response.AlarmInfo;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.websocket.Header;
import com.NorteNo.Realview.HaiqoraDevAbilityLevel;
import com.NorteNo.Realview.HaiqoraMenuBean;
import com.NorteNo.Realview.HaiqoraMessageInfo;
import com.NorteNo.Realview.HaiqoraPlayLayout;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.HaiqoraReqDevAbilityLevel;
import com.NorteNo.Realview.MultiChannelAlarm;
import com.NorteNo.Realview.QueryFileUrlRequest;
import com.NorteNo.Realview.QueryFileUrlResponse;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.bean.HaiqoraAlarmBean;
import com.belmero.yuzhiconnect.custom.CloudStateView;
import com.belmero.yuzhiconnect.listadapter.HaiqoraPlayEventAdapter;
import com.belmero.yuzhiconnect.listadapter.PrePointAdapter;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.MessageDetailActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraPayYunServiceActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraWebActivity;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraDvrSetActivity;
import com.belmero.yuzhiconnect.view.dvr.call.CallReminderSettingsActivity;

import app.account.AccountManager;
import app.account.Callbacks;
import app.base.callback.PermissionCallback;
import app.model2.SelectChangeListener;
import app.model2.SnapCallback;
import app.model2.StateChangeListener;
import app.model2.ToastUtil;
import app.util.DeviceRequest;
import app.core.Constants;
import app.main.common.alarm.CloudConnector;
import app.core.P2pConnector;
import app.model4.PlayNodeRequest;
import app.model3.PrePoint;
import app.push.util.PushUtils;
import app.ui.PrePointHelper;
import app.camera.control.FileLogger;
import app.player.VideoPlayer;
import app.util.LogUtils;
import app.client.WebSdkApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放页面：支持多路预览，预置点
 */
public class HaiqoraPlayActivity extends HaiqoraWithBackActivity {
    private static final int NONE_VALUE = 0;
    private static final int ONE_VALUE = 1;
    /**
     * Request codes passed to checkPermissions, one for each of the record, snapshot and talk
     * permission flows.
     */
    private static final int REQUEST_CODE_RECORD = 0x100;
    private static final int REQUEST_CODE_SCREEN_SHOT = 0x101;
    private static final int REQUEST_CODE_SPEAK = 0x102;
    /**
     * Passed to showPermissionDialog by all three permission flows when a permission is
     * permanently denied.
     */
    private static final int PERMISSION_DENIED_CODE = 0x2710;

    /**
     * Preset grid modes toggled by toggleEditMode. In MODE_EDIT, tapping a preset that has an
     * image flips its selection instead of moving the camera.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_EDIT = 1;

    @BindView(R.id.id__title_layout)
    public View title_layout;
    @BindView(R.id.id__title)
    public TextView title;
    @BindView(R.id.id__btn_stream)
    public TextView id__btn_stream;
    @BindView(R.id.id_quality_high)
    public RadioButton haiqorarbMainStream;
    @BindView(R.id.id_quality_clear)
    public RadioButton haiqorarbSubStream;
    @BindView(R.id.id__playLayout)
    public HaiqoraPlayLayout playLayout;
    @BindView(R.id.id__layout_menu2)
    public RecyclerView layoutMenu2;
    @BindView(R.id.id__layout_preset)
    public View layoutPreset;

    @BindView(R.id.id__btn_talk)
    public ImageView btnTalk;
    @BindView(R.id.playviewid_cloud_talk)
    public ImageButton btnTalkLand;
    @BindView(R.id.id__btn_audio)
    public ImageView btnAudio;
    @BindView(R.id.playviewid_cloud_sound)
    public ImageButton btnAudioLand;
    @BindView(R.id.id__id__btn_snap)
    public ImageView btnSnap;
    @BindView(R.id.id__id__btn_record)
    public ImageView btnRecord;
    @BindView(R.id.btnid_record)
    public ImageButton btnRecordLand;
    @BindView(R.id.id__btn_setting)
    public ImageView btnSetting;

    @BindView(R.id.id__ll_menu)
    public View ll_menu;
    @BindView(R.id.id__ib_exit_full_screen)
    public View ib_exit_full_screen;
    @BindView(R.id.ll_talk_press_land)
    public LinearLayout ll_talk_press_land;
    @BindView(R.id.ll_land_control_layout1)
    public View ll_land_control_layout1;
    @BindView(R.id.ll_land_control_layout2)
    public View ll_land_control_layout2;

    @BindView(R.id.id__ll_cloud_state)
    public CloudStateView cloudStateView;
    @BindView(R.id.tv_event_num)
    public TextView tv_event_num;

    @BindView(R.id.id__layout_ptz)
    public View layoutPtz;
    @BindView(R.id.id__ptz_main)
    public RelativeLayout rlPtzMain;

    /**
     * Ids of three light radio buttons, kept in a fixed order.
     */
    public int[] lightIds = new int[]{R.id.id__rb_light1, R.id.id__rb_light2, R.id.id__rb_light3};

    @BindView(R.id.tv_preset_edit)
    public TextView tv_preset_edit;
    @BindView(R.id.recycler_prepoint)
    public RecyclerView recycler_prepoint;

    /**
     * Nodes from the Intent, in the same order as the play layout's windows. onSelectChanged uses
     * the window index directly as an index into this list.
     */
    private List<HaiqoraPlayNode> playNodes;
    /**
     * Node of the selected window. It drives the title, menu actions, alarm filtering and preset
     * storage, and parseIntentData guarantees it is non-null once the activity continues.
     */
    private HaiqoraPlayNode currentNode;

    private HaiqoraApplication application;
    private int editMode = MODE_NORMAL;
    private PrePointAdapter prePointAdapter;
    /**
     * Starts at -1 so the first status-2 callback always differs from the layout's stream type and
     * syncs the quality buttons. After that it mirrors the layout, and toggleStreamType reads it.
     */
    private int streamType = -1;
    //默认分屏数量
    private int onePageNum = ONE_VALUE;
    //是否开启对讲
    private boolean talking;
    /**
     * Rebuilt on every handleAlarmResponse and holds only alarms for the current device.
     */
    private List<HaiqoraAlarmBean> alarmBeans;
    public HaiqoraPlayEventAdapter eventAdapter;


    /**
     * Non-null while the traffic recharge dialog is open, which stops repeated -6151 statuses from
     * stacking dialogs. Both buttons reset it to null.
     */
    public AlertDialog.Builder alertDialogBuilder;
    /**
     * Set once the user cancels the recharge dialog; from then on showTrafficRechargeDialog does
     * nothing for this activity instance.
     */
    public boolean trafficDialogDismissed = false;

    /**
     * Counts every alarm in the last response whose time starts with today's date, including
     * alarms for other devices, because counting happens before the device filter.
     */
    public int todayAlarmCount = 0;



    /**
     * Filled by getDevAbilityLevel on a successful response; null until then.
     */
    public HaiqoraDevAbilityLevel devAbilityLevel;


    /**
     * Launches the player expecting a result. RESULT_OK comes back only when the event entry is
     * tapped, and the nodes travel as a serializable "nodes" extra that parseIntentData reads
     * back.
     */
    public static void startForResult(Activity activity, ArrayList<HaiqoraPlayNode> nodes) {
        Intent intent = new Intent(activity, HaiqoraPlayActivity.class);
        intent.putExtra("nodes", nodes);
        activity.startActivityForResult(intent, REQUEST_CODE_PLAY);
    }

    public static final int REQUEST_CODE_PLAY = 0xff11;

    /**
     * Same as startForResult but without a result, so a Context that is not an Activity can launch
     * it.
     */
    public static void start(Context context, ArrayList<HaiqoraPlayNode> nodes) {
        Intent intent = new Intent(context, HaiqoraPlayActivity.class);
        intent.putExtra("nodes", nodes);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_play;
    }

    @Override
    public boolean parseIntentData(Intent intent) {

        application = (HaiqoraApplication) getActivity().getApplication();
        playNodes = (ArrayList<HaiqoraPlayNode>) intent.getSerializableExtra("nodes");
        if (playNodes != null) {
            if (playNodes.size() > 0) {
                currentNode = playNodes.get(0);
            }
        }

        return currentNode != null;
    }

    @Override
    public void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        playLayout.setKeepScreenOn(true);
        initPlayCallbacks();
        title.setText(currentNode.getName());
        initMenuList();
        initDummy();
        cloudStateView.bind(currentNode);

    }

    private void initDummy() {
    }

    /**
     * Enters or leaves preset edit mode by setting every preset's locked flag and showing or
     * hiding the edit bar. It expects prePointAdapter to have been created by initPrePointList.
     */
    public void toggleEditMode() {
        if (editMode == MODE_EDIT) {
            editMode = MODE_NORMAL;
            for (int i = 0; i < prePointAdapter.getData().size(); i++) {
                prePointAdapter.getData().get(i).setLocked(false);
            }
            prePointAdapter.notifyDataSetChanged();
            findViewById(R.id.ll_edit_view).setVisibility(View.GONE);
        } else {
            editMode = MODE_EDIT;
            for (int i = 0; i < prePointAdapter.getData().size(); i++) {
                prePointAdapter.getData().get(i).setLocked(true);
            }
            prePointAdapter.notifyDataSetChanged();
            findViewById(R.id.ll_edit_view).setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void updateMenuItem(HaiqoraMenuBean.MenuType menuType, String ss, int imageRes, boolean enable, boolean smartOn) {
    }

    /**
     * Landscape hides the title and bottom menu and shows the exit-full-screen button and the
     * first landscape control row; portrait reverses this. The second landscape row is hidden in
     * both cases, and isLandscape is kept in step for the play layout.
     */
    public void applyOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            enterFullScreen();
            title_layout.setVisibility(View.GONE);
            ll_menu.setVisibility(View.GONE);
            playLayout.setLand(isLandscape);
            ib_exit_full_screen.setVisibility(View.VISIBLE);
            ll_land_control_layout1.setVisibility(View.VISIBLE);
            ll_land_control_layout2.setVisibility(View.GONE);
        } else {
            isLandscape = false;
            exitFullScreen();
            title_layout.setVisibility(View.VISIBLE);
            ll_menu.setVisibility(View.VISIBLE);
            playLayout.setLand(isLandscape);
            ib_exit_full_screen.setVisibility(View.GONE);
            ll_land_control_layout1.setVisibility(View.GONE);
            ll_land_control_layout2.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the horizontal event strip. Tapping an item's view with id parent wraps that alarm
     * and its type text in a message object and opens the detail screen. queryAlarms then fills
     * the strip.
     */
    public void initMenuList() {
        layoutMenu2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        eventAdapter = new HaiqoraPlayEventAdapter();
        eventAdapter.bindToRecyclerView(layoutMenu2);
        eventAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.parent) {
                HaiqoraAlarmBean item = eventAdapter.getData().get(position);
                HaiqoraMessageInfo haiqoraMessageInfo = new HaiqoraMessageInfo(getActivity(), item.getAlarmInfo());
                haiqoraMessageInfo.setMessage(item.getAlarmType());
                MessageDetailActivity.launch(getActivity(), haiqoraMessageInfo);
            }
        });
        queryAlarms();
    }


    /**
     * 初始化播放层的回调
     */
    public void initPlayCallbacks() {
        // A selected index past the end of playNodes (for example window 2 or 3 in a 4-way split
        // showing 2 nodes) shows the generic live title and keeps the previous currentNode.
        playLayout.setSelectChangeListener(new SelectChangeListener() {
            @Override
            public void onSelectChanged(int currentIndex) {
                if (currentIndex > playNodes.size() - 1) {
                    if (title != null) {
                        title.setText(R.string.main_s_category_live);
                    }
                } else {
                    currentNode = playNodes.get(currentIndex);
                    if (title != null) {
                        title.setText(currentNode.getName());
                    }
                }
            }
        });
        playLayout.setStateChangeListener(new StateChangeListener() {
            @Override
            public void onStateChanged(int i, int status, String width, String height, int streamType) {
                // Callbacks can arrive after the bound views are released, so nothing is touched
                // once playLayout is null.
                if (playLayout == null) {
                    return;
                }
                if (status == -6151) {
                    // 提示流量充值
                    showTrafficRechargeDialog();
                } else if (status == 2) {
                    if (HaiqoraPlayActivity.this.streamType != playLayout.getStreamType()) {
                        HaiqoraPlayActivity.this.streamType = playLayout.getStreamType();
                        if (HaiqoraPlayActivity.this.streamType == 1) {
                            haiqorarbSubStream.setChecked(true);
                            id__btn_stream.setText(R.string.video_mode_s_sd);
                        } else {
                            haiqorarbMainStream.setChecked(true);
                            id__btn_stream.setText(R.string.video_mode_s_hd);
                        }
                    }
                }

            }

            public void onLoadComplete() {

            }

            @Override
            public void onRecordChanged(int i, boolean recording) {
                if (btnRecord == null) {
                    return;
                }
                if (recording) {
                    setImageResourceSafe(btnRecord, R.drawable.haiqora_btn_recording);
                    btnRecordLand.setColorFilter(getResources().getColor(R.color.haiqora_colorPrimary));
                } else {
                    setImageResourceSafe(btnRecord, R.drawable.haiqora_btn_record_new);
                    btnRecordLand.setColorFilter(getResources().getColor(R.color.haiqora_white));
                }
            }

            @Override
            public void onListenChanged(int i, boolean isAudio) {
                if (btnAudio == null) {
                    return;
                }
                if (isAudio) {
                    setImageResourceSafe(btnAudio, R.drawable.haiqora_btn_voice_open_sel);
                    btnAudioLand.setImageResource(R.drawable.playview_cloud_sound_hhaiqora_);
                    btnAudioLand.setColorFilter(getResources().getColor(R.color.haiqora_colorPrimary));
                } else {
                    setImageResourceSafe(btnAudio, R.drawable.haiqora_btn_voice_close_nor);
                    btnAudioLand.setImageResource(R.drawable.playview_cloud_soundhaiqora_);
                    btnAudioLand.setColorFilter(getResources().getColor(R.color.haiqora_white));
                }
            }

            @Override
            public void onPptChanged(int i, boolean isTalking) {
                if (playLayout == null) {
                    return;
                }
                if (isTalking) {
                    setImageResourceSafe(btnTalk, R.drawable.haiqora_btn_talk__h);
                    btnTalkLand.setColorFilter(getResources().getColor(R.color.haiqora_colorPrimary));
                } else {
                    setImageResourceSafe(btnTalk, R.drawable.haiqora_btn_talk);
                    btnTalkLand.setColorFilter(getResources().getColor(R.color.haiqora_color_white));
                }
            }

            @Override
            public void onPlayingChanged(int i, boolean isPlay) {

            }

            @Override
            public void onCaptureChanged(int i, boolean isSnap) {

            }

            public void onStreamChanged(int i, int streamType) {

            }

            @Override
            public void onAlarmChanged(int i, boolean isOn) {

            }

            public void onMotionStateChanged(int i, boolean isOn) {

            }

            @Override
            public void onExperienceChanged(int i, boolean isOn) {
                if (playLayout != null) {
                    boolean smartOn = isOn && playLayout.canvases[i].getPrivacyState().getValue().Enable == 1;
                    updateMenuItem(HaiqoraMenuBean.MenuType.Privacy, getString(R.string.privacy_mode), R.drawable.btn_guard_s, isOn, smartOn);
                }

            }

            @Override
            public void onGridChanged(int i, boolean isOn) {
                if (playLayout != null) {
                    boolean smartOn = isOn && playLayout.canvases[i].getMultiChannelAlarm().getValue().getSmartTrack().getEnable() == 1;
                    updateMenuItem(HaiqoraMenuBean.MenuType.Track, getString(R.string.alarm_smart_track), R.drawable.btn_guard_s, isOn, smartOn);
                }
            }

            public void onSmartTrackStateChanged(int i, boolean isOn) {
                if (playLayout != null && isOn) {
                    playLayout.canvases[i].getMultiChannelAlarm().getValue().getSmartTrack().getEnable();
                }
            }
        });
        // The push registration id is handed to the layout before the players are created.
        playLayout.setPushToken(PushUtils.getRegistrationId());

        // Players are created with streamType still at its initial -1 and the scale type from
        // AccountManager.
        playLayout.initPlayers(this, playNodes, streamType, AccountManager.playScaleType);
        // Picks the split from the node count. For example, 3 nodes gives a 4-window page and 1
        // node gives a single window.
        if (playNodes != null) {
            if (playNodes.size() > 1) {
                onePageNum = 4;/*4分屏*/
            } else {
                onePageNum = ONE_VALUE;
            }
        }
        playLayout.setOnePageNum(onePageNum);
        // Applied once here because onConfigurationChanged fires only on later changes, not for
        // the starting orientation.
        applyOrientation(getResources().getConfiguration());
        // Feature buttons are hidden once, using the first node's capability flags; selecting
        // another window later does not re-check them.
        if (!currentNode.isSupportTalk) {
            findViewById(R.id.playviewid_cloud_talk).setVisibility(View.GONE);
            findViewById(R.id.llTalk).setVisibility(View.GONE);
        }
        if (!currentNode.isSupportAudio) {
            findViewById(R.id.playviewid_cloud_sound).setVisibility(View.GONE);
            findViewById(R.id.llAudio).setVisibility(View.GONE);
        }
        if (!currentNode.isSupportSdcardPlayback) {
            findViewById(R.id.id__btn_menu_record).setVisibility(View.GONE);
        }
        if (!currentNode.isSupportCloudPlayback) {
            findViewById(R.id.id__btn_menu_cloud).setVisibility(View.GONE);
        }
        // The call menu entry is hidden when either phone-ring playback or alarm push is
        // unsupported.
        if (!currentNode.isSupportPhoneRingPlayback) {
            findViewById(R.id.id__btn_menu_call).setVisibility(View.GONE);
        }
        if (!currentNode.isSupportAlarmPush) {
            findViewById(R.id.id__btn_menu_call).setVisibility(View.GONE);
        }
        if (!currentNode.isSupportSettings) {
            findViewById(R.id.id__btn_menu_setting).setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    public void setImageResourceSafe(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Aligns the playing player's motion-detection switch with type (0 or 1) away from the UI
     * thread. It reads the settings for channel 0 and writes them back only when the read returned
     * 0 and the enable flag differs, so an already matching device gets no write. Nothing happens
     * when no player exists or it is not playing.
     */
    public class MotionThread extends Thread {

        public int type = 0;

        public MotionThread(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            // The player core is fetched when the thread runs, so it reflects the layout's state
            // at that moment rather than at construction.
            VideoPlayer _m_player = playLayout.getPlayerCore();
            if (_m_player != null && _m_player.isPlaying()) {
                TAlarmMotionDetect detect = new TAlarmMotionDetect();
                long ret = _m_player.getMotionDetect(0, _m_player.deviceUrl, detect);
                if (ret == 0L && this.type != detect.bIfEnable) {
                    detect.bIfEnable = this.type;
                    ret = _m_player.setMotionDetect(_m_player.deviceUrl, detect);
                    if (ret == 0L) {
                        String str = "TAlarmMotionDetect:灵敏度" + detect.iLevel + "开关 ：" + detect.bIfEnable;

                    }
                }
            }
        }
    }

    /**
     * Called on the main thread for node updates posted on the event bus. currentNode is renamed
     * only when the update concerns that node. The alarm flag is only changed when the
     * update carries a priority and targets the node in the selected window, where priority 1
     * means enabled. The play layout's current node is then replaced with the posted node when it
     * is the same node.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshNodeEvent(PlayNodeRequest request) {
        if (currentNode.getNodeId().equals(request.getNode().getNodeId())) {
            currentNode.setName(request.getNode().getName());
        }
        if (title != null) {
            title.setText(currentNode.getName());
        }
        if (playLayout.getCurrentNode() != null) {
            // The alarm switch changes only when the event carries a priority and names the node
            // shown in the selected window.
            if (request.hasPriority) {
                if (playLayout.getCurrentNode().getNodeId().equals(request.getNode().getNodeId())) {
                    playLayout.setAlarmEnabled(playLayout.getIndex(), request.priority == 1);
                }
            }

            // The smart-track setting is applied to the current video canvas whenever the event
            // carries a delay, without the node-id check used for the alarm flag.
            if (request.hasDelay) {
                playLayout.getVideoCanvas().setSmartTrackEnable(request.delay);
            }
            if (playLayout.getCurrentNode().getNodeId().equals(request.getNode().getNodeId())) {
                playLayout.setCurrentNode(request.getNode());
            }
        }
    }

    /**
     * From Android 11 (API R) upward, recording starts without a storage permission check. Below
     * that, checkPermissions returning true means the permission is already held, so recording
     * starts at once; otherwise the callback decides later. Returning from system settings
     * re-checks write storage before recording.
     */
    private void checkRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startRecording();
            return;
        }
        boolean hasAllPermissions = checkPermissions(R.string.permissions_s_desc_record, REQUEST_CODE_RECORD, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {
                startRecording();
            }

            @Override
            public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
                Toast.makeText(getActivity(), R.string.record_s_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode, @NonNull List<String> perms) {
                showPermissionDialog(R.string.permissions_s_denied, R.string.permission_s_content, PERMISSION_DENIED_CODE);
            }

            @Override
            public void onSettingsReturned() {
                if (hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    startRecording();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasAllPermissions) {
            startRecording();
        }
    }

    /**
     * toggleRecording both starts and stops recording. Exceptions are printed and swallowed so a
     * failed toggle does not end the screen.
     */
    private void startRecording() {
        try {
            playLayout.toggleRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as checkRecordPermission but for snapshots, with its own request code and failure
     * message.
     */
    private void checkSnapPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            takeSnapshot();
            return;
        }
        boolean hasAllPermissions = checkPermissions(R.string.permissions_s_desc_screen_shot, REQUEST_CODE_SCREEN_SHOT, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {
                takeSnapshot();
            }

            @Override
            public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
                Toast.makeText(getActivity(), R.string.screen_s_shot_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode, @NonNull List<String> perms) {
                showPermissionDialog(R.string.permissions_s_denied, R.string.permission_s_content, PERMISSION_DENIED_CODE);
            }

            @Override
            public void onSettingsReturned() {
                if (hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                    takeSnapshot();
                }
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasAllPermissions) {
            takeSnapshot();
        }
    }

    /**
     * On success the saved path goes to onRefreshEvent and a saved toast is shown. On failure the
     * callback's integer is shown as a string resource.
     */
    private void takeSnapshot() {
        try {
            playLayout.captureSnapshot(new SnapCallback() {
                @Override
                public void onSaved(String path) {
                    onRefreshEvent(path);

                    showToast(getString(R.string.image_s_save_in));
                }

                @Override
                public void onFailed(Integer what) {
                    showToastRes(what);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a preset's thumbnail. The loading indicator is dismissed in both outcomes. If the
     * preset grid is gone on success, nothing is stored. Otherwise the device id and image path
     * are written to the preset, it is persisted with save() and the grid is refreshed. On
     * failure, -1 shows the preset failure toast, 0 shows nothing and any other value is used as a
     * string resource id.
     */
    private void snapPrePoint(String devId, PrePoint prePoint) {
        LogUtils.log("doSnapPrePoint serNum: " + prePoint.getSerNum());
        showLoading();
        try {
            playLayout.captureSnapshotForResult(new SnapCallback() {
                @Override
                public void onSaved(String path) {
                    dismissLoading();
                    if (recycler_prepoint == null) return;
                    showToast(getString(R.string.preset_add) + prePoint.getSerNum());
                    prePoint.setDevId(devId);
                    prePoint.setImagePath(path);
                    LogUtils.log("prePoint.setSerNum(serNum) serNum: " + prePoint.getSerNum());
                    prePoint.save();

                    prePointAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(Integer what) {
                    dismissLoading();
                    if (what == -1) {
                        showToast(getString(R.string.preset_add_failed));
                    } else if (what != 0) {
                        showToastRes(what);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs RECORD_AUDIO on every API level. The grant and settings callbacks do not start
     * talking, so toggleTalk runs only when checkPermissions reports the permission already held
     * at tap time.
     */
    private void checkSpeakPermission() {
        boolean hasAllPermissions = checkPermissions(R.string.permissions_s_desc_speak, REQUEST_CODE_SPEAK, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, @NonNull List<String> perms) {
            }

            @Override
            public void onPermissionDenied(int requestCode, @NonNull List<String> perms) {
                Toast.makeText(getActivity(), R.string.speak_strings__failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionPermanentlyDenied(int requestCode, @NonNull List<String> perms) {
                showPermissionDialog(R.string.permissions_s_denied, R.string.permission_s_content, PERMISSION_DENIED_CODE);
            }

            @Override
            public void onSettingsReturned() {
            }
        }, Manifest.permission.RECORD_AUDIO);
        if (hasAllPermissions) {
            toggleTalk();
        }
    }

    /**
     * Works only when the selected window is live. Starting turns push-to-talk and audio on
     * together, and stopping turns both off; talking flips only after the switch is sent.
     */
    private void toggleTalk() {
        if (!playLayout.isCurrentLive()) {
            Toast.makeText(this, R.string.only_play_s_speak, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!talking) {
            playLayout.setPPT(true);
            playLayout.setIsAudio(true);

        } else {
            playLayout.setPPT(false);
            playLayout.setIsAudio(false);

        }
        talking = !talking;

    }

    /**
     * Sends operation 109 with request type 0 to the player of the selected canvas, tied to
     * requestOwner. Both outcomes dismiss the loading indicator. A reply whose result is 1 is read
     * for its three talk ability fields.
     */
    private void getDevAbilityLevel() {
        HaiqoraReqDevAbilityLevel request = new HaiqoraReqDevAbilityLevel();
        request.setOperation(109);
        request.setRequest_Type(0);
        LogUtils.log("getDevAbilityLevel: " + playLayout.canvases[playLayout.currentIndex].currentMedia);
        DeviceRequest.send(playLayout.canvases[playLayout.currentIndex].videoPlayer, request.toBytes(), requestOwner,
                new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onFailure(Integer code) {
                dismissLoading();
                ToastUtil.show(getActivity(), R.string.s_get_failed);
            }

            @Override
            public void onSuccess(DevResponse response) {
                dismissLoading();
                LogUtils.log("getDevAbilityLevel" + response.responseJson + "   " + response.ret);
                devAbilityLevel = JSON.parseObject(response.responseJson, HaiqoraDevAbilityLevel.class);
                if (devAbilityLevel.getResult() == 1) {
                    devAbilityLevel.getValue().getTalk_Local();
                    devAbilityLevel.getValue().getTalk_Radio();
                    devAbilityLevel.getValue().getTalk_Front_End();
                }
            }
        });
    }

    /**
     * 播放控制点击事件
     *
     * @param v
     */
    @OnClick({2131296414, 2131296413, 2131297348, 2131297347, 2131297349, 2131297350, 2131297054, 2131297055})
    public void onLandViewClick(View v) {
        // Landscape and quality buttons. On a live window, the quality buttons set the stream
        // directly (0 for high, 1 for clear). Otherwise they fall back to toggleStreamType, which
        // flips based on the cached streamType.
        switch (v.getId()) {
            case R.id.btnid_snap:
                checkSnapPermission();
                break;
            case R.id.btnid_record:
                checkRecordPermission();
                break;
            case R.id.id_quality_high:
                if (playLayout.isCurrentLive()) {
                    playLayout.setMediaStreamType(0);
                } else {
                    toggleStreamType();
                }
                break;
            case R.id.id_quality_clear:
                if (playLayout.isCurrentLive()) {
                    playLayout.setMediaStreamType(1);
                } else {
                    toggleStreamType();
                }
                break;
            case R.id.playviewid_cloud_sound:
                playLayout.updateAudioState();
                break;
            case R.id.playviewid_cloud_talk:
                checkSpeakPermission();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public void checkTokenAndRenew() {
        final String token = PushUtils.getRegistrationId();
        if (!TextUtils.isEmpty(token) && playLayout.getCurrentNode() != null) {
            if (playLayout.hasAlarm(playLayout.getIndex())) {
                P2pConnector p2pConnector = new P2pConnector(this, playLayout.getCurrentNode().getDevId(), token, playLayout.getCurrentNode(), new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            playLayout.setAlarmEnabled(playLayout.getIndex(), false);
                            new MotionThread(0).start();
                        }
                    }
                });
                p2pConnector.connect();
            } else {
                CloudConnector lanConnector = new CloudConnector(this, playLayout.getCurrentNode().getDevId(), token, playLayout.getCurrentNode(), new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 0) {
                            playLayout.setAlarmEnabled(playLayout.getIndex(), true);
                            new MotionThread(1).start();
                        }
                    }
                });
                lanConnector.connect();
            }
        }

    }

    /**
     * Shows the recharge prompt only when none is open and the user has not cancelled one before.
     * setCancelable(false) means only the two buttons close it.
     */
    public void showTrafficRechargeDialog(){
        if(alertDialogBuilder == null && !trafficDialogDismissed){
            alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setCancelable(false);//这个是让它点击外部不消失的
                    alertDialogBuilder
                            .setTitle(R.string.permission_s_tip)
                    .setMessage(R.string.traffic_recharge1)
                    .setPositiveButton(R.string.traffic_recharge, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The recharge page is built from the configured base URL with the
                            // node's umid as the sn query value, then opened in the in-app web
                            // screen.
                            String url = Constants.baseUrl + "/boss-wx/?keyTime=1624440888266#/renew?sn=" + currentNode.getUmid() ;

                            FileLogger.logBlue("trafficRechargeUrl","url:"+url);
                            HaiqoraWebActivity.start(HaiqoraPlayActivity.this, url);
                            dialog.cancel();
                            alertDialogBuilder = null;
                        }
                    })
                            .setNegativeButton(R.string.s_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            trafficDialogDismissed = true;
                            dialog.cancel();
                            alertDialogBuilder = null;
                        }
                    }).show();
        }


    }

    /**
     * 菜单列表的点击事件
     *
     * @param v
     */
    @OnClick({R.id.id__btn_menu_record, R.id.id__btn_menu_cloud, R.id.id__btn_menu_call, R.id.id__btn_menu_setting, R.id.id__btn_menu_traffic})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.id__btn_menu_record:
                openPlaybackForToday(currentNode);
                break;
            case R.id.id__btn_menu_cloud:
                Intent intent = new Intent(getActivity(), HaiqoraPayYunServiceActivity.class);
                intent.putExtra("name", currentNode.getName());
                intent.putExtra("umid", currentNode.getUmid());
                intent.putExtra("channel", currentNode.getDev_ch_no());
                startActivity(intent);
                break;

            case R.id.id__btn_menu_call:

                // With no play layout or video canvas, the call entry does nothing, without
                // showing a toast.
                if (playLayout != null && playLayout.getVideoCanvas() != null) {
                    MultiChannelAlarm multiChannelAlarm = playLayout.getVideoCanvas().getMultiChannelAlarm();
                    if (multiChannelAlarm != null && multiChannelAlarm.getValue() != null) {
                        boolean addrAlarm = multiChannelAlarm.getValue().getTemperature() != null;
                        CallReminderSettingsActivity.startWithNode(this, currentNode,addrAlarm);
                    } else {
                        showToastRes(R.string.s_unknown_error);
                    }
                }
                break;
            case R.id.id__btn_menu_setting:
                HaiqoraDvrSetActivity.startWithNode(HaiqoraPlayActivity.this,currentNode);
                break;
            case R.id.id__btn_menu_traffic:
                cloudStateView.queryIccidAndOpenData(currentNode);
                break;
        }
    }


    @OnTouch({R.id.tsid0723ptz_up_land,
            R.id.tsid0723ptz_down_land,
            R.id.tsid0723ptz_left_land,
            R.id.tsid0723ptz_right_land,
            R.id.id__ptz_up,
            R.id.id__ptz_down,
            R.id.id__ptz_left,
            R.id.id__ptz_right,
            R.id.id__ptz_add_aperture,
            R.id.id__ptz_addn_aperture,
            R.id.id__ptz_add_zoom,
            R.id.id__ptz_addn_zoom,
            R.id.id__ptz_add_focus,
            R.id.id__ptz_addn_focus,
            R.id.btn_talk_press_land})

    public boolean onPtzTouch(View v, MotionEvent event) {
        // Maps each pan-tilt control to a command number with speed 6. Landscape direction buttons
        // send the same numbers as their portrait counterparts (9 up, 10 down, 11 left, 12 right).
        // Returning false leaves the event to the view's own touch handling.
        switch (v.getId()) {
            case R.id.id__ptz_add_aperture:
                handlePtzTouch(event, 13, 6);
                break;
            case R.id.id__ptz_add_focus:
                handlePtzTouch(event, 7, 6);
                break;
            case R.id.id__ptz_add_zoom:
                handlePtzTouch(event, 6, 6);
                break;
            case R.id.id__ptz_addn_aperture:
                handlePtzTouch(event, 14, 6);
                break;
            case R.id.id__ptz_addn_focus:
                handlePtzTouch(event, 8, 6);
                break;
            case R.id.id__ptz_addn_zoom:
                handlePtzTouch(event, 5, 6);
                break;
            case R.id.id__ptz_up:
                handlePtzTouch(event, 9, 6);
                break;
            case R.id.id__ptz_down:
                handlePtzTouch(event, 10, 6);
                break;
            case R.id.id__ptz_left:
                handlePtzTouch(event, 11, 6);
                break;
            case R.id.id__ptz_right:
                handlePtzTouch(event, 12, 6);
                break;
            case R.id.tsid0723ptz_up_land:
                handlePtzTouch(event, 9, 6);
                break;
            case R.id.tsid0723ptz_down_land:
                handlePtzTouch(event, 10, 6);
                break;
            case R.id.tsid0723ptz_left_land:
                handlePtzTouch(event, 11, 6);
                break;
            case R.id.tsid0723ptz_right_land:
                handlePtzTouch(event, 12, 6);
                break;
            case R.id.btn_talk_press_land:
                // Landscape hold-to-talk. Pressing calls applyPlayback with the node's channel and
                // 0 and then turns the current audio on, with exceptions printed. Releasing or
                // cancelling turns push-to-talk off.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        try {
                            playLayout.applyPlayback(currentNode.getDev_ch_no(), 0);
                            playLayout.setCurrentAudio(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        playLayout.setPPT(false);
                    case MotionEvent.ACTION_CANCEL:
                        playLayout.setPPT(false);
                        break;
                }
                break;

        }
        return false;
    }


    /**
     * Only press, release and cancel act, so moving a finger does not resend the command. Press
     * sends the command and highlights the matching arrow; release or cancel also restores the
     * plain background.
     */
    public void handlePtzTouch(MotionEvent event, int command, int speed) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                playLayout.sendPtzCommand(command, speed);
                setPtzBackground(command);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松开时发送停止命令
                playLayout.sendPtzCommand(0, speed);
                rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main);
                break;

        }
    }

    /**
     * Used by the preset add and jump paths, where the preset serial number goes in the speed
     * argument.
     */
    public void sendPtzCommand(int command, int speed) {
        playLayout.sendPtzCommand(command, speed);
    }

    /**
     * Only commands 9 to 12 have arrow backgrounds. Zoom, focus and aperture commands (for example
     * 6 or 13) get the plain background.
     */
    public void setPtzBackground(int command) {
        if (command == 10) {
            rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main_down);
        } else if (command == 9) {
            rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main_up);
        } else if (command == 11) {
            rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main_left);
        } else if (command == 12) {
            rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main_right);
        } else {
            rlPtzMain.setBackgroundResource(R.drawable.haiqora_ptz_main);
        }
    }

    @Override
    public void onResume() {
        // Visible pages are reloaded before the superclass resume runs.
        playLayout.reloadVisiblePages();
        super.onResume();
    }

    @Override
    public void onPause() {
        // onDestroy repeats this same scheduleRefresh(true, 0) call before its own cleanup.
        playLayout.scheduleRefresh(true, 0);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        playLayout.scheduleRefresh(true, 0);
        // Guarded because unregistering a subscriber that was never registered is not accepted by
        // EventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // EventBus rejects registering the same subscriber twice, so registration happens only
        // once even if this is called again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void onRefreshEvent(Object object) {

    }

    @OnClick({R.id.id__iv_close, R.id.id__iv_close2})
    public void onPtzViewClicked(View view) {
        // The PTZ close button restores the layout's default split count, hides the PTZ panel and
        // brings back the event strip. The preset close button swaps the preset panel for the
        // event strip.
        switch (view.getId()) {
            case R.id.id__iv_close:
                playLayout.setOnePageNum(playLayout.defaultOnePageNum);
                hidePtzLayout();
                layoutMenu2.setVisibility(View.VISIBLE);
                break;
            case R.id.id__iv_close2:
                layoutMenu2.setVisibility(View.VISIBLE);
                layoutPreset.setVisibility(View.GONE);
                break;


        }

    }

    /**
     * Hiding the PTZ panel re-enables paging in the play layout.
     */
    public void hidePtzLayout() {
        layoutPtz.setVisibility(View.GONE);
        playLayout.setCanScroll(true);
    }

    @OnClick({2131296746, 2131296618, 2131296724, 2131296726, 2131296638, 2131296719, 2131297633, 2131297632,
            2131297631, 2131296640, 2131296792, 2131296643})
    public void onViewClicked(View view) {
        // Portrait buttons. On large or extra-large screens, exit-full-screen closes the activity
        // instead of rotating. The event entry finishes with RESULT_OK for callers that used
        // startForResult.
        switch (view.getId()) {
            case R.id.id__btn_talk:
                checkSpeakPermission();
                break;
            case R.id.id__btn_audio:
                playLayout.updateAudioState();
                break;
            case R.id.id__id__btn_snap:
                checkSnapPermission();
                break;
            case R.id.id__id__btn_record:
                checkRecordPermission();
                break;
            case R.id.id__btn_stream:
                toggleStreamType();
                break;
            case R.id.id__btn_setting:
                HaiqoraDvrSetActivity.startWithNode(HaiqoraPlayActivity.this,currentNode);
                break;
            case R.id.id__ib_exit_full_screen:
                if (isTabletLayout(this)){
                    finish();
                }else{
                    toggleOrientation();
                }
                break;
            case R.id.id__iv_full_screen:
                toggleOrientation();
                break;

            case R.id.id__ll_event:
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.tv_preset_edit:
                toggleEditMode();
                break;
            case R.id.tv_preset_cancel:
                toggleEditMode();
                break;
            // Each preset selected in edit mode is cleared and persisted, and command 16 is sent
            // with its serial number; afterwards edit mode is left.
            case R.id.tv_preset_delete:
                for (PrePoint prePoint : prePointAdapter.getData()) {
                    if (prePoint.isEnabled()) {
                        prePoint.setEnabled(false);
                        prePoint.setImagePath("");
                        prePoint.save();
                        playLayout.sendPtzCommand(16, prePoint.getSerNum());
                    }
                }
                toggleEditMode();
                break;

            // Switches between a single window and a 4-window page based on the layout's current
            // count.
            case R.id.id__btn_windows:
                if (playLayout.onePageNums == 1) {
                    playLayout.setOnePageNum(4);
                } else {
                    playLayout.setOnePageNum(1);
                }
                break;

        }
    }

    /**
     * Reads the cached streamType rather than the layout. For example, the initial -1 is not 0, so
     * the first toggle requests stream 0, and a cached 0 requests stream 1.
     */
    private void toggleStreamType() {
        if (streamType == 0) {
            playLayout.setMediaStreamType(1);
        } else {
            playLayout.setMediaStreamType(0);
        }
    }

    /**
     * The adapter and 3-column grid are built only on the first call; every call reloads the
     * current node's presets through PrePointHelper.
     */
    private void initPrePointList() {
        if (prePointAdapter == null) {
            recycler_prepoint.setLayoutManager(new GridLayoutManager(this, 3));
            prePointAdapter = new PrePointAdapter();
            recycler_prepoint.setAdapter(prePointAdapter);

            prePointAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    final PrePoint point = prePointAdapter.getData().get(position);
                    if (TextUtils.isEmpty(point.getImagePath())) {
                        if (editMode == MODE_EDIT) {
                            return;
                        }
                        addPrePoint(prePointAdapter.getData().get(position));
                    } else {
                        if (editMode == MODE_EDIT) {
                            point.setEnabled(!point.isEnabled());
                            prePointAdapter.notifyDataSetChanged();
                        } else {
                            jumpToPrePoint(point);
                        }
                    }
                }
            });
        }
        PrePointHelper.refreshAdapter(currentNode, prePointAdapter);
    }

    /**
     * True for large and extra-large screen size classes, found by masking the size bits of
     * screenLayout.
     */
    private boolean isTabletLayout(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


    /**
     * Sends command 39 with the preset's serial number as the second argument, then confirms with
     * a toast.
     */
    private void jumpToPrePoint(PrePoint prePoint) {
        sendPtzCommand(39, prePoint.getSerNum());
        showToast(getString(R.string.preset_jump) + prePoint.getSerNum());
    }


    /**
     * Builds a range covering today from 00:00:00 to 23:59:59 in the default time zone. Calendar
     * months are zero-based, so a month value of 2 becomes 3; the day fits a byte because it is at
     * most 31.
     */
    public void openPlaybackForToday(HaiqoraPlayNode currentNode) {
        Calendar now = Calendar.getInstance();
        int iYear = now.get(Calendar.YEAR);
        int iMonth = now.get(Calendar.MONTH) + 1;
        int iDay = now.get(Calendar.DAY_OF_MONTH);
        TDateTime endDate = new TDateTime();
        TDateTime startDate = new TDateTime();
        endDate.iYear = (short) iYear;
        endDate.iMonth = (short) iMonth;
        endDate.iDay = (byte) iDay;
        endDate.iHour = (byte) 23;
        endDate.iMinute = (byte) 59;
        endDate.iSecond = (byte) 59;
        startDate.iYear = (short) iYear;
        startDate.iMonth = (short) iMonth;
        startDate.iDay = (byte) iDay;
        startDate.iHour = (byte) 0;
        startDate.iMinute = (byte) 0;
        startDate.iSecond = (byte) 0;
        HaiqoraPlayBackActivity.startPlayback(HaiqoraPlayActivity.this, currentNode, startDate, endDate);
    }

    @SuppressLint("HandlerLeak")
    private void queryAlarms() {
        if (currentNode.isTopCamera()) {
            String[] ids = new String[1];
            ids[0] = currentNode.getDevId();
            // The query passes zeros, nulls and a one-element id array holding only the current
            // device id.
            WebSdkApi.getInstance().queryAlarm(0, 0, null, ids, null, null, null, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    runOnUiThread(() -> {
                        dismissLoading();
                        ResponseQueryAlarm response = (ResponseQueryAlarm) msg.obj;
                        if (response != null) {
                            Header header = response.h;
                            if (header != null) {
                                if (header.e == 200) {
                                    try {
                                        handleAlarmResponse(response);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                                return;
                            }
                        }
                    });

                }

            });

        } else {
            dismissLoading();

        }
    }
    @SuppressLint("SimpleDateFormat")
    private void handleAlarmResponse(ResponseQueryAlarm response) {
        todayAlarmCount = 0;
        alarmBeans = new ArrayList<>();
        AlarmInfo[] alarmInfos = response.b.alarms;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String todayString = format.format(new Date());
        for (AlarmInfo alarmInfo : alarmInfos) {
            HaiqoraAlarmBean bean = new HaiqoraAlarmBean();
            bean.setAlarmInfo(alarmInfo);
            String alarmInfoString = PushUtils.getAlarmTypeText(this, alarmInfo.alarm_event);
            bean.setAlarmType(alarmInfoString);
            if (!TextUtils.isEmpty(alarmInfo.alarm_time) && alarmInfo.alarm_time.startsWith(todayString)) {
                ++todayAlarmCount;
            }
            if (bean.getAlarmInfo().dev_id.equals(currentNode.getDevId())) {
                bean.setConnParms(currentNode.getConnParams());
                bean.setDevIds(currentNode.getDevId());
                bean.setName(currentNode.getName());
                alarmBeans.add(bean);
            }
        }
        String text = getString(R.string.play_event_message1, todayAlarmCount);

        tv_event_num.setText(text);
        if (!(alarmBeans.isEmpty())) {
             eventAdapter.replaceData(alarmBeans);


            //查对应的图片
            if (Constants.cloudEnabled) {
                //query pic urls
                LruCache<String, QueryFileUrlResponse> fileUrlCache = application.getFileUrlCache();
                List<String> ids = new ArrayList<>();
                for (HaiqoraAlarmBean h : alarmBeans) {
                    AlarmInfo alarmInfo = h.getAlarmInfo();
                    if (alarmInfo != null) {
                        // LruCache 不接受 null 键
                        QueryFileUrlResponse cacheValue = alarmInfo.link_img_id != null
                                ? fileUrlCache.get(alarmInfo.link_img_id) : null;
                        if (cacheValue != null) {
                            //use directly
                            h.setImgUrl(cacheValue.file_url);
                        } else if (alarmInfo.file_source_type == 1 && !TextUtils.isEmpty(alarmInfo.link_img_id)) {
                            ids.add(alarmInfo.link_img_id);
                        } else if (!TextUtils.isEmpty(alarmInfo.alarm_big_img)) {
                            h.setImgUrl(alarmInfo.alarm_big_img);
                        }
                    }

                }
                queryImageUrls(ids, alarmBeans);
            }

        }
    }

    @SuppressLint("HandlerLeak")
    public void queryImageUrls(List<String> ids, List< HaiqoraAlarmBean> alarmBeans) {
        if (!ids.isEmpty()) {
            WebSdkApi api = WebSdkApi.getInstance();
            QueryFileUrlRequest requestBody = new QueryFileUrlRequest();
            requestBody.file_ids = ids.toArray(new String[0]);
            api.request("1.0.2", "/oss/file/get", JSON.toJSONString(requestBody), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseNewBaseDictionary response = (ResponseNewBaseDictionary) msg.obj;
                    if (response != null && response.code == 200) {
                        List<QueryFileUrlResponse> urlResponses =
                                JSON.parseArray(response.data.toString(), QueryFileUrlResponse.class);
                        LruCache<String, QueryFileUrlResponse> fileUrlCache = application.getFileUrlCache();
                        for (int i = 0; i < urlResponses.size(); i++) {
                            QueryFileUrlResponse u = urlResponses.get(i);
                            if (!TextUtils.isEmpty(u.id)) {
                                fileUrlCache.put(u.id, u);
                            }
                            for (HaiqoraAlarmBean h : alarmBeans) {
                                if (h.getAlarmInfo() != null && h.getAlarmInfo().link_img_id != null &&
                                        h.getAlarmInfo().link_img_id.equals(u.id)) {
                                    h.setImgUrl(u.file_url);
                                    break;
                                }
                            }

                        }
                        eventAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

    }

    /**
     * Sends command 15 with the preset's serial number first, then captures the snapshot that
     * becomes the preset's thumbnail.
     */
    private void addPrePoint(PrePoint prePoint) {
        sendPtzCommand(15, prePoint.getSerNum());
        snapPrePoint(currentNode.getDevId(), prePoint);
    }








}
