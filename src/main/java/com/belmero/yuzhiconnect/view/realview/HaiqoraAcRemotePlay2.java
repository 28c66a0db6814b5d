/*
 * Plays back recorded video from one or more devices inside a playback layout, with buttons for
 * play/pause, audio, recording, snapshots and picking other nodes. initView reads the launch
 * extras and takes one of two paths. With a single "node" extra, searchNodes runs a
 * NodeSearchThread that asks VideoFileSearcher for that node's files and posts the result through
 * the shared Handler, which leads to playVideoList. With a "playNodes" list instead, playNodes
 * copies the list into the field and startPlayback starts multi-window playback. Results from the
 * node picker re-enter through onActivityResult, and PlaybackStateListener keeps the button icons
 * in line with the layout's state callbacks.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.NorteNo.Realview.HaiqoraPlayBackLayout;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.HaiqoraSeekTimeBar;
import com.NorteNo.Realview.HaiqoraVideoListResult;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraAcAddToPlay;

import app.player.VideoFileSearcher;
import app.model2.PlaybackNodeEvent;
import app.model2.PlayerEventListener;
import app.model2.ResultCallback;
import app.model2.ToastUtil;
import app.model2.VideoCanvas;
import ui.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One onClick serves every button registered in initView and dispatches on the clicked view's id.
 */
public class HaiqoraAcRemotePlay2 extends HaiqoraWithBackActivity implements View.OnClickListener {
    private TextView dateText;
    /**播放状态View,显示播放/暂停*/
    private TextView playStatusView;
    /**标题*/
    private TextView titleView;
    /**录像按钮，图标可以切换*/
    private ImageButton recordButton;
    /**声音按钮，图标可以切换*/
    private ImageButton voiceButton;
    /**拍照按钮*/
    public ImageButton snapButton;
    /**暂停播放按钮，图标可以切换*/
    public ImageButton playButton;
    /**菜单按钮*/
    public Button menuButton;
    private static final int REQUEST_SELECT_NODE = 2;
    /**
     * Filled from the launch intent; getDefaultTimeRange returns these two only when both are
     * non-null, otherwise today's full-day range.
     */
    public TDateTime startDateTime;
    public TDateTime endDateTime;
    private ProgressDialog waitDialog;
    /**
     * Request code used when the menu button opens HaiqoraAcAddToPlay; onActivityResult matches it
     * to read back the chosen nodes.
     */
    private static final int REQUEST_ADD_TO_PLAY = 3;
    private static final int REQUEST_PLAY_VIDEO = 4;
    private String selectedNodeName;
    private int streamType;
    private HaiqoraApplication app;

    public static final byte FILE_TYPE_0 = 0;
    public static final byte FILE_TYPE_1 = 1;
    public static final byte FILE_TYPE_2 = 2;
    public static final byte FILE_TYPE_4 = 4;
    public static final byte FILE_TYPE_3 = 3;

