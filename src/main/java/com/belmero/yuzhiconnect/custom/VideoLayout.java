/*
 * Wraps a VideoPlayer with an image surface, a seek bar, a time label and a play button, and adds
 * snapshot and recording controls. The constructors inflate nothing, so initViews must run first.
 * setPlayNode must then supply a route so that the snapshot and record directories exist before
 * setSnap or toggleRecord is called. play hands the opening to a single background executor, which
 * stops the player and posts startup back through the handler. Startup launches a ProgressThread
 * that polls the player every 200 ms and posts seek bar and time updates until playing turns
 * false.
 */
package com.belmero.yuzhiconnect.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.R;

import app.camera.control.BitmapCallback;
import app.camera.player.NodeInfo;
import app.player.VideoPlayer;
import app.model2.SnapCallback;
import app.util.FileUtil;
import app.util.NetworkUtils;
import app.util.NodeUtils;
import app.util.SdCardUtil;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class VideoLayout extends RelativeLayout {

    public Context context;
    public VideoPlayer player;
    public SeekBar seekBar;
    public TextView timeText;
    public ImageButton playButton;
    /**
     * True while the user drags the seek bar; the progress thread skips its updates then, so the
     * thumb is not moved under the finger.
     */
    public boolean tracking;
    /**
     * Created along with the view, so posted work runs on the thread that constructed the view.
     */
    public Handler handler=new Handler();
    private TextView noVideoText;
    public HaiqoraPlayNode playNode;
    public String mediaPath;//当前正在播放的媒体文件
    public String imagePath;
    public String lastName;
    public String imageDir;
    public String recordDir;
    /**
     * Set by the progress thread once it runs and cleared by pause; startPlayback starts a new
     * progress thread only while this is false.
     */
    public boolean playing =false;
    /**
     * Supplied from outside through setTotalTimeLength; the progress loop uses it as the seek bar
     * maximum and as the right half of the time label.
     */
    public int totalTimeLength =0;
    public Executor executor;
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    public ImageView showImage;

    public VideoLayout(Context context) {
        super(context);
        this.context=context;
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public VideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;


    }

    public void initViews(){
        View view= LayoutInflater.from(context).inflate(R.layout.nordl0429_video_layout,null,false);
        showImage=(ImageView)view.findViewById(R.id.id__show_img);
        noVideoText=(TextView)view.findViewById(R.id.tv_no_vide);
        seekBar=(SeekBar)view.findViewById(R.id.id__seekBar);
        timeText=(TextView)view.findViewById(R.id.id__tv_time);
        playButton=(ImageButton)view.findViewById(R.id.id__iv_play);
        player=new VideoPlayer(context,2);
        player.setEventListener(new NodeInfo() {
            @Override
            public void onPlayFinished() {
                player.stop();
                playButton.setImageResource(android.R.drawable.ic_media_play);
            }

            @Override
            public void onPlayStopped() {
                playButton.setImageResource(android.R.drawable.ic_media_play);
            }
        });
        executor = Executors.newSingleThreadExecutor();
        showImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(view,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));//将布局添加到父窗口中
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts on the raw run state: 6 resumes and shows pause, 2 starts
                // playing, and 1 or 5 pauses and shows play. Any other state does nothing.
                if(player.getRunState()==6){
                    player.resumePlayback();
                    playButton.setImageResource(android.R.drawable.ic_media_pause);
                }else if(player.getRunState()==2){
                    player.startPlay();
                }else if(player.getRunState()==1||player.getRunState()==5)
                {
                    player.pausePlayback();
                    playButton.setImageResource(android.R.drawable.ic_media_play);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar1, int progress, boolean fromUser) {
            }
            public void onStartTrackingTouch(SeekBar seekBar1) {
                tracking =true;
            }
            public void onStopTrackingTouch(SeekBar seekBar1) {
                // Progress holds positions in milliseconds, as formatDuration reads them, so
                // dividing by 1000 turns a progress of 65000 into seekTo(65, 0).
                int progress=seekBar1.getProgress();
                player.seekTo(progress/1000,0);
                tracking =false;
            }
        });

    }
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long time) {
        // Takes milliseconds; the hours field appears only when it is non-zero, so 3725000 gives
        // 01:02:05 and 65000 gives 01:05.
        time /= 1000;
        int second = (int) (time % 60);
        int minute = (int) (time / 60 % 60);
        int hour = (int) (time / 3600);
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    public boolean hasMedia() {
        // True only once initViews has created the player and the player holds a non-empty device
        // URL.
        return player != null && !TextUtils.isEmpty(player.deviceUrl);
    }

    public HaiqoraPlayNode getPlayNode() {
        return playNode;
    }

    public static String buildImageDir(String route) {
        // Each "###" in the route becomes a path separator under the image root; for example,
        // route a###b gives the root followed by a/b/.
        String dir = NodeUtils.getImageRoot() + route.replace("###", "/") + "/";
        System.out.println("图片地址：" + dir);
        return dir;
    }

    public static String buildRecordDir(String route) {
        String dir = NodeUtils.getRecordRoot() + route.replace("###", "/") + "/";
        System.out.println("录像地址：" + dir);
        return dir;
    }

    /**
     * Returns 0 before initViews, and the player's run state after it; recording and snapshots
     * require state 1.
     */
    public int getStatus() {
        if (player == null) {
            return 0;
        }
        return player.getRunState();
    }

    public void stopPlayback() {
        if (player != null) {
            player.pausePlayback();
        }
    }

    public void play(String path) {
        // The no-video label is hidden even when the path is empty or there is no player, and in
        // both of those cases nothing is played.
        setNoVideo(false);
        if(TextUtils.isEmpty(path)) {
            return;
        }
        if (player == null) {
            return;
        }
        mediaPath = path;
        // Opening runs on the single executor thread, so successive play calls are handled in
        // order.
        executor.execute(() -> openMedia(path));
    }

    public void pause() {
        if (player != null) {
            player.stop();
        }
        // Clearing playing ends the progress thread's loop the next time it wakes.
        playing = false;
    }
    public void resume() {
        if (player != null) {
            player.resumePlayback();
        }
    }

    private void openMedia(String path) {
        // The stop happens off the UI thread; the rest is posted back through the handler because
        // startPlayback changes the play button.
        player.stop();
        handler.post(() -> startPlayback(path));
    }

    private void startPlayback(String path){
        player.setDevice(path, showImage);
        player.startPlay();
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        if (!playing) {
            new ProgressThread().start();
        }
    }

    /**
     * Returns whether recording is on after the call. It fails early with a toast if external
     * storage is not mounted or the record directory is not ready, and that directory comes from
     * setPlayNode.
     */
    public boolean toggleRecord(BitmapCallback callback) {
        if (!SdCardUtil.isMounted()) {
            Toast.makeText(context, R.string.sdcard_s_unavaible, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!FileUtil.isDirReady(recordDir)) {
            Toast.makeText(context, R.string.s_snap_fail, Toast.LENGTH_SHORT).show();
            return false;
        }
        // Recording flips: an active recording stops and a saved message is shown; otherwise
        // recording starts only in run state 1, with callback installed as the player's error
        // listener.
        if (player.isRecording()) {
            player.setRecording(false);
            Toast.makeText(context, context.getString(R.string.video_save_s_in1), Toast.LENGTH_SHORT).show();
        } else {
            if (getStatus() == 1) {
                player.setErrorListener(callback);
                player.setRecording(true);
            } else {
                Toast.makeText(context, R.string.s_only_play_record, Toast.LENGTH_SHORT).show();
            }
        }
        return player.isRecording();
    }

    public void showSnapshot(String path) {
        // Playback is paused before the image file is loaded into the video surface, so the still
        // image replaces the video.
        stopPlayback();
        if (showImage != null) {
            imagePath = path;
            Glide.with(context).load(path).into(showImage);
        }
    }

    /**
     * Toggles audio. It returns true when audio ends up closed.
     */
    public boolean toggleAudio() {
        if (hasMedia()) {
            if (player.audioEnabled) {
                player.audioEnabled = false;
            } else {
                player.audioEnabled = true;
            }
            return !player.audioEnabled;
        }
        return false;
    }

    /**
     * Visibility is only changed when it differs from the wanted state.
     */
    public void setNoVideo(boolean noVideo) {
        String message = "setNoVideo:" + noVideo;
        if (noVideo) {
            if (noVideoText.getVisibility() != View.VISIBLE) {
                noVideoText.setVisibility(View.VISIBLE);
            }
        } else {
            if (noVideoText.getVisibility() != View.GONE) {
                noVideoText.setVisibility(View.GONE);
            }
        }
    }

    public void setPlayNode(HaiqoraPlayNode playNode) {
        // Also points the player's snapshot and record output at folders built from the node's
        // route; initViews must have created the player first.
        this.playNode = playNode;
        imageDir = buildImageDir(playNode.getRoute());
        recordDir = buildRecordDir(playNode.getRoute());
        player.setSnapshotDir(imageDir);
        player.setRecordDir(recordDir);
    }

    public void setSnap(SnapCallback callback) {
        // Failures are reported through callback with a string resource; a snapshot only starts in
        // run state 1, and otherwise a toast is shown.
        if (!NetworkUtils.isSdCardReady()) {
            callback.onFailed(R.string.sdcard_s_unavaible);
            return;
        }
        if (!FileUtil.isDirReady(imageDir)) {
            callback.onFailed(R.string.s_snap_fail);
            return;
        }
        if (getStatus() == 1) {
            player.setFrameListener((success, path, bitmap) -> {
                    // Saved paths containing .png are not passed on to onSaved.
                    if (!path.contains(".png")) {
                        callback.onSaved(path);
                    }
            });
            // The file name is the current time formatted as yyyyMMddHHmmss, followed by .jpeg.
            player.setSnapshotDir(imageDir, timestampFormat.format(new Date(System.currentTimeMillis())) +
                    "." + "jpeg".toLowerCase());// 保存

            // Raising this flag is the snapshot request itself; no call is made here, and the
            // result comes back through the frame listener set above.
            player.snapshotPending = true;// 拍照
        } else {
            Toast.makeText(context, R.string.s_only_play_snap, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loops while playing is true, sleeping 200 ms between passes and posting each update to the
     * view, so the seek bar and label only change on the UI thread. An interrupt ends the loop
     * with a printed stack trace.
     */
    public class ProgressThread extends Thread {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            try {
                playing =true;
                while (playing) {
                    sleep(200);
                    if (tracking) {
                        continue;
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (seekBar.getProgress() <= seekBar.getMax()) {
                                int current = (int) player.getPlayPosition();
                                int duration =totalTimeLength;
                                seekBar.setProgress(current);
                                seekBar.setMax(duration);
                                timeText.setText(formatDuration(current) + "/" + formatDuration(duration));
                            }
                        }
                    });
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setTotalTimeLength(int totalTimeLength) {
        this.totalTimeLength = totalTimeLength;
    }
}
