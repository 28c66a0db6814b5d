/*
 * Plays a local video file into a SurfaceView, with a play/pause button, a seek bar and an
 * elapsed/total time label. launch passes the file path and camera name as extras, and
 * readIntentExtras stores them. onCreate builds the MediaPlayer and wires its listeners. Each time
 * the surface is created, the player is reset, loaded and moved to the saved position; when the
 * surface is destroyed, that position is saved and playback stops. While playback runs,
 * ProgressThread posts a tick every 200 ms to progressHandler, which moves the seek bar unless the
 * user is dragging it.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

/**
 * 本地录像播放
 */
public class HaiqoraLocalVideoPlayActivity extends HaiqoraWithBackActivity
{

    /**
     * Container whose measured size bounds the scaled SurfaceView in adjustSurfaceSize.
     */
    public FrameLayout videoContainer;
    private ImageButton playButton;
    private SeekBar seekBar;
    private SurfaceView surfaceView;
    private TextView timeView;
    private MediaPlayer player;
    private String fileName;
    /**
     * Last surface size reported by surfaceChanged, passed on to adjustSurfaceSize.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Playback position in ms saved in surfaceDestroyed and restored in surfaceCreated, so
     * playback resumes after the surface is rebuilt.
     */
    private int seekPosition;
    /**
     * Loop condition for ProgressThread; setting it false ends the thread after its current sleep.
     */
    private boolean threadRunning = true;
    /**
     * True after the user pauses; onPrepared and surfaceCreated read it to decide whether to start
     * playback and the progress thread.
     */
    private boolean paused = false;
    /**
     * True from the start of a seek-bar drag until the player reports the seek complete; while
     * set, progress ticks do not overwrite the bar.
     */
    private boolean seeking = false;
    private boolean looping = false;

    private String cameraName;

    /**
     * Created with the default constructor, so it runs on the thread that builds the activity,
     * letting ProgressThread's ticks touch views there.
     */
    private Handler progressHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // Drops ticks arriving while the activity is finishing, when onDestroy may already
            // have released and nulled player.
            if (isFinishing())
            {
                return;
            }

            // Skips the update during a drag, so the thumb does not jump back under the user's
            // finger.
            if (isSeeking())
            {
                return;
            }

            if (seekBar.getProgress() > seekBar.getMax())
            {
                return;
            }

            int position = player.getCurrentPosition();
            int total = player.getDuration();

