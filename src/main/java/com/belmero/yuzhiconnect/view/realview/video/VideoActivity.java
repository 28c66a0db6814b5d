/*
 * Plays one or more camera nodes passed in the intent, with a tab bar that switches between a
 * live-preview menu fragment and a message fragment sharing the ll_content container. parseIntent
 * reads the node list and makes the first node currentNode. onInit then wires the
 * HaiqoraPlayLayout listeners, starts the players, and sets the page size and the layout for the
 * current orientation. Those listener callbacks drive button icons, quality radios and fragment
 * menu state, while portrait and landscape button sets route to the same play-layout and fragment
 * actions. A second player view, VideoLayout, is also handed to the message fragment and owns its
 * own record, audio, snapshot and ffmpeg MP4 save. EventBus node updates, alarm toggling through
 * two connector classes and a background motion-detection sync keep device state and the UI in
 * step.
 */
package com.belmero.yuzhiconnect.view.realview.video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.Player.Source.TAlarmMotionDetect;
import com.NorteNo.Realview.HaiqoraMenuBean;
import com.NorteNo.Realview.HaiqoraPlayLayout;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.VideoLayout;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraWebActivity;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraDvrSetActivity;
import com.video.h264.HaiqLibMakeMP4;

import app.player.VideoPlayer;
import app.camera.control.FileLogger;
import app.camera.control.BitmapCallback;
import app.account.AccountManager;
import app.account.Callbacks;
import app.model2.SnapCallback;
import app.model2.StateChangeListener;
import app.core.P2pConnector;
import app.main.common.alarm.CloudConnector;
import app.core.Constants;
import app.model4.PlayNodeRequest;
import app.push.util.PushUtils;
import app.ui.list.ItemEntry;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放界面
 */
public class VideoActivity extends HaiqoraWithBackActivity {

    /**
     * ButterKnife-bound views; each id must exist in R.layout.video_layout, and the fields ending
     * in Land sit in the landscape control bars.
     */
    @BindView(R.id.id__tabLayout)
    public CommonTabLayout tabLayout;
    @BindView(R.id.id_layout_live_preview)
    public LinearLayout livePreviewLayout;
    @BindView(R.id.id_layout_message_player)
    public LinearLayout messagePlayerLayout;

    @BindView(R.id.id__player)
    public VideoLayout videoLayout;
    @BindView(R.id.id__playLayout)
    public HaiqoraPlayLayout playLayout;
    @BindView(R.id.id__btn_talk)
    public TextView btnTalk;

    @BindView(R.id.id__id__btn_snap)
    public TextView btnSnap;
    @BindView(R.id.id__title)
    public TextView title;
    @BindView(R.id.id__id__btn_record)
    public TextView btnRecord;
    @BindView(R.id.id__id__btn_record1)
    public ImageButton btnRecord1;
    @BindView(R.id.id__btn_stream)
    public TextView id__btn_stream;
    @BindView(R.id.id__btn_windows)
    public TextView id__btn_windows;
    @BindView(R.id.id__btn_setting)
    public TextView btnSetting;
    @BindView(R.id.id__btn_alarm)
    public TextView id__btn_alarm;
    @BindView(R.id.id__btn_audio)
    public TextView btnAudio;
    @BindView(R.id.id__btn_audio1)
    public ImageButton btnAudio1;
    @BindView(R.id.id_quality_high)
    public RadioButton haiqorarbMainStream;
    @BindView(R.id.id_quality_clear)
    public RadioButton haiqorarbSubStream;
    @BindView(R.id.id__ll_menu)
    public View ll_menu;
    @BindView(R.id.id__ib_exit_full_screen)
    public View ib_exit_full_screen;

    @BindView(R.id.id__title_layout)
    public View title_layout;
    @BindView(R.id.ll_land_control_layout1)
    public View ll_land_control_layout1;
    @BindView(R.id.ll_land_control_layout2)
    public View ll_land_control_layout2;


    @BindView(R.id.btnid_record)
    public ImageButton btnRecordLand;
    @BindView(R.id.playviewid_cloud_sound)
    public ImageButton btnAudioLand;
    @BindView(R.id.playviewid_cloud_talk)
    public ImageButton btnTalkLand;

