/*
 * Keeps a list of VideoCanvas windows, a parallel list of found recordings grown on demand by
 * canvasAt, and a selected index that user actions act on. Starting goes through prepare to bind a
 * node and time range, then relayout to place the current page, start to begin playback, and
 * showCurrentWindow to push the selected window's state out. A main-thread handler runs a
 * once-a-second progress task plus delayed stop and pause tasks, and detaching from the window
 * removes them all. View work here must run on the main thread.
 */
package com.NorteNo.Realview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Player.Source.TDateTime;
import com.belmero.yuzhiconnect.R;

import java.util.ArrayList;
import java.util.List;

import app.model2.PlaybackNodeEvent;
import app.model2.PlayerEventListener;
import app.model2.ResultCallback;
import app.model2.VideoCanvas;

/**
 * SD-card playback area: one window per page, or a 2x2 grid when several nodes play at once. Each
 * window is a {@link VideoCanvas} playing its node's recordings between a start and an end time;
 * the selected window drives the {@link HaiqoraSeekTimeBar} (its recorded sections and playing
 * position) and the title. State changes are reported to the {@link PlayerEventListener}.
 */
public class HaiqoraPlayBackLayout extends FrameLayout {
    /**
     * onePageNum is either 1 or this value, which gives a 2x2 page.
     */
    private static final int GRID_SIZE = 4;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private Activity activity;
    /**
     * Passed to each new VideoCanvas when it is made; windows made before a later init keep the
     * old value.
     */
    private boolean fitCenter;
    private List<HaiqoraPlayNode> nodes = new ArrayList<>();
    /**
     * Parallel to videoLists: canvasAt adds to both, so entry i of videoLists belongs to window i.
     */
    private final List<VideoCanvas> canvases = new ArrayList<>();
    private final List<HaiqoraVideoListResult> videoLists = new ArrayList<>();
    private int onePageNum = 1;
    /**
     * Index of the selected window that user actions act on; getCurrentCanvas gives null when no
     * window exists there yet.
     */
    private int currentIndex = 0;
    private boolean land;
    /**
     * Sound state; only the selected window is switched, and select moves the sound when the
     * selection changes.
     */
    private boolean audio;
    /**
     * Set by a user pause in togglePlay; resumePlay does nothing while it is set, and start clears
     * it.
     */
    private boolean paused;

    private TextView titleView;
    private PlayerEventListener stateChangeListener;
    private HaiqoraSeekTimeBar seekBar;

    private final LinearLayout grid;
    private final TextView noVideoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Device replies about light, privacy, track and dual-lens state do not concern playback.
    private final Handler controlHandler = new Handler(Looper.getMainLooper());

    /**
     * The tasks are kept as fields, so removeCallbacks cancels exactly the pending run of each.
     */
    private final Runnable stopAllTask = this::stopAll;
    private final Runnable pauseAllTask = new Runnable() {
        @Override
        public void run() {
            // Only windows that are playing are paused and reported; the others are left as they
            // are.
            for (int i = 0; i < canvases.size(); i++) {
                if (canvases.get(i).isPlaying()) {
                    canvases.get(i).pauseIfPlaying();
                    notifyPlayState(i, false);
                }
            }
        }
    };
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            VideoCanvas canvas = getCurrentCanvas();
            // A window that is not playing gets no update, but the task still reschedules itself,
            // so the bar moves again after a resume.
            if (canvas != null && canvas.isPlaying() && canvas.startTime != null) {
                // updateCurrentTime moves the canvas' start time to the playing position, so a
                // restart resumes from there.
                canvas.updateCurrentTime();
                TDateTime now = canvas.startTime;
                // Seconds since midnight: 01:02:03 gives 3600 + 120 + 3 = 3723, the unit the time
                // bar and onProgressChanged use.
                int second = now.iHour * 3600 + now.iMinute * 60 + now.iSecond;
                if (seekBar != null) {
                    seekBar.setCurrentTime(second);
                }
                if (stateChangeListener != null) {
                    stateChangeListener.onProgressChanged(currentIndex, second);
                }
            }
            // Reposts itself every second; only removeCallbacks in startProgress, stopAll or
            // onDetachedFromWindow ends the loop.
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public HaiqoraPlayBackLayout(Context context) {
        this(context, null);
    }