            seekBar.setProgress(position);
            timeView.setText(formatTime(position) + "/" + formatTime(total));
        }
    };

    private boolean isSeeking()
    {
        return seeking;
    }

    /**
     * Keeps the video's aspect ratio inside the container. In portrait it fills the width and
     * scales the height; in landscape it fills the height and scales the width. Example: a
     * 1280x720 video in portrait in a 1080-wide container gets height 720/1280*1080 = 607. In
     * landscape with a 1080-high container it gets width 1280/720*1080 = 1920.
     */
    public void adjustSurfaceSize(int ow, int oh)
    {
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();

        int mSurfaceViewWidth = videoContainer.getMeasuredWidth();
        int mSurfaceViewHeight = videoContainer.getMeasuredHeight();

        int rwidth = mSurfaceViewWidth;
        int rheight = mSurfaceViewHeight;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            rheight = (int) ((float) videoHeight / (float) videoWidth * (float) rwidth);
        }
        else
        {
            rwidth = (int) ((float) videoWidth / (float) videoHeight * (float) rheight);
        }

        LayoutParams params = new LayoutParams(rwidth, rheight);
        // Centres the resized surface in the FrameLayout, leaving equal bars on both sides.
        params.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(params);
    }

    /**
     * 获取播放进度条
     */
    private SeekBar getSeekBar()
    {
        return seekBar;
    }

    /**
     * 获取播放文件路径
     */
    private String getFileName()
    {
        return fileName;
    }

    /**
     * 获取播放位置
     */
    private int getSeekPosition()
    {
        return seekPosition;
    }

    /**
     * 设置播放位置
     */
    private void setSeekPosition(int pos)
    {
        seekPosition = pos;
    }

    /**
     * 进度线程是否运行
     */
    private boolean isThreadRunning()
    {
        return threadRunning;
    }

    /**
     * 获取进度条句柄
     */
    private Handler getProgressHandler()
    {
        return progressHandler;
    }

    /**
     * 获取播放器实例
     */
    private MediaPlayer getPlayer()
    {
        return player;
    }

    /**
     * 播放时间文本
     */
    private TextView getTimeView()
    {
        return timeView;
    }

    /**
     * 是否播放暂停
     */
    private boolean isPaused()
    {
        return paused;
    }

    /**
     * 是否循环播放
     */
    private boolean isLooping()
    {
        return looping;
    }

    /**
     * 获取播放暂停按钮句柄
     */
    private ImageButton getPlayButton()
    {
        return playButton;
    }

    /**
     * 获取surface宽度值
     */
    private int getSurfaceWidth()
    {
        return surfaceWidth;
    }

    /**
     * 设置surface宽度值
     */
    private void setSurfaceWidth(int surfaceWidth)
    {
        this.surfaceWidth = surfaceWidth;
    }

    /**
     * 获取surface高度值
     */
    private int getSurfaceHeight()
    {
        return surfaceHeight;
    }

    /**
     * 设置surface高度值
     */
    private void setSurfaceHeight(int surfaceHeight)
    {
        this.surfaceHeight = surfaceHeight;
    }

    /**
     * 获取surface播放窗口句柄
     */
    private SurfaceView getSurfaceView()
    {
        return surfaceView;
    }

    private void setSeeking(boolean seeking)
    {
        this.seeking = seeking;
    }

    /**
     * Converts milliseconds to mm:ss, or to hh:mm:ss once an hour is reached. Example: 3725000 ms
     * gives s=3725, se=5, mi=2, hh=1, so "01:02:05". 65000 ms gives "01:05".
     */
    public static String formatTime(long time)
    {
        // 将毫秒换成时分秒
        int s = (int) (time / 1000);
        int se = s % 60;
        int mi = s / 60 % 60;
        int hh = s / 3600;
        // 00:00:00
        return hh > 0 ? String.format("%02d:%02d:%02d", hh, mi, se) : String.format("%02d:%02d", mi, se);
    }

    /**
     * The extra keys here must match those read in readIntentExtras.
     */
    public static void launch(Context from, String cameraName, String fileName)
    {
        Intent intent = new Intent(from, HaiqoraLocalVideoPlayActivity.class);
        intent.putExtra("cameraName", cameraName);
        intent.putExtra("fileName", fileName);
        from.startActivity(intent);
    }

    /**
     * onConfiguration change
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // 屏幕方向改变
        Handler changeHandle = new Handler();
        // The 200 ms delay gives the layout time to re-measure videoContainer for the new
        // orientation before adjustSurfaceSize reads its measured size.
        changeHandle.postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                adjustSurfaceSize(getSurfaceWidth(), getSurfaceHeight());
            }
        }, 200);

    }

    /**
     * Ticks progressHandler every 200 ms from a background thread until threadRunning is cleared.
     * An interrupt is only logged, and the loop carries on.
     */
    public class ProgressThread extends Thread
    {

        @Override
        public void run()
        {
            super.run();
            while (isThreadRunning())
            {
                try
                {
                    Thread.sleep(200);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                getProgressHandler().sendEmptyMessage(0);
            }
        }
    }

    /**
     * Flips between pause and start and swaps the button icon to match. When resuming, it restarts
     * ProgressThread if surfaceDestroyed had stopped it.
     */
    public void togglePlayPause()
    {
        if (getPlayer().isPlaying())
        {
            getPlayer().pause();
            getPlayButton().setImageResource(android.R.drawable.ic_media_play);
            paused = true;
        }
        else
        {
            // Checking the flag first prevents a second progress thread from starting while one is
            // still looping.
            if (!threadRunning)
            {
                threadRunning = true;
                new ProgressThread().start();
            }
            getPlayer().start();
            getPlayButton().setImageResource(android.R.drawable.ic_media_pause);
            paused = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Shows the camera name taken from the launch extras.
        TextView cameraTextView = (TextView) this.findViewById(R.id.id__tv_name);
        cameraTextView.setText(cameraName);
        videoContainer = (FrameLayout) this.findViewById(R.id.fl_play_view);
        playButton = (ImageButton) this.findViewById(R.id.id__iv_play);
        seekBar = (SeekBar) this.findViewById(R.id.id__seekBar);
        surfaceView = (SurfaceView) this.findViewById(R.id.id__sv_main_surface);
        timeView = (TextView) this.findViewById(R.id.id__tv_time);

        player = new MediaPlayer();
        player.setOnPreparedListener(new OnPreparedListener()
        {

            @Override
            public void onPrepared(MediaPlayer mp)
            {
                if (!isPaused())
                {
                    getPlayer().start();
                }
            }
        });

        player.setOnErrorListener(new OnErrorListener()
        {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                // Returning false means the platform treats the error as unhandled and goes on to
                // call the completion listener, which resets the button icon.
                return false;
            }
        });

        // 播放完成状态监听事件
        player.setOnCompletionListener(new OnCompletionListener()
        {

            /**
             * 播放完成
             */
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // When looping is false, playback just stops at the end and the button goes back
                // to the play icon.
                if (isLooping())
                {
                    getPlayer().seekTo(0);
                    getPlayer().start();
                }
                else
                {
                    getPlayButton().setImageResource(android.R.drawable.ic_media_play);
                }
            }
        });

        // 跳转状态监听事件
        player.setOnSeekCompleteListener(new OnSeekCompleteListener()
        {

            @Override
            public void onSeekComplete(MediaPlayer mp)
            {
                // Clears the flag set when a drag starts, so progress ticks resume only after the
                // player has reached the new position.
                setSeeking(false);
            }
        });

        player.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener()
        {

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
            {
                // Resizes the surface whenever the decoder reports new video dimensions.
                adjustSurfaceSize(getSurfaceWidth(), getSurfaceHeight());
            }
        });

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        playButton.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                togglePlayPause();
            }
        });

        surfaceView.getHolder().addCallback(new Callback()
        {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
            {

                setSurfaceWidth(width);
                setSurfaceHeight(height);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder)
            {
                // Guards against the surface being destroyed after onDestroy has released and
                // nulled player.
                if (getPlayer() != null)
                {
                    // Saves the position before the stop, so surfaceCreated can resume from the
                    // same point.
                    setSeekPosition(getPlayer().getCurrentPosition());
                    /**
                     * 界面销毁时停止播放
                     */
                    getPlayer().stop();
                    // Stops the progress thread.
                    threadRunning = false;
                }
            }

            // A stopped MediaPlayer cannot be restarted directly, so it is reset, given the file
            // again, prepared synchronously, and then moved to the position saved in
            // surfaceDestroyed.
            @Override
            public void surfaceCreated(SurfaceHolder holder)
            {
                getPlayer().setDisplay(getSurfaceView().getHolder());
                if (!getPlayer().isPlaying())
                {
                    try
                    {
                        getPlayer().reset();
                        getPlayer().setDataSource(getFileName());
                        getPlayer().prepare();
                        getPlayer().seekTo(getSeekPosition());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    int duration = getPlayer().getDuration();
                    // The seek bar range is the duration in ms, so progress values map directly to
                    // player positions.
                    getSeekBar().setMax(duration);
                    // A paused session comes back with the frame at the saved position but stays
                    // paused, and no progress thread runs until togglePlayPause.
                    if (!isPaused())
                    {
                        getPlayButton().setImageResource(android.R.drawable.ic_media_pause);
                        threadRunning = true;
                        // 进度条线程
                        new ProgressThread().start();
                    }

                }

            }
        });

        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
        {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Seeks only when the drag ends. Intermediate progress values are ignored because
                // onProgressChanged is empty.
                int position = seekBar.getProgress();
                getPlayer().seekTo(position);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                setSeeking(true);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {

            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // stop is wrapped in try because MediaPlayer throws IllegalStateException when stopped
        // from an invalid state. release frees the native player whether or not stop succeeded.
        if (player != null)
        {
            try
            {
                player.stop();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            player.release();
            // Nulling player lets the surfaceDestroyed callback skip its work.
            player = null;
        }
        threadRunning = false;
    }

    @Override
    public boolean readIntentExtras(Intent extras)
    {
        // Reads the keys written by launch, then lets the base class handle its own extras and
        // decide the return value.
        fileName = extras.getStringExtra("fileName");
        cameraName = extras.getStringExtra("cameraName");
        return super.readIntentExtras(extras);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.nordl0429_ac_videoview;
    }
}