    /**
     * Order matches the play layout's window index, which onSelectChange uses to pick currentNode.
     */
    private List<HaiqoraPlayNode> nodes;
    /**
     * Starts as the first node and follows window selection; the title, settings launch,
     * talk/audio visibility, the recharge link and a new message fragment all read it.
     */
    private HaiqoraPlayNode currentNode;
    /**
     * Stays -1 until a state callback with reason 2 copies in the play layout's type, or dual mode
     * forces 0; applyStreamType treats every value other than STREAM_MAIN, -1 included, as a
     * request for main.
     */
    private int streamType = -1;
    /**
     * Windows per page, chosen from the node count in setupPlayLayoutListeners and then pushed to
     * the play layout.
     */
    private int onePageNum = 1;
    private boolean autoPlay = true;
    /**
     * Created once in showLivePreview and reused; onInit sets the play-layout listeners before it
     * exists, so callbacks that use it check for null.
     */
    public VideoLivePreviewMenuFragment previewFragment;
    /**
     * Created lazily the first time the message tab is shown.
     */
    public VideoMessageFragment messageFragment;
    /**
     * From the intent; when true, adjustVideoLayout opens on the message tab.
     */
    public boolean isMessage;
    private static final int STREAM_MAIN = 0;
    private static final int STREAM_SUB = 1;
    private volatile boolean running = true;
    private boolean unusedFlag = false;