    public HaiqoraPlayBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        // The grid fills the layout; the no-video text is added after it, so it draws on top when
        // visible.
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noVideoView = new TextView(context);
        noVideoView.setTextColor(Color.WHITE);
        noVideoView.setGravity(Gravity.CENTER);
        noVideoView.setText(R.string.no_video_s_file2);
        noVideoView.setVisibility(View.GONE);
        addView(noVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setStateChangeListener(PlayerEventListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /** Binds the layout to its host and node list; fitCenter keeps the picture's aspect ratio. */
    public void init(Activity activity, List<HaiqoraPlayNode> nodes, boolean fitCenter) {
        this.activity = activity;
        // A null list becomes an empty one.
        this.nodes = nodes != null ? nodes : new ArrayList<>();
        this.fitCenter = fitCenter;
    }

    public void initPlayNodes(Activity activity, List<HaiqoraPlayNode> nodes, boolean fitCenter) {
        init(activity, nodes, fitCenter);
    }

    public void setOnePageNum(int onePageNum) {
        // Any value above 1 gives the 2x2 grid, so 2, 3 or 9 all show four cells; 1 or less gives
        // a single window.
        this.onePageNum = onePageNum > 1 ? GRID_SIZE : 1;
        relayout();
    }

    private VideoCanvas getCurrentCanvas() {
        return currentIndex < canvases.size() ? canvases.get(currentIndex) : null;
    }

    /** The window for slot index, created when missing. */
    private VideoCanvas canvasAt(int index) {
        // Every missing slot up to index is created, so asking for slot 3 with no windows makes
        // slots 0 to 3.
        while (canvases.size() <= index) {
            // Copied into a final local, so each click listener selects its own slot rather than
            // the list size at click time.
            final int slot = canvases.size();
            // The host activity is used as context when set, and the layout's own context before
            // init.
            VideoCanvas canvas = new VideoCanvas(0, 0, activity != null ? activity : getContext(), fitCenter, false);
            canvas.setControlHandler(controlHandler);
            canvas.bgView.setOnClickListener(v -> select(slot));
            canvas.imageView.setOnClickListener(v -> select(slot));
            canvases.add(canvas);
            // Keeps videoLists the same length as canvases; prepare fills in the real entry.
            videoLists.add(null);
        }
        return canvases.get(index);
    }

    private void select(int index) {
        // Reselecting the current window, or a slot with no window, does nothing.
        if (index == currentIndex || index >= canvases.size()) {
            return;
        }
        canvases.get(currentIndex).setSelectedBackground(false);
        // The old window is muted before the new one gets sound, so sound stays with the selected
        // window only.
        if (audio) {
            canvases.get(currentIndex).setAudioEnabled(false);
        }
        currentIndex = index;
        // The highlight is drawn only in grid mode.
        canvases.get(currentIndex).setSelectedBackground(onePageNum > 1);
        if (audio) {
            canvases.get(currentIndex).setAudioEnabled(true);
        }
        showCurrentWindow();
    }

    /** Shows the selected window's recorded sections, node name and states. */
    private void showCurrentWindow() {
        VideoCanvas canvas = getCurrentCanvas();
        if (canvas == null) {
            return;
        }
        if (seekBar != null) {
            HaiqoraVideoListResult list = videoLists.get(currentIndex);
            // A window with no found recordings passes null, which clears the bar's sections.
            seekBar.setTimeArea(list != null ? list.multiData : null);
        }
        if (titleView != null && canvas.getPlayNode() != null) {
            titleView.setText(canvas.getPlayNode().getName());
        }
        notifyPlayState(currentIndex, canvas.isPlaying());
        if (stateChangeListener != null) {
            // The window's recording state is read fresh every time the selection changes.
            stateChangeListener.onRecordStateChanged(currentIndex, canvas.refreshRecordState());
            stateChangeListener.onAudioStateChanged(currentIndex, audio);
        }
    }

    /** Puts the windows of the current page into the grid. */
    private void relayout() {
        grid.removeAllViews();
        // Landscape always shows a single cell, even in grid mode.
        int count = land || onePageNum == 1 ? 1 : GRID_SIZE;
        // First window of the page that holds currentIndex: in grid mode, index 5 gives 5/4*4 = 4,
        // so windows 4 to 7 are shown; single mode shows only the selected window.
        int first = count == 1 ? currentIndex : currentIndex / GRID_SIZE * GRID_SIZE;
        int columns = count == 1 ? 1 : 2;
        // count/columns gives one row of one cell or two rows of two, each with weight 1, so they
        // share the space equally.
        for (int row = 0; row < count / columns; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            grid.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            for (int column = 0; column < columns; column++) {
                int index = first + row * columns + column;
                View cell;
                if (index < canvases.size()) {
                    cell = canvases.get(index).getRootLayout();
                    // A view can have only one parent, so the window is taken out of its old row
                    // before it is added to this one.
                    if (cell.getParent() instanceof ViewGroup) {
                        ((ViewGroup) cell.getParent()).removeView(cell);
                    }
                } else {
                    // An empty placeholder keeps the 2x2 shape when the page has fewer than four
                    // windows.
                    cell = new View(getContext());
                }
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }
    }

    /** Points window index at node and its time range, ready to start. */
    private VideoCanvas prepare(int index, HaiqoraPlayNode node, TDateTime start, TDateTime end,
                                HaiqoraVideoListResult list) {
        VideoCanvas canvas = canvasAt(index);
        // Snapshot and record folders come from the node's route and are set before the node is
        // bound.
        canvas.snapshotDir = VideoCanvas.buildImagePath(node.getRoute());
        canvas.recordPath = VideoCanvas.buildRecordPath(node.getRoute());
        canvas.bindPlayNode(node);
        canvas.setPlaybackRange(start, end);
        // The recordings list replaces whatever that slot held before; null is allowed.
        videoLists.set(index, list);
        return canvas;
    }

    private void start(int index) {
        VideoCanvas canvas = canvases.get(index);
        canvas.startPlayback();
        // Starting any window clears the user-pause flag, so resumePlay works again.
        paused = false;
        if (stateChangeListener != null) {
            stateChangeListener.onStreamStateChanged(index, true);
            // Right after the start, isSourceReady is reported as the connection state.
            stateChangeListener.onConnectionChanged(index, canvas.isSourceReady());
        }
        notifyPlayState(index, true);
        startProgress();
    }

    private void startProgress() {
        // Removing the task first keeps a single progress loop running, however many windows
        // start.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void notifyPlayState(int index, boolean playing) {
        if (stateChangeListener != null) {
            stateChangeListener.onPlayStateChanged(index, playing);
            // An index with no window gives a null node and an empty name.
            HaiqoraPlayNode node = index < canvases.size() ? canvases.get(index).getPlayNode() : null;
            stateChangeListener.onPlayerEvent(index, canvases.isEmpty() ? 0 : canvases.get(index).getPlayState(),
                    node != null ? node.getName() : "", "", onePageNum);
        }
    }

    /**
     * Loads the recordings of one node into the single window: the time bar shows the found
     * sections and onLoaded runs once the window is ready (startPlay or seekTo then starts it).
     */
    public void loadRecordList(HaiqoraPlayNode node, TDateTime start, TDateTime end, HaiqoraSeekTimeBar seekBar,
                               HaiqoraVideoListResult listResult, ResultCallback<Exception> onLoaded) {
        // bindSeekBar replaces the bar's seek listener, so dragging it now seeks this layout's
        // selected window.
        bindSeekBar(seekBar);
        setNoVideo(false);
        // The single window is always slot 0, and it becomes the selection.
        currentIndex = 0;
        try {
            prepare(0, node, start, end, listResult);
        } catch (Exception e) {
            // A failing prepare goes to onLoaded instead of being thrown, and nothing is laid out.
            onLoaded.onResult(e);
            return;
        }
        relayout();
        showCurrentWindow();
        // null tells the caller the window is ready.
        onLoaded.onResult(null);
    }

    /** Plays the recordings of one node in the single window. */
    public void startNodePlayback(HaiqoraPlayNode node, TDateTime start, TDateTime end, HaiqoraSeekTimeBar seekBar,
                                  HaiqoraVideoListResult listResult, ResultCallback<PlaybackNodeEvent> onStarted) {
        bindSeekBar(seekBar);
        setNoVideo(false);
        currentIndex = 0;
        // Unlike loadRecordList, an exception from prepare here reaches the caller.
        VideoCanvas canvas = prepare(0, node, start, end, listResult);
        relayout();
        start(0);
        showCurrentWindow();
        onStarted.onResult(new PlaybackNodeEvent(node, canvas));
    }

    /**
     * Plays several nodes at once, one window each; videoLists (may be null) holds each node's
     * found recordings in the same order. onStarted is told about every started window.
     */
    public void startMultiPlayback(List<HaiqoraPlayNode> playNodes, TDateTime start, TDateTime end,
                                   HaiqoraSeekTimeBar seekBar, int streamType, List<HaiqoraVideoListResult> videoLists,
                                   ResultCallback<VideoCanvas> onStarted) {
        bindSeekBar(seekBar);
        setNoVideo(false);
        currentIndex = 0;
        // Window i plays node i, and the selection goes back to window 0; windows past the end of
        // the list keep their earlier binding.
        for (int i = 0; i < playNodes.size(); i++) {
            // A null or shorter recordings list leaves that window with null, meaning no sections.
            HaiqoraVideoListResult list = videoLists != null && i < videoLists.size() ? videoLists.get(i) : null;
            VideoCanvas canvas = prepare(i, playNodes.get(i), start, end, list);
            // Set after prepare and before start, so the stream type applies to this start.
            canvas.setStreamType(streamType);
            // Windows start without being placed in the grid; refreshMultiPlay or setOnePageNum
            // puts them on screen.
            start(i);
            onStarted.onResult(canvas);
        }
    }

    public void refreshSinglePlay() {
        // Forces single-window mode without touching any window's playback.
        onePageNum = 1;
        relayout();
        showCurrentWindow();
    }

    public void refreshMultiPlay() {
        // Grid mode only when more than one window exists.
        onePageNum = canvases.size() > 1 ? GRID_SIZE : 1;
        relayout();
        showCurrentWindow();
    }

    private void bindSeekBar(HaiqoraSeekTimeBar bar) {
        this.seekBar = bar;
        if (bar != null) {
            // The listener gives seconds since midnight, turned back into a time on the day of the
            // window's current start: 3723 gives 01:02:03.
            bar.setOnSeekListener(second -> {
                VideoCanvas canvas = getCurrentCanvas();
                // With no selected window or no range yet, the seek is ignored.
                if (canvas == null || canvas.startTime == null) {
                    return;
                }
                TDateTime time = new TDateTime();
                time.iYear = canvas.startTime.iYear;
                time.iMonth = canvas.startTime.iMonth;
                time.iDay = canvas.startTime.iDay;
                time.iHour = second / 3600;
                time.iMinute = second % 3600 / 60;
                time.iSecond = second % 60;
                seekTo(time);
            });
        }
    }

    /** Starts the selected window from the start of its range. */
    public void startPlay() {
        if (getCurrentCanvas() != null) {
            start(currentIndex);
        }
    }

    /** Plays the selected window from time (same day) to the end of its range. */
    public void seekTo(TDateTime time) {
        final VideoCanvas canvas = getCurrentCanvas();
        if (canvas == null) {
            return;
        }
        final int index = currentIndex;
        // The end is read before any stop, so the new range keeps the original end.
        final TDateTime end = canvas.endTime;
        if (canvas.isPlaying()) {
            // Stops the current stream, then starts again at the new start time; the stop moves
            // the range's start to the playing position, so the new start is set after it.
            new Thread(() -> {
                canvas.updateElapsed();
                canvas.setPlaybackRange(time, end);
                // start is posted back to the main thread, since it updates views and the
                // listener.
                handler.post(() -> start(index));
            }).start();
        } else {
            // When not playing there is nothing to stop, so the range is set and the window
            // started directly.
            canvas.setPlaybackRange(time, end);
            start(index);
        }
    }

    public boolean getAudio() {
        return audio;
    }

    public void setIsAudio(boolean audio) {
        VideoCanvas canvas = getCurrentCanvas();
        if (canvas != null) {
            // Only the selected window is switched; the others keep their sound state.
            canvas.setAudioEnabled(audio);
        }
        this.audio = audio;
        if (stateChangeListener != null) {
            stateChangeListener.onAudioStateChanged(currentIndex, audio);
        }
    }

    /** Starts or stops recording the selected window; false when that could not be done. */
    public boolean toggleRecord() throws Exception {
        VideoCanvas canvas = getCurrentCanvas();
        // Recording needs a selected window that is playing; otherwise nothing changes and false
        // is returned.
        if (canvas == null || !canvas.isPlaying()) {
            return false;
        }
        boolean done = canvas.toggleRecord();
        if (stateChangeListener != null) {
            // The listener gets the state read back from the window, not the toggle's return
            // value.
            stateChangeListener.onRecordStateChanged(currentIndex, canvas.refreshRecordState());
        }
        return done;
    }

    public void snapshot() throws Exception {
        VideoCanvas canvas = getCurrentCanvas();
        // Outside playback nothing is captured and no error is raised.
        if (canvas != null && canvas.isPlaying()) {
            canvas.snapshot();
        }
    }

    /** Pauses the selected window, or resumes it at the position it was paused at. */
    public void togglePlay() {
        VideoCanvas canvas = getCurrentCanvas();
        if (canvas == null) {
            return;
        }
        if (canvas.isPlaying()) {
            canvas.pauseIfPlaying();
            // Marks this as a user pause, which keeps resumePlay from restarting it.
            paused = true;
            notifyPlayState(currentIndex, false);
        } else if (canvas.isSourceReady()) {
            // This branch runs only when the window has a source; without one, togglePlay does
            // nothing.
            paused = false;
            // asyncRestart resumes from the start time that progressTask has kept moving to the
            // playing position.
            canvas.asyncRestart();
            notifyPlayState(currentIndex, true);
            startProgress();
        }
    }

    /** stop: stops every window after delayMs; false cancels a pending stop. */
    public void stopPlay(boolean stop, int delayMs) {
        // Any pending stop is cancelled first, so only the latest call counts: stopPlay(true, 500)
        // followed by stopPlay(false, 0) leaves nothing pending.
        handler.removeCallbacks(stopAllTask);
        if (stop) {
            handler.postDelayed(stopAllTask, delayMs);
        }
    }

    /** pause: pauses every playing window after delayMs; false cancels a pending pause. */
    public void setPauseState(boolean pause, int delayMs) {
        // Same cancel-then-post pattern as stopPlay, so repeated calls keep only the latest delay.
        handler.removeCallbacks(pauseAllTask);
        if (pause) {
            handler.postDelayed(pauseAllTask, delayMs);
        }
    }

    /** Restarts the windows that have a source, from where they stopped, unless the user paused. */
    public void resumePlay() {
        if (paused) {
            return;
        }
        for (int i = 0; i < canvases.size(); i++) {
            VideoCanvas canvas = canvases.get(i);
            // Only windows that have a source and are not playing are restarted; asyncRestart is
            // not awaited here.
            if (canvas.isSourceReady() && !canvas.isPlaying()) {
                canvas.asyncRestart();
                notifyPlayState(i, true);
            }
        }
        startProgress();
    }

    public void stopAll() {
        // Progress stops first, so the bar is not updated from a window that is stopping.
        handler.removeCallbacks(progressTask);
        for (int i = 0; i < canvases.size(); i++) {
            VideoCanvas canvas = canvases.get(i);
            // Windows without a source are skipped and get no state report.
            if (canvas.isSourceReady()) {
                canvas.stopPlay();
                if (stateChangeListener != null) {
                    stateChangeListener.onStreamStateChanged(i, false);
                    // Any recording is reported as ended for each stopped window.
                    stateChangeListener.onRecordStateChanged(i, false);
                }
                notifyPlayState(i, false);
            }
        }
    }

    /**
     * Stops every window and unbinds it from its device (each stop finishes on its own thread);
     * done then gets message 0 on the UI thread.
     */
    public void closeAll(final Handler done) {
        stopAll();
        // done is posted rather than called directly, so it runs after what is already queued on
        // the main thread.
        handler.post(() -> done.sendEmptyMessage(0));
    }

    public void setNoVideo(boolean noVideo) {
        noVideoView.setVisibility(noVideo ? View.VISIBLE : View.GONE);
        if (noVideo && seekBar != null) {
            // The bar's sections are cleared only when the text shows; hiding it leaves the bar as
            // it is.
            seekBar.setTimeArea(null);
        }
    }

    /** Landscape shows only the selected window, full size. */
    public void setLand(boolean land) {
        this.land = land;
        // The grid is rebuilt at once, so the selected window fills the layout in landscape.
        relayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null token removes every pending task of this handler: progress, delayed stop or
        // pause, and posted starts.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