    /**
     * Fallback for the "tmpStreamType" extra when the launching intent or a returned result leaves
     * it out.
     */
    public static final int DEFAULT_STREAM_TYPE = 0;
    public HaiqoraSeekTimeBar seekBar;
    /**播放的视频节点*/
    private List<HaiqoraPlayNode> playNodes = new ArrayList<>(16);
    private HaiqoraPlayBackLayout playBackLayout;
    /**
     * Created as the activity is constructed, so it is bound to the main looper; search threads
     * post through it to touch the dialog and views on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Built lazily on the first search and reused afterwards; each search thread dismisses it from
     * the handler when it finishes.
     */
    private ProgressDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_ac_remote_play2;
    }

    /**
     * Static accessors let the inner classes and anonymous callbacks reach private fields of the
     * outer instance passed in.
     */
    public static ProgressDialog getLoadingDialog(HaiqoraAcRemotePlay2 activity) {
        return activity.loadingDialog;
    }
    public static Handler getHandler(HaiqoraAcRemotePlay2 activity) {
        return activity.handler;
    }
    public static TextView getPlayStatusView(HaiqoraAcRemotePlay2 activity) {
        return activity.playStatusView;
    }
    public static ImageButton getRecordButton(HaiqoraAcRemotePlay2 activity) {
        return activity.recordButton;
    }

    public static ImageButton getVoiceButton(HaiqoraAcRemotePlay2 activity) {
        return activity.voiceButton;
    }

    public static TextView getTitleView(HaiqoraAcRemotePlay2 activity) {
        return activity.titleView;
    }
    public static HaiqoraPlayBackLayout getPlayBackLayout(HaiqoraAcRemotePlay2 activity) {
        return activity.playBackLayout;
    }
    /**
     * Sends only the "node" extra, so initView takes the single-node search path for the default
     * time range.
     */
    public static void launch(Context context, HaiqoraPlayNode playnode) {
        Intent intent = new Intent(context, HaiqoraAcRemotePlay2.class);
        intent.putExtra("node", playnode);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        app = (HaiqoraApplication) getApplicationContext();
        seekBar= findViewById(R.id.id__seekbar);
        playButton = findViewById(R.id.id__btn_play);
        voiceButton = findViewById(R.id.id__btn_voice);
        recordButton =  findViewById(R.id.id__id__btn_record);
        snapButton = (ImageButton) findViewById(R.id.id__id__btn_snap);
        playStatusView = findViewById(R.id.id__tv_play_status);
        titleView = findViewById(R.id.id__tv_title);
        menuButton = findViewById(R.id.id__menu_btn1);
        menuButton.setOnClickListener(this);
        Intent intent = getIntent();
        // The extra keys ("node", "playNodes", "startDateTime", "endTDateTime", "vedioList",
        // "tmpStreamType") must match the sender's spelling exactly, or the value comes back null
        // or default.
        HaiqoraPlayNode playnode = (HaiqoraPlayNode) intent.getSerializableExtra("node");
        // This local list, not the field of the same name, is what the else-branch below forwards
        // to playNodes(...).
        List<HaiqoraPlayNode> playNodes = (List<HaiqoraPlayNode>) intent.getSerializableExtra("playNodes");
        startDateTime = (TDateTime) intent.getSerializableExtra("startDateTime");
        endDateTime = (TDateTime) intent.getSerializableExtra("endTDateTime");
        List<HaiqoraVideoListResult> videoList = (List<HaiqoraVideoListResult>) intent.getSerializableExtra("vedioList");
        int streamType = intent.getIntExtra("tmpStreamType", DEFAULT_STREAM_TYPE);

        playBackLayout = findViewById(R.id.id__play_layout);
        playBackLayout.setTitleView(titleView);
        // The listener swaps the record, play and voice icons when the layout reports state
        // changes.
        playBackLayout.setStateChangeListener(new PlaybackStateListener());
        recordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        snapButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        findViewById(R.id.id__back_btn).setOnClickListener(this);
        //默认播放当天的录像
        TDateTime[] defaultTimeRange = getDefaultTimeRange();

        // At this point the field list is still empty; it is filled only when playNodes(...) runs.
        playBackLayout.initPlayNodes(this, this.playNodes, false);
        // A single node takes precedence: when both "node" and "playNodes" are present, only the
        // node is searched and the list is ignored.
        if (playnode != null) {
            playBackLayout.setOnePageNum(1);
            searchNodes(defaultTimeRange[0], defaultTimeRange[1], playnode);
        } else {
            // A null or empty list starts nothing, so the screen stays idle until the user picks
            // nodes from the menu.
            if (playNodes != null) {
                if (playNodes.size() > 0) {
                    playNodes(playNodes, defaultTimeRange[0], defaultTimeRange[1], streamType, videoList);
                }
            }
        }
    }

    /**
     * Differences each day, hour, minute and second field separately and sums them in seconds; a
     * negative part is offset by a larger one, e.g. 10:58:30 to 11:02:10 on the same day gives
     * 3600 + (2-58)*60 + (10-30) = 220. Month and year are not read.
     */
    public int getDuration(TVideoFile videoFile) {
        int duration = (videoFile.eday - videoFile.sday) * 24 * 3600 + (videoFile.ehour - videoFile.shour) * 3600
                + (videoFile.eminute - videoFile.sminute) * 60 + (videoFile.esecond - videoFile.ssecond);
        return duration;
    }

    /**
     * Fields are joined without padding, so month 3 and day 7 end the string in "-3-7".
     */
    public String formatDate(TDateTime dateTime) {
        return dateTime.iYear + "-" + dateTime.iMonth + "-" + dateTime.iDay;
    }

    /**
     * Copies each field into the player's time type, narrowing year and month to short and the
     * rest to byte; calendar-range values such as 23 hours or 59 seconds fit a byte.
     */
    public Date_Time toPlayerTime(TDateTime dateTime) {
        Date_Time time = new Date_Time();
        time.year = (short) dateTime.iYear;
        time.month = (short) dateTime.iMonth;
        time.day = (byte) dateTime.iDay;
        time.hour = (byte) dateTime.iHour;
        time.minute = (byte) dateTime.iMinute;
        time.second = (byte) dateTime.iSecond;
        return time;
    }


    /**
     * true adds FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, false removes both; the fullscreen bit
     * is changed on the attribute object and only takes effect once setAttributes reapplies it.
     */
    public void setFullScreen(boolean mode) { //true:全屏

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        if (!mode) {
            //恢复
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(lp);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            //全屏显示FLAG_FULLSCREEN
            lp.flags |= (WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }


    }


    /**
     * Returns {start, end}; falls back to the current day when either of the two time fields is
     * null.
     */
    public TDateTime[] getDefaultTimeRange() {
        app = (HaiqoraApplication) getApplicationContext();
        TDateTime[] rtn = new TDateTime[2];
        if (startDateTime != null && endDateTime != null) {
            rtn[0] = startDateTime;
            rtn[1] = endDateTime;
        } else {
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so one is added to get the calendar month number.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            TDateTime startTDate = new TDateTime();
            TDateTime endTDate = new TDateTime();
            endTDate.iYear = (short) year;
            endTDate.iMonth = (short) month;
            endTDate.iDay = (byte) day;
            // The end is set to 23:59:59 and the start to 00:00:00 so the search covers the whole
            // current day.
            endTDate.iHour = 23;
            endTDate.iMinute = 59;
            endTDate.iSecond = 59;
            startTDate.iYear = year;
            startTDate.iMonth = month;
            startTDate.iDay = day;
            startTDate.iHour = 0;
            startTDate.iMinute = 0;
            startTDate.iSecond = 0;
            rtn[0] = startTDate;
            rtn[1] = endTDate;
        }

        return rtn;
    }

    /**
     * Starts multi-window playback for every node in the field list; when the layout reports a
     * canvas through the callback, the multi-play view is refreshed.
     */
    public void startPlayback(TDateTime startDateTime, TDateTime endDateTime, int streamType, List<HaiqoraVideoListResult> videoList) {
        if (playNodes != null) {
            playBackLayout.startMultiPlayback(playNodes, startDateTime, endDateTime,
                    seekBar, streamType, videoList, new ResultCallback<VideoCanvas>() {
                        @Override
                        public void onResult(VideoCanvas canvas) {
                            HaiqoraAcRemotePlay2.getPlayBackLayout(HaiqoraAcRemotePlay2.this).refreshMultiPlay();
                        }
                    });
        }
    }

    /**
     * Replaces the contents rather than the list object, recreating the list only if the field is
     * null.
     */
    public void setPlayNodes(List<HaiqoraPlayNode> playNodes) {
        if (this.playNodes == null) {
            this.playNodes = new ArrayList<>();
        }
        this.playNodes.clear();
        this.playNodes.addAll(playNodes);
    }

    /**
     * Starts one search thread per node, all sharing the loading dialog; since every thread posts
     * a dismiss, the dialog closes as soon as the first search finishes.
     */
    public void searchNodes(TDateTime startDateTime, TDateTime endDateTime, HaiqoraPlayNode... nodes) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessageRes(R.string.Searching2s_);
        }
        loadingDialog.show();
        for (int i = 0; i < nodes.length; i++) {
            NodeSearchThread searchThread = new NodeSearchThread(nodes[i], startDateTime, endDateTime);
            searchThread.start();
        }

    }

    /**
     * Plays one node's already-found file list; once the layout answers, the title shows the node
     * name, the single-play view is refreshed and audio is switched off.
     */
    public void playVideoList(HaiqoraPlayNode node, TDateTime startDateTime, TDateTime endDateTime, HaiqoraVideoListResult videoList) {
        playBackLayout.startNodePlayback(node, startDateTime, endDateTime, seekBar, videoList,
                new ResultCallback<PlaybackNodeEvent>() {

                    @Override
                    public void onResult(PlaybackNodeEvent value) {
                        HaiqoraAcRemotePlay2.getTitleView(HaiqoraAcRemotePlay2.this).setText(node.getName());
                        HaiqoraAcRemotePlay2.getPlayBackLayout(HaiqoraAcRemotePlay2.this).refreshSinglePlay();
                        HaiqoraAcRemotePlay2.getPlayBackLayout(HaiqoraAcRemotePlay2.this).setIsAudio(false);
                    }
                });
    }

    /**
     * Ignores a null or empty list; otherwise the field is refilled first, because startPlayback
     * reads the field and not this argument.
     */
    public void playNodes(List<HaiqoraPlayNode> playNodes, TDateTime startTDateTime, TDateTime endTDateTime, int streamType, List<HaiqoraVideoListResult> videoList) {
        if (playNodes != null) {
            if (playNodes.size() > 0) {
                setPlayNodes(playNodes);
                startPlayback(startTDateTime, endTDateTime, streamType, videoList);
                String message = "多选播放节点名称是： " + playNodes.get(0).getName();
            }
        }
    }

    /**
     * Acts only on RESULT_OK, and then reads the returned intent without a null check, so the
     * returning screen must supply one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Multi-node result from the picker, carrying the same extra keys that initView reads.
            if (requestCode == REQUEST_ADD_TO_PLAY) {
                List<HaiqoraPlayNode> playNodes = (List<HaiqoraPlayNode>) data.getSerializableExtra("playNodes");
                TDateTime startTDateTime = (TDateTime) data.getSerializableExtra("startDateTime");
                TDateTime endTDateTime = (TDateTime) data.getSerializableExtra("endTDateTime");
                List<HaiqoraVideoListResult> videoList = (List<HaiqoraVideoListResult>) data.getSerializableExtra("vedioList");
                int tmpStreamType = data.getIntExtra("tmpStreamType", DEFAULT_STREAM_TYPE);
                if (playNodes != null) {
                    if (playNodes.size() > 0) {
                        playNodes(playNodes, startTDateTime, endTDateTime, tmpStreamType, videoList);
                    }
                }

            } else if (requestCode == 5) {
                HaiqoraPlayNode playNode = (HaiqoraPlayNode) data.getSerializableExtra("playNode");
                TDateTime startDateTime = (TDateTime) data.getSerializableExtra("startDateTime");
                TDateTime endDateTime = (TDateTime) data.getSerializableExtra("endTDateTime");
                HaiqoraVideoListResult videoList = (HaiqoraVideoListResult) data.getSerializableExtra("vedioList");
                if (playNode != null) {
                    playVideoList(playNode, startDateTime, endDateTime, videoList);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id__btn_play:
                playBackLayout.togglePlay();
                break;
            case R.id.id__btn_voice:
                // Flips audio relative to the layout's current state.
                if (!playBackLayout.getAudio()) {
                    playBackLayout.setIsAudio(true);
                } else {
                    playBackLayout.setIsAudio(false);
                }
                break;
            case R.id.id__id__btn_record:
                try {
                    // Only the false result changes the icon here; exceptions from recording or
                    // snapshots are printed and swallowed so the click does not end the activity.
                    boolean recorded = playBackLayout.toggleRecord();
                    if (!recorded) {
                        recordButton.setImageResource(R.drawable.haiqora_btn_record);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.id__id__btn_snap:
                try {
                    playBackLayout.snapshot();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.id__back_btn:
                finish();
                break;
            case R.id.id__menu_btn1:
                // Opens the node picker in playback mode; its answer arrives in onActivityResult
                // under REQUEST_ADD_TO_PLAY.
                startActivityForResult(new Intent(this, HaiqoraAcAddToPlay.class)
                                .putExtra("isPlayBack", true),
                        REQUEST_ADD_TO_PLAY);
                break;
        }
    }

    /**
     * Landscape hides the title and bottom bars, goes full screen and puts the layout in landscape
     * mode; any other orientation restores all three.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.id__title_layout).setVisibility(View.GONE);
            findViewById(R.id.id__bottom_view).setVisibility(View.GONE);
            setFullScreen(true);
            playBackLayout.setLand(true);

        } else {
            findViewById(R.id.id__title_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.id__bottom_view).setVisibility(View.VISIBLE);

            setFullScreen(false);
            playBackLayout.setLand(false);
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Playback is paused before the activity pauses, and onResume clears the pause state and
        // resumes play before calling super.
        if (playBackLayout != null) {
           playBackLayout.setPauseState(true,0);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (playBackLayout != null) {
            playBackLayout.setPauseState(false,0);
            playBackLayout.resumePlay();
        }

        super.onResume();
    }

    /**
     * windowIndex is ignored in every callback, so a change from any playback window updates the
     * shared buttons.
     */
    public class PlaybackStateListener implements PlayerEventListener {


        @Override
        public void onRecordStateChanged(int windowIndex, boolean isRecord) {
            if (isRecord) {
                getRecordButton(HaiqoraAcRemotePlay2.this).setImageResource(R.drawable.haiqora_btn_recording);
            } else {
                getRecordButton(HaiqoraAcRemotePlay2.this).setImageResource(R.drawable.haiqora_btn_record_new);
            }
        }

        @Override
        public void onPlayStateChanged(int windowIndex, boolean isPlay) {
            // While playing, the label shows the s_pause string; otherwise the pause icon is shown
            // and the label reads plays_.
            if (isPlay) {
                playButton.setImageResource(R.drawable.haiqora_playback_play_nor);
                getPlayStatusView(HaiqoraAcRemotePlay2.this).setText(R.string.s_pause);
                return;
            }
            playButton.setImageResource(R.drawable.haiqora_playback_pause_sel);
            getPlayStatusView(HaiqoraAcRemotePlay2.this).setText(R.string.plays_);
        }

        @Override
        public void onPlayerEvent(int windowIndex, int code, String msg, String extra, int state) {

        }

        @Override
        public void onAudioStateChanged(int windowIndex, boolean isAudio) {
            if (isAudio) {
                voiceButton.setImageResource(R.drawable.haiqora_btn_voice_open_sel);
                return;
            }
            voiceButton.setImageResource(R.drawable.haiqora_btn_voice_close_nor);

        }

        @Override
        public void onStreamStateChanged(int windowIndex, boolean playState) {

        }

        @Override
        public void onProgressChanged(int windowIndex, int curPosition) {

        }



        @Override
        public void onConnectionChanged(int windowIndex, boolean isSignal) {
        }
    }

    /**
     * Runs one node's recording search off the UI thread and hands the outcome back through the
     * activity's handler.
     */
    public class NodeSearchThread extends Thread {
        public HaiqoraPlayNode node;
        public TDateTime startTime;
        public TDateTime endTime;

        public NodeSearchThread(HaiqoraPlayNode node, TDateTime startTime, TDateTime endTime) {
            this.node = node;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        @Override
        public void run() {
            VideoFileSearcher videoFileSearcher = new VideoFileSearcher(HaiqoraAcRemotePlay2.this);
            List<TVideoFile> multiData = new ArrayList<>();
            // The original time objects are kept in finals for playVideoList, while the same-named
            // locals below hold the player-format copies used for searching.
            final TDateTime tStartTime = startTime;
            final TDateTime tEndTime = endTime;
            final Date_Time startTime = HaiqoraAcRemotePlay2.this.toPlayerTime(tStartTime);
            final Date_Time endTime = HaiqoraAcRemotePlay2.this.toPlayerTime(tEndTime);
            // A result above zero means the search opened and files can be read with next(); zero
            // or less goes straight to the "no video" toast.
            int result = videoFileSearcher.search(node.getConnParams(), startTime, endTime, 0xFF);

            System.out.println("查找设备号：" + node.getConnParams() + "(" + startTime.hour + ":" + startTime.minute + "--" + endTime.hour + ":" + endTime.minute + "),ret=" + result);

            if (result > 0) {

                // Drains the searcher until next() returns null, collecting and logging every file
                // with its length from getDuration.
                while (true) {
                    final TVideoFile videoFile = videoFileSearcher.next();
                    if (videoFile != null) {
                        multiData.add(videoFile);
                        String startTimeStr = videoFile.shour + ":" + videoFile.sminute + ":" + videoFile.ssecond;
                        String endTimeStr = videoFile.ehour + ":" + videoFile.eminute + ":" + videoFile.esecond;
                        System.out.println(startTimeStr + "--" + endTimeStr + "  时长：" + getDuration(videoFile) + ";文件类型:" + videoFile.iCreateMode + ";报警类型:" + videoFile.iAlarmEvent);
                    } else {
                        break;
                    }
                }
                System.out.println("查找结点结束:" + multiData.size());
                // close() is called only on this branch, after reading ends.
                videoFileSearcher.close();
                // An empty result still dismisses the dialog and shows the "no video" toast on the
                // UI thread.
                if (multiData.size() == 0) {
                    getHandler(HaiqoraAcRemotePlay2.this).post(new Runnable() {
                        @Override
                        public void run() {
                            getLoadingDialog(HaiqoraAcRemotePlay2.this).dismiss();
                            ToastUtil.show(HaiqoraAcRemotePlay2.this, R.string.no_video_s_file);
                        }
                    });
                } else {
                    // The collected files are wrapped as multiData in one result object and played
                    // on the UI thread with the original time range.
                    final HaiqoraVideoListResult content = new HaiqoraVideoListResult();
                    content.multiData = multiData;
                    getHandler(HaiqoraAcRemotePlay2.this).post(new Runnable() {
                        @Override
                        public void run() {
                            getLoadingDialog(HaiqoraAcRemotePlay2.this).dismiss();
                            playVideoList(node, tStartTime, tEndTime, content);
                        }
                    });
                }
            } else {
                // A failed or zero search gives the same dismiss-and-toast as an empty list.
                getHandler(HaiqoraAcRemotePlay2.this).post(new Runnable() {
                    @Override
                    public void run() {
                        getLoadingDialog(HaiqoraAcRemotePlay2.this).dismiss();
                        ToastUtil.show(HaiqoraAcRemotePlay2.this, R.string.no_video_s_file);
                    }
                });

            }

        }
    }

}