    /**
     * Opens in live mode; parseIntent reports failure unless the list has at least one node.
     */
    public static void launch(Context context, ArrayList<HaiqoraPlayNode> nodes) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("nodes", nodes);
        context.startActivity(intent);
    }

    /**
     * Same as launch, but the flag can open the screen straight on the message tab.
     */
    public static void launchMessage(Context context, ArrayList<HaiqoraPlayNode> nodes, boolean isMessage) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("nodes", nodes);
        intent.putExtra("isMessage", isMessage);
        context.startActivity(intent);
    }

    /**
     * Handed to videoLayout.toggleRecord; when onFile reports a recording, the record button goes
     * back to its idle icon.
     */
    public BitmapCallback recordListener = new BitmapCallback() {
        @Override
        public void onBitmap(boolean isSnap, Bitmap path) {

        }

        @Override
        public void onFile(boolean isRecord, String path) {
            if (isRecord) {
                btnRecord1.setImageResource(R.drawable.haiqora_btn_record_new);
            }
        }
    };

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // Sensor orientation lets device rotation choose portrait or landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//默认使用senser
        playLayout.setKeepScreenOn(true);
        setupPlayLayoutListeners();
        showLivePreview();
        title.setText(currentNode.getName());
        setupTabs();
        runOnUiThread(() -> {
            adjustVideoLayout();
        });
    }

    /**
     * Controls of videoLayout, separate from the play layout's buttons.
     */
    @OnClick({R.id.id__id__btn_snap1, R.id.id__id__btn_record1, R.id.id__btn_audio1, R.id.id__id__btn_download})
    public void Onclick(View view) {
        switch (view.getId()) {

            case R.id.id__id__btn_record1:
                // The code treats the return as the new state: true shows the recording icon,
                // false the idle one.
                boolean flag = videoLayout.toggleRecord(recordListener);
                if (flag) {
                    btnRecord1.setImageResource(R.drawable.haiqora_btn_recording);
                } else {
                    btnRecord1.setImageResource(R.drawable.haiqora_btn_record_new);
                }
                break;
            case R.id.id__id__btn_snap1:
                initSnapListener();
                break;
            case R.id.id__btn_audio1:
                // toggleAudio's result, whether audio is now on, picks the icon.
                if (videoLayout.toggleAudio()) {
                    btnAudio1.setImageResource(R.drawable.haiqora_btn_voice_open_sel);
                } else {
                    btnAudio1.setImageResource(R.drawable.haiqora_btn_voice_close_nor);
                }
                break;
            case R.id.id__id__btn_download:
                // Saving needs both a source media path and a last name; without either, the click
                // does nothing.
                if (TextUtils.isEmpty(videoLayout.mediaPath)) {
                    return;
                }
                if (TextUtils.isEmpty(videoLayout.lastName)) {
                    return;
                }
                // recordDir serves both as a directory and as the string prefix of saveName, so it
                // must end with a path separator.
                File localFile = new File(videoLayout.recordDir);
                File[] array = localFile.listFiles();
                // A non-empty file whose name contains lastName counts as already saved, and a
                // toast stops the save; zero-length files are ignored. If listFiles returns null
                // or nothing, the directory is created.
                if (array != null && array.length > 0) {
                    for (File file : array) {
                        FileLogger.logBlue("listFiles", file.getName() + "");
                        if (file.length() > 0) {
                            if (file.getName().contains(videoLayout.lastName)) {
                                //同名文件已存在
                                showToast(getString(R.string.file_exist));
                                return;
                            }
                        }
                    }
                } else {
                    localFile.mkdirs();
                }

                showLoading();
                // The 17-digit millisecond timestamp gives repeat saves distinct names, e.g.
                // recordDir + 17 digits + "_cam1.mp4" for lastName "cam1".
                String formatTime = "yyyyMMddHHmmssSSS";
                Date formatDate = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat(formatTime);
                String newName = formatter.format(formatDate);
                String record_path = videoLayout.mediaPath;
                String saveName = videoLayout.recordDir + newName + "_" + videoLayout.lastName + ".mp4";
                // Set to 1 for the run and reset to 0 in both the success and the failure handler.
                HaiqLibMakeMP4.ffmpegExecuteLog(1);
                // -c copy remuxes without re-encoding, and the aac_adtstoasc bitstream filter
                // turns ADTS AAC audio into the form an MP4 container stores.
                String[] command = new String[]{
                        "ffmpeg",
                        "-protocol_whitelist",
                        "\"file,udp,http,https,rtp,tcp,udp\"",
                        "-i",
                        record_path,
                        "-c",
                        "copy",
                        "-bsf:a",
                        "aac_adtstoasc",
                        saveName};
                // The listener is set through a static call before execute so it receives this
                // run's callbacks. Each result is posted to videoLayout so the handlers touch
                // views on the UI thread, whatever thread reports back.
                HaiqLibMakeMP4.setListener(new HaiqLibMakeMP4.FfmpegListener() {

                    @Override
                    public void onProgress(float progress) {
                        FileLogger.logRed("ffmpegExecute", "onProgress()=" + progress);
                    }

                    @Override
                    public void onSuccess() {
                        FileLogger.logBlue("ffmpegExecute", "download onSuccess()");
                        videoLayout.post(this::downloadSuccess);
                    }

                    @Override
                    public void onFailure() {
                        FileLogger.logRed("ffmpegExecute", "download onFailure()");
                        // Failure deletes the partial output so a later save of the same name is
                        // not blocked by the existing-file check.
                        videoLayout.post(() -> downloadFail(saveName));
                    }

                    private void downloadFail(String saveName) {
                        new File(saveName).delete();
                        showDownloadFailTip(VideoActivity.this, R.string.download_s_fail1);
                        hideDownloadFailProgress(VideoActivity.this);
                        HaiqLibMakeMP4.ffmpegExecuteLog(0);
                    }

                    private void downloadSuccess() {
                        // Both outcomes hide the loading indicator shown before the run.
                        showDownloadSuccessTip(VideoActivity.this, R.string.download_s_succeed1);
                        hideDownloadSuccessProgress(VideoActivity.this);
                        HaiqLibMakeMP4.ffmpegExecuteLog(0);
                    }

                });
                HaiqLibMakeMP4.execute(command);
                break;
        }
    }

    /**
     * Delivered on the main thread. The title is refreshed even when the event is for another
     * node.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshNodeEvent(PlayNodeRequest event) {
        // The name is copied onto currentNode only when the event is for that node.
        if (currentNode.getNodeId().equals(event.getNode().getNodeId())) {
            currentNode.setName(event.getNode().getName());
        }
        if (title != null) {
            title.setText(currentNode.getName());
        }
        if (playLayout.getCurrentNode() != null) {
            // Alarm state changes only when the event carries a priority, a push registration id
            // exists and the event is for the selected window's node; priority 1 enables, and any
            // other value disables.
            if (event.hasPriority && !TextUtils.isEmpty(PushUtils.getRegistrationId()) && playLayout.getCurrentNode().getNodeId().equals(event.getNode().getNodeId())) {
                playLayout.setAlarmEnabled(playLayout.getIndex(), event.priority == 1);
            }
            if (event.hasDelay) {
                // Unlike the branches around it, this passes the delay straight to the canvas's
                // smart-track switch whichever node the event is for.
                playLayout.getVideoCanvas().setSmartTrackEnable(event.delay);
            }
            if (playLayout.getCurrentNode().getNodeId().equals(event.getNode().getNodeId())) {
                // Swaps in the event's node object so later play-layout calls see its fields.
                playLayout.setCurrentNode(event.getNode());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientationLayout(newConfig);
    }

    /**
     * 调整横竖屏的布局
     */
    public void updateOrientationLayout(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            hideSystemBars();
            title_layout.setVisibility(View.GONE);
            ll_menu.setVisibility(View.GONE);
            playLayout.setLand(isFullScreen);
            ib_exit_full_screen.setVisibility(View.VISIBLE);
            ll_land_control_layout1.setVisibility(View.VISIBLE);
            ll_land_control_layout2.setVisibility(View.GONE);
        } else {
            //竖屏
            isFullScreen = false;
            showSystemBars();
            title_layout.setVisibility(View.VISIBLE);
            ll_menu.setVisibility(View.VISIBLE);
            playLayout.setLand(isFullScreen);
            ib_exit_full_screen.setVisibility(View.GONE);
            ll_land_control_layout1.setVisibility(View.GONE);
            ll_land_control_layout2.setVisibility(View.GONE);
        }
    }

    public void showLivePreview() {
        // The first call adds the fragment; later calls replace whatever fills ll_content (the
        // message fragment) with the same instance.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (previewFragment == null) {
            previewFragment = new VideoLivePreviewMenuFragment(playLayout);
            transaction.add(R.id.ll_content, previewFragment, VideoLivePreviewMenuFragment.class.getName()).commit();
        } else {
            transaction.replace(R.id.ll_content, previewFragment, VideoLivePreviewMenuFragment.class.getName()).commit();
        }
        // Unlike showMessageFragment, the layouts swap here at once.
        livePreviewLayout.setVisibility(View.VISIBLE);
        messagePlayerLayout.setVisibility(View.GONE);
    }

    public void setupPlayLayoutListeners() {
        // Window selection updates currentNode and the title through onSelectChange.
        playLayout.setSelectChangeListener(this::onSelectChange);
        playLayout.setOnSelectNumListener(new HaiqoraPlayLayout.SelectNumListener() {

            @Override
            public void onSelectCancelled() {
            }

            @Override
            public void onOnePageNumChanged(int s_page) {
                if (playLayout == null || previewFragment == null) {
                    return;
                }
                if (s_page == 1) {
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.OneScreen, 0, true);
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.FourScreen, 0, false);
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.NineScreen, 0, false);
                } else if (s_page == 4) {
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.OneScreen, 0, false);
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.FourScreen, 0, true);
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.NineScreen, 0, false);
                } else {//上面几种情况没有的话 就都清掉并默认9分屏
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.OneScreen, 0, false);
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.FourScreen, 0, false);
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.NineScreen, 0, true);
                }
            }
        });


        playLayout.setStateChangeListener(new StateChangeListener() {
            @Override
            public void onStateChanged(int index, int reason, String name, String realMode, int rev) {
                if (playLayout == null) {
                    return;
                }
                // Reason -6151 opens the traffic recharge dialog, reason 2 syncs the stored stream
                // type and quality controls, and other reasons are ignored.
                if (reason == -6151) {
                    showTrafficRechargeDialog();
                } else if (reason == 2) {
                    // The UI is redrawn only when the play layout's type differs from the stored
                    // one; the static accessors read and write this activity's streamType.
                    if (VideoActivity.getStreamType(VideoActivity.this) != playLayout.getStreamType()) {
                        setStreamType(VideoActivity.this, playLayout.getStreamType());
                        // Only STREAM_SUB shows standard definition; any other value shows high
                        // definition.
                        if (streamType == STREAM_SUB) {
                            haiqorarbSubStream.setChecked(true);
                            setTopDrawable(id__btn_stream, R.drawable.haiqora_btn_sd_n);
                            id__btn_stream.setText(R.string.video_mode_s_sd);
                        } else {
                            haiqorarbMainStream.setChecked(true);
                            id__btn_stream.setText(R.string.video_mode_s_hd);
                            setTopDrawable(id__btn_stream, R.drawable.haiqora_btn_hd_n);
                        }
                    }
                }
            }

            //当前录像状态
            @Override
            public void onRecordChanged(int index, boolean record) {
                if (playLayout == null) {
                    return;
                }
                // Recording tints the landscape button in the primary color and swaps the portrait
                // icon; idle restores white and the idle icon.
                if (record) {
                    setTopDrawable(btnRecord, R.drawable.haiqora_btn_recording);
                    int color = getResources().getColor(R.color.haiqora_colorPrimary);
                    btnRecordLand.setColorFilter(color);
                } else {
                    setTopDrawable(btnRecord, R.drawable.haiqora_btn_record_new);
                    int color = getResources().getColor(R.color.haiqora_white);
                    btnRecordLand.setColorFilter(color);
                }
            }

            @Override
            public void onLandChanged(int play, boolean land) {
                // Mirrors the exit button and landscape bar visibility of updateOrientationLayout
                // without touching the title, menu or system bars.
                if (land) {
                    ib_exit_full_screen.setVisibility(View.VISIBLE);
                    ll_land_control_layout1.setVisibility(View.VISIBLE);
                    ll_land_control_layout2.setVisibility(View.GONE);
                } else {
                    ib_exit_full_screen.setVisibility(View.GONE);
                    ll_land_control_layout1.setVisibility(View.GONE);
                    ll_land_control_layout2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCaptureChanged(int index, boolean success) {

            }

            @Override
            public void onListenChanged(int index, boolean audio) {
                if (playLayout == null) {
                    return;
                }
                // Portrait and landscape audio buttons both follow the listen flag.
                if (audio) {
                    setTopDrawable(btnAudio, R.drawable.haiqora_btn_voice_open_sel);
                    btnAudioLand.setImageResource(R.drawable.playview_cloud_sound_hhaiqora_);
                } else {
                    setTopDrawable(btnAudio, R.drawable.haiqora_btn_voice_close_nor);
                    btnAudioLand.setImageResource(R.drawable.playview_cloud_soundhaiqora_);
                }
            }

            public void onError(int index, int error) {

            }

            @Override
            public void onPptChanged(int index, boolean talk) {
                if (playLayout == null) {
                    return;
                }
                // The talk flag switches the portrait icon and the landscape tint, in the same
                // pattern as recording.
                if (talk) {
                    setTopDrawable(btnTalk, R.drawable.haiqora_btn_talk__h);
                    int color = getResources().getColor(R.color.haiqora_colorPrimary);
                    btnTalkLand.setColorFilter(color);
                } else {
                    setTopDrawable(btnTalk, R.drawable.haiqora_btn_talk);
                    int color = getResources().getColor(R.color.haiqora_color_white);
                    btnTalkLand.setColorFilter(color);
                }
            }

            // This and the next three callbacks only forward a flag, keyed by window index, to the
            // fragment menu item named in each call; they do nothing before the fragment exists.
            @Override
            public void onExperienceChanged(int index, boolean vMoveDection) {
                if (playLayout != null && previewFragment != null) {
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.Privacy, index, vMoveDection);
                }
            }

            // Only the portrait alarm button follows this flag, both its label and its icon.
            @Override
            public void onAlarmChanged(int index, boolean alarm) {
                id__btn_alarm.setText(getString(alarm ? R.string.alert_on : R.string.alert_off));
                setTopDrawable(id__btn_alarm, alarm ? R.drawable.haiqora_btn_on_alert : R.drawable.haiqora_btn_off_alert);
            }

            @Override
            public void onGridChanged(int index, boolean trace) {
                if (playLayout != null && previewFragment != null) {
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.Track, index, trace);
                }
            }

            @Override
            public void onIntercomChanged(int index, boolean mode) {
                if (playLayout != null && previewFragment != null) {
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.DoubleScreenLink, index, mode);
                }
            }

            @Override
            public void onSettingChanged(int index, boolean mode) {
                if (playLayout != null && previewFragment != null) {
                    previewFragment.onMenuStateChanged(HaiqoraMenuBean.MenuType.LightLamp, index, mode);
                }
            }

            public void onReset() {
            }
        });
        // Dual mode applies to dev_type 8 when the list holds just that node, or two nodes sharing
        // currentNode's parent id; three or more leave it off. currentNode is the first node here,
        // so the loop's self-comparison always matches and the other node decides.
        if (currentNode.dev_type == 8) {
            if (nodes.size() == 1) {
                playLayout.dualMode = true;
            } else if (nodes.size() == 2) {
                boolean combo = true;
                for (int i = 0; i < nodes.size(); i++) {
                    HaiqoraPlayNode node = nodes.get(i);
                    if (currentNode.getParentId().equals(node.getParentId())) {
                        continue;
                    }
                    combo = false;
                    break;
                }
                if (combo) {
                    playLayout.dualMode = true;
                }
            }
        }
        // Dual mode starts the players on stream 0 (main) instead of -1.
        if (playLayout.dualMode) {
            streamType = 0;//设置为高分辨率
        }
        // The push registration id is set before initPlayers, which builds players with the
        // current streamType and the account's scale type.
        playLayout.setPushToken(PushUtils.getRegistrationId());
        playLayout.initPlayers(this, nodes, streamType, AccountManager.playScaleType);
        // The alarm button shows, and toggleAlarm switches, the push state the cloud keeps.
        playLayout.queryAlarmSettings();
        // Example: 1 node gives 1 window per page, 3 nodes give 4, and 6 nodes give 9.
        if (nodes != null) {
            if (nodes.size() > 4) {
                onePageNum = 9;
            } else if (nodes.size() > 1) {
                onePageNum = 4;
            } else {
                onePageNum = 1;
            }
        }
        playLayout.setOnePageNum(onePageNum);
        // Applies the layout for the starting orientation, since onConfigurationChanged covers
        // only later changes.
        updateOrientationLayout(getResources().getConfiguration());
        // Nodes without talk or audio support lose the portrait and landscape buttons for it; this
        // reads currentNode only at setup.
        if (!currentNode.isSupportTalk) {
            findViewById(R.id.llTalk).setVisibility(View.GONE);
            findViewById(R.id.playviewid_cloud_talk).setVisibility(View.GONE);
        }
        if (!currentNode.isSupportAudio) {
            findViewById(R.id.llAudio).setVisibility(View.GONE);
            findViewById(R.id.playviewid_cloud_sound).setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        // The play-layout call comes first, and EventBus is unregistered only if this was
        // registered, all before super.onDestroy.
        playLayout.scheduleRefresh(true, 0);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @OnClick({2131296414, 2131296413, 2131297348, 2131297347, 2131297349, 2131297350, 2131297054, 2131297055})
    public void onLandViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnid_record:
                if (previewFragment != null) {
                    previewFragment.onRecordClick();
                }
                break;
            case R.id.btnid_snap:
                if (previewFragment != null) {
                    previewFragment.onSnapClick();
                }
                break;
            // When the selected window is live, the chosen stream is requested directly; otherwise
            // applyStreamType flips from the stored streamType, whichever radio was tapped.
            case R.id.id_quality_clear:
                if (playLayout.isCurrentLive()) {
                    playLayout.setMediaStreamType(STREAM_SUB);
                } else {
                    applyStreamType();
                }
                break;
            case R.id.id_quality_high:
                if (playLayout.isCurrentLive()) {
                    playLayout.setMediaStreamType(STREAM_MAIN);
                } else {
                    applyStreamType();
                }
                break;
            case R.id.playviewid_cloud_sound:
                // Audio and talk here mirror the portrait buttons in onViewClicked.
                playLayout.updateAudioState();
                break;
            case R.id.playviewid_cloud_talk:
                if (previewFragment != null) {
                    previewFragment.onSpeakClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        playLayout.scheduleRefresh(true, 0);
        super.onPause();
    }

    @OnTouch({R.id.tsid0723ptz_left_land, R.id.tsid0723ptz_right_land, R.id.tsid0723ptz_up_land, R.id.tsid0723ptz_down_land})
    public boolean onPtzTouch(View v, MotionEvent event) {
        int cmd = -1;
        int speed = 6;
        switch (v.getId()) {
            case R.id.tsid0723ptz_up_land:
                cmd = 9;
                handlePtzAction(event, cmd, speed);
                break;
            case R.id.tsid0723ptz_down_land:
                cmd = 10;
                handlePtzAction(event, cmd, speed);
                break;
            case R.id.tsid0723ptz_left_land:
                cmd = 11;
                handlePtzAction(event, cmd, speed);
                break;
            case R.id.tsid0723ptz_right_land:
                cmd = 12;
                handlePtzAction(event, cmd, speed);
                break;
            // Press-to-talk: a press calls applyPlayback on the node's channel and turns audio on;
            // release or cancel clears PPT, and any other action returns early.
            case R.id.btn_talk_press_land:
                switch (event.getAction()) {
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
                        // falls through
                    case MotionEvent.ACTION_CANCEL:
                        playLayout.setPPT(false);
                        break;
                    default:
                        return false;
                }
                break;
        }
        return false;
    }

    public void handlePtzAction(MotionEvent event, int cmd, int speed) {
        // A press sends the move command and release or cancel sends command 0. Nothing is sent in
        // between, so one command covers the whole press.
        final int stopAuto = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                playLayout.sendPtzCommand(cmd, speed);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                playLayout.sendPtzCommand(stopAuto, speed);
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    public void toggleAlarm() {
        String token = PushUtils.getRegistrationId();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (playLayout.getCurrentNode() == null) {
            return;
        }
        if (playLayout.hasAlarm(playLayout.getIndex())) {
            // A Handler built with no arguments binds to the calling thread's looper, so
            // handleMessage runs on the UI thread and can touch the play layout.
            new P2pConnector(this, playLayout.getCurrentNode().getDevId(), token, playLayout.getCurrentNode(), new Handler() {
                @Override
                public void handleMessage(@NonNull Message message) {
                    super.handleMessage(message);
                    if (message.what == 0) {
                        playLayout.setAlarmEnabled(playLayout.getIndex(), false);
                        new AlarmMotionThread(0).start();
                    }
                }
            }).connect();
        } else {
            new CloudConnector(this, playLayout.getCurrentNode().getDevId(), token, playLayout.getCurrentNode(), new Handler() {
                @Override
                public void handleMessage(@NonNull Message message) {
                    super.handleMessage(message);
                    if (message.what == 0) {
                        playLayout.setAlarmEnabled(playLayout.getIndex(), true);
                        new AlarmMotionThread(1).start();
                    }
                }
            }).connect();
        }
    }

    /**
     * 读取设备的移动侦测设置，开关与目标值不同时写回
     */
    public class AlarmMotionThread extends Thread {

        /**
         * Target switch value, 0 or 1, compared against the device's bIfEnable.
         */
        public int enable;

        public AlarmMotionThread(int enable) {
            super();
            this.enable = enable;
        }

        /**
         * The thread returns without a query if the player is missing or not playing. It only
         * writes back when the query succeeds and the enable flag differs from the target.
         */
        @Override
        public void run() {
            VideoPlayer player = playLayout.getPlayerCore();
            if (player == null || !player.isPlaying()) {
                return;
            }

            TAlarmMotionDetect mAlarmMotionDetect = new TAlarmMotionDetect();
            // Queries channel 0, and the code treats a return of 0 as success. The filled struct
            // is sent back with only bIfEnable changed, so the device keeps its sensitivity and
            // other fields.
            if (player.getMotionDetect(0, player.deviceUrl, mAlarmMotionDetect) == 0L) {
                if (enable != mAlarmMotionDetect.bIfEnable) {
                    mAlarmMotionDetect.bIfEnable = enable;
                    if (player.setMotionDetect(player.deviceUrl, mAlarmMotionDetect) == 0L) {
                        String result = "TAlarmMotionDetect:灵敏度" + mAlarmMotionDetect.iLevel + "开关 ：" + mAlarmMotionDetect.bIfEnable;
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout;
    }

    /**
     * Tab 0 shows live preview and tab 1 messages; reselecting a tab does nothing.
     * adjustVideoLayout can select tab 1 at start.
     */
    public void setupTabs() {
        ArrayList<CustomTabEntity> mItems = new ArrayList<>();
        mItems.add(new ItemEntry(getString(R.string.tab_realtime), 0, 0));
        mItems.add(new ItemEntry(getString(R.string.tab_message), 0, 0));
        tabLayout.setTabData(mItems);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    VideoActivity.this.showLivePreview();
                } else if (position == 1) {
                    VideoActivity.this.showMessageFragment();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public void setTopDrawable(TextView view, int drawableId) {
        // setCompoundDrawables draws nothing without bounds, so they come from the drawable's
        // minimum size; the other three sides are cleared.
        Drawable drawable = getDrawable(drawableId);
        Rect rect = new Rect(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable.setBounds(rect);
        view.setCompoundDrawables(null, drawable, null, null);
    }


    @OnClick({R.id.id__iv_full_screen, R.id.id__ib_exit_full_screen, R.id.id__btn_alarm, R.id.id__btn_setting, R.id.id__btn_windows, R.id.id__btn_stream, R.id.id__id__btn_snap, R.id.id__id__btn_record, R.id.id__btn_talk, R.id.id__btn_audio})

    public void onViewClicked(View view) {
        // Record, snap and talk go through previewFragment and do nothing before it exists;
        // setting opens the DVR screen for currentNode.
        switch (view.getId()) {
            case R.id.id__btn_alarm:
                toggleAlarm();
                break;
            case R.id.id__id__btn_snap:
                if (previewFragment != null) {
                    previewFragment.onSnapClick();
                }
                break;
            case R.id.id__btn_talk:
                if (previewFragment != null) {
                    previewFragment.onSpeakClick();
                }
                break;
            case R.id.id__id__btn_record:
                if (previewFragment != null) {
                    previewFragment.onRecordClick();
                }
                break;
            case R.id.id__btn_audio:
                playLayout.updateAudioState();
                break;
            case R.id.id__btn_setting:
                HaiqoraDvrSetActivity.startWithNode(this, currentNode);
                break;
            case R.id.id__btn_stream:
                applyStreamType();
                break;
            case R.id.id__btn_windows:
                // Toggles from 1 to 4, and from any other count, 9 included, to 1.
                if (playLayout.onePageNums == 1) {
                    playLayout.setOnePageNum(4);
                } else {
                    playLayout.setOnePageNum(1);
                }
                break;
            case R.id.id__ib_exit_full_screen:
                // On a large screen exiting full screen closes the activity. Otherwise the
                // orientation is switched here once.
                if (isLargeScreen(this)) {
                    finish();
                } else {
                    switchOrientation();
                }
                break;
            case R.id.id__iv_full_screen:
                switchOrientation();
                break;
        }
    }

    @Override
    public void onResume() {
        // Pages visible in the play layout are reloaded before super.onResume.
        playLayout.reloadVisiblePages();
        super.onResume();
    }

    private void applyStreamType() {
        // Flips from the stored field, not the play layout: 0 requests sub, while 1 or -1 requests
        // main. The field changes only when a reason-2 state callback reports back.
        if (streamType == STREAM_MAIN) {
            playLayout.setMediaStreamType(STREAM_SUB);
        } else {
            playLayout.setMediaStreamType(STREAM_MAIN);
        }
    }

    private boolean isLargeScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        int screenLayout = configuration.screenLayout;
        // The mask keeps only the size bits, so LARGE and XLARGE count as large and SMALL or
        // NORMAL do not.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void onSelectChange(int index) {
        // A selected window past the node list, e.g. index 3 with 2 nodes on a four-window page,
        // shows the generic live title and leaves currentNode unchanged.
        if (index > nodes.size() - 1) {
            if (title != null) {
                title.setText(R.string.main_s_category_live);
            }
            return;
        }
        currentNode = nodes.get(index);
        if (title != null) {
            title.setText(currentNode.getName());
        }
    }

    /**
     * Static accessors let anonymous listeners read and write this activity's private stream and
     * node fields.
     */
    public static int getStreamType(VideoActivity mainActivty) {
        return mainActivty.streamType;
    }

    public static int setStreamType(VideoActivity mainActivty, int type) {
        mainActivty.streamType = type;
        return mainActivty.streamType;
    }

    /**
     * These static helpers route toasts and loading changes through the given activity so the
     * download and snapshot callbacks can use them.
     */
    public static void showDownloadFailTip(VideoActivity videoActivity, int tip) {
        videoActivity.showToast(tip);
    }

    public static void hideDownloadFailProgress(VideoActivity videoActivity) {
        videoActivity.hideLoading();
    }

    public static void showDownloadSuccessTip(VideoActivity videoActivity, int tip) {
        videoActivity.showToast(tip);
    }

    public static void hideDownloadSuccessProgress(VideoActivity videoActivity) {
        videoActivity.hideLoading();
    }

    public static void showToastText(VideoActivity videoActivity, String text) {
        videoActivity.showToast(text);
    }

    public static void showSnapFailedTip(VideoActivity videoActivity, int errCode) {
        videoActivity.showToast(errCode);
    }

    public static HaiqoraPlayNode getCurrentNode(VideoActivity videoActivity) {
        return videoActivity.currentNode;
    }

    private void initSnapListener() {
        // Success shows the save-location string rather than fullName, and failure passes the
        // error code to showToast. Exceptions from setSnap are caught and printed.
        try {
            videoLayout.setSnap(new SnapCallback() {
                @Override
                public void onSaved(String fullName) {
                    String text = VideoActivity.this.getString(R.string.image_s_save_in);
                    showToastText(VideoActivity.this, text);
                }

                @Override
                public void onFailed(Integer errorCode) {
                    showSnapFailedTip(VideoActivity.this, errorCode);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void adjustVideoLayout() {
        // Sizes the player to screen width at 16:9: a width of 1080 gives a height of 607, 607.5
        // truncated. Gravity centers it vertically in its FrameLayout parent.
        videoLayout.initViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams Params = (FrameLayout.LayoutParams) videoLayout.getLayoutParams();
        Params.width = screenWidth;
        Params.height = (int) (screenWidth * 9f / 16f);
        Params.gravity = Gravity.CENTER_VERTICAL;
        videoLayout.setLayoutParams(Params);
        // When opened for messages, tab 1 is selected and the message fragment is shown 100 ms
        // later through the view's queue.
        if (isMessage) {
            tabLayout.setCurrentTab(1);
            videoLayout.postDelayed(this::showMessageFragment, 100L);
        }
    }

    public void setFullscreen() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Non-null while a dialog is up, so repeated -6151 callbacks don't stack dialogs.
     */
    public AlertDialog.Builder trafficDialog;

    public void showTrafficRechargeDialog() {
        // Once the user cancels, rechargeCancelled stays true and no dialog appears again while
        // this activity lives; choosing recharge clears trafficDialog so a later callback can show
        // it again. Only the buttons can close the dialog.
        if (trafficDialog == null && !rechargeCancelled) {
            trafficDialog = new AlertDialog.Builder(this);
            trafficDialog.setCancelable(false);
            trafficDialog.setTitle(R.string.permission_s_tip)
                    .setMessage(R.string.traffic_recharge1)
                    .setPositiveButton(R.string.traffic_recharge, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The renewal page gets the current node's umid as its sn parameter
                            // and opens in the in-app web activity.
                            String trafficRechargeUrl = Constants.baseUrl + "/boss-wx/?keyTime=1624440888266#/renew?sn=" + currentNode.getUmid();
                            FileLogger.logBlue("trafficRechargeUrl", "url:" + trafficRechargeUrl);
                            HaiqoraWebActivity.start(VideoActivity.this, trafficRechargeUrl);
                            dialog.cancel();
                            trafficDialog = null;
                        }
                    })
                    .setNegativeButton(R.string.s_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            rechargeCancelled = true;
                            dialog.cancel();
                            trafficDialog = null;
                        }
                    })
                    .show();
        }
    }

    /**
     * Set only by the dialog's cancel button.
     */
    public boolean rechargeCancelled = false;

    public void showMessageFragment() {
        // The first call adds the fragment for currentNode; the switch to the message player
        // happens only when its page listener reports success, not here. Later calls put the same
        // instance back and point it at the play layout's selected node.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (messageFragment == null) {
            messageFragment = new VideoMessageFragment(videoLayout, currentNode);
            messageFragment.setPageListener(new Callbacks.SimpleCallback<Integer, Integer>() {
                @Override
                public void onSuccess(Integer page) {
                    livePreviewLayout.setVisibility(View.GONE);
                    messagePlayerLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(Integer page) {

                }

            });
            transaction.add(R.id.ll_content, messageFragment, VideoMessageFragment.class.getName()).commit();
        } else {
            transaction.replace(R.id.ll_content, messageFragment, VideoMessageFragment.class.getName()).commit();
            messageFragment.setPlayNode(playLayout.getCurrentNode());
        }
    }

    @Override
    public void registerEventBus() {
        super.registerEventBus();
        // EventBus throws when the same subscriber registers twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // isMessage defaults to false. The cast expects the ArrayList put by launch or
        // launchMessage, and false is returned when that extra is missing or empty.
        isMessage = intent.getBooleanExtra("isMessage", false);
        nodes = (ArrayList<HaiqoraPlayNode>) intent.getSerializableExtra("nodes");
        if (nodes != null && nodes.size() > 0) {
            currentNode = nodes.get(0);
        }
        return currentNode != null;
    }

}
