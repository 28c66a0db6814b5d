/*
 * Drives one camera or media stream. An open call builds a VideoRecorder that renders into the
 * supplied ImageViews and a PlayerApi core (CameraController, HlsPlayer or StreamPlayer, picked by
 * playerType or by the open call used), then connects on a background thread. A successful connect
 * sends an empty message to mainHandler, which starts the recorder on the handler's thread and
 * clears the starting flag. The flags starting, startingInProgress, stopping and closing are
 * shared by the calling thread, the connect threads and stop()/stopAsync(), and keep overlapping
 * opens and closes apart. Once a stream is open, the renderer pulls frames with getNextFrame,
 * which also keeps a bitrate estimate and reports the end of a file; most other methods forward to
 * the core and return -1, 0 or null when no core exists.
 */
package app.player;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.Utils.ControlView;
import com.Player.Source.MediaTalkInfo;
import com.Player.Source.TAlarmFrame;
import com.Player.Source.TAlarmMotionDetect;
import com.Player.Source.TAlarmProbe;
import com.Player.Source.TCameraParam;
import com.Player.Source.TDateTime;
import com.Player.Source.TDevAlarmEvent;
import com.Player.Source.TDevChannelInfo;
import com.Player.Source.TDevCodec;
import com.Player.Source.TDevNodeInfor;
import com.Player.Source.TDevRecordType;
import com.Player.Source.TDevSnapShot;
import com.Player.Source.TImageColor;
import com.Player.Source.TKeyboardCmd;
import com.Player.Source.TLockControl;
import com.Player.Source.TMediaFrameInfo;
import com.Player.Source.TMp4FileInfo;
import com.Player.Source.TRecFileInfo;
import com.Player.Source.TSourceFrame;
import com.Player.Source.TVideoFile;
import com.Player.web.request.ConnectInfo;
import com.stream.Mp4StreamParser;

import app.camera.control.AppUtils;
import app.camera.control.BitmapCallback;
import app.camera.control.CameraController;
import app.camera.control.DeviceSnapshot;
import app.camera.control.DeviceQuery;
import app.camera.control.FileLogger;
import app.camera.control.FrameFilter;
import app.camera.control.HlsPlayer;
import app.camera.control.NamedBitmapCallback;
import app.camera.control.PacketCallback;
import app.camera.control.PlayerApi;
import app.camera.control.PlayerCallback;
import app.camera.control.PlayerEventListener;
import app.camera.control.PlayerObserver;
import app.camera.control.PlayerRegistry;
import app.camera.control.ProgressListener;
import app.camera.control.StreamInfo;
import app.camera.control.StateListener;
import app.camera.player.NodeInfo;
import app.camera.control.StreamPlayer;
import app.camera.control.StreamStats;
import app.camera.control.TalkCallback;
import app.media.FrameCallback;
import app.video.render.FrameListener;
import app.video.render.VideoRecorder;
import app.AppConfig;
import app.player.util.output.StreamSink;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.ToLongFunction;

/**
 * Callers configure an instance through its setters and public fields before an open call. core is
 * null before the first open and again after stop(), stopAsync() or closeDownload(), so the
 * forwarding methods read it into a local and test it before use.
 */
public class VideoPlayer {
    public static final byte CMD_PTZ_PRESET = 14;
    public static final int CMD_PTZ_ZOOM_IN = 20;
    public static final int CMD_PTZ_ZOOM_OUT = 21;
    public static final int CMD_PTZ_FOCUS_NEAR = 23;
    public static final int CMD_PTZ_FOCUS_FAR = 24;
    public static final int CMD_PTZ_IRIS_OPEN = 25;
    public static final int CMD_PTZ_IRIS_CLOSE = 26;
    public static final int CMD_PTZ_AUX = 39;
    public static final int CMD_PTZ_UP = 15;
    public static final int CMD_PTZ_DOWN = 16;
    public static final int CMD_PTZ_STOP_ALL = 102;
    public static final int MODE_LIVE = 0;
    public static final int MODE_PLAYBACK = 1;
    public static final int NO_CHANNEL = -1;
    public static final int STREAM_MAIN = 0;
    public static final int STREAM_SUB = 1;
    public static final int STREAM_THIRD = 2;
    public static final int STREAM_FOURTH = 3;
    public static final int STREAM_FIFTH = 4;
    public static final int STREAM_SIXTH = 5;
    public static final int QUALITY_LOW = 0;
    public static final int QUALITY_MEDIUM = 1;
    public static final int QUALITY_HIGH = 2;
    public static final int QUALITY_ULTRA = 3;
    /**
     * Read once per instance by the playMode initializer, so a later change affects only players
     * constructed afterwards.
     */
    public static int defaultPlayMode = 1;
    public static int defaultBufferLevel = 4;
    public static boolean autoReconnectDefault = true;
    /**
     * Static: set through setRegistry and shared by every VideoPlayer.
     */
    public static PlayerRegistry registry;
    public static int connectTimeoutSec = 7;
    /** Receives what the devices push outside the stream (JSON commands such as operation 113). */
    public static PacketCallback coreProvider;
    public static int retryCount = 2;
    public static int jpegQuality = 75;
    public static int heartbeatIntervalSec = 10;
    public static int readTimeoutMs = 30000;
    public static final byte CMD_PLAY = 0;
    public static final byte CMD_PAUSE = 1;
    public static final byte CMD_SEEK = 4;
    public static final byte CMD_NONE = 0;
    public static final byte CMD_AUDIO_ON = 11;
    public static final byte CMD_AUDIO_OFF = 12;
    public static final byte CMD_MUTE = 9;
    public static final byte CMD_UNMUTE = 10;
    public static final byte CMD_SNAPSHOT = 35;
    public static final byte CMD_RECORD_START = 36;
    public static final byte CMD_RECORD_STOP = 37;
    public static final byte CMD_RECORD_TOGGLE = 38;
    public static final byte CMD_FAST_FORWARD = 6;
    public static final byte CMD_REWIND = 5;
    public static final byte CMD_STEP_FRAME = 7;
    public static final byte CMD_SLOW_MOTION = 8;
    public static final byte CMD_TALK = 13;
    public static int[][] presetResolutions = {{944, 1080, 1920, 1080}, {1280, 1944, 2560, 1944},
            {1920, 2160, 3840, 2160}};

    /**
     * Called with every value passed to setProgress; values produced by the progress timer reach
     * it on that Timer's thread, not on the main thread.
     */
    public ProgressListener progressListener;
    /**
     * Replaced only when setSnapshotSource is called with true; calling it with false keeps the
     * previous sink here.
     */
    public StreamSink snapshotCallback;
    /**
     * Set true by startPlay, openDevice and openDeviceFile, and cleared at the start of stop() and
     * stopAsync(). The reopen step in stopAsync's close thread checks it after that clearing, so a
     * reopen happens there only if one of those open calls has set it again in between.
     */
    public boolean reopenEnabled;
    /**
     * Set by the first guarded connect thread that gets past its check; later guarded connect
     * threads that see it return at once. Only stop() and stopAsync() set it back to false, so a
     * second start on a session that is already open does nothing until one of them runs.
     */
    public boolean startingInProgress;
    public StateListener stateListener;
    /** Told on the main thread when a played file reaches its end and when the player stops. */
    public NodeInfo eventListener;
    /**
     * Makes getNextFrame post onPlayFinished only once per session; stop() clears it so the next
     * session can report its end again.
     */
    private boolean finishReported;
    private FrameListener fileListener;
    /**
     * Replays the last startPlay, openDevice or openDeviceFile call with the same arguments;
     * stopAsync posts it to reopenHandler once the old core is closed.
     */
    private TaskCallback restartTask;
    public PlayerObserver playerObserver;
    public PlayerEventListener playerEventListener;
    public String deviceUrl;
    public TVideoFile currentFile;
    public TDevCodec devCodec;
    public TDevNodeInfor nodeInfo;
    public DeviceQuery deviceQuery;
    /**
     * Timer started by startProgressTimer; null when none runs. It is cancelled and cleared when
     * progress reaches 60, either by setProgress or by the timer task itself.
     */
    public Timer statusTimer;
    /**
     * Renderer for the current session. Each open call creates it if it is null and points it at
     * the preview views; stop() and stopAsync() call requestStop on it and drop it.
     */
    public VideoRecorder player;
    /**
     * Set by setDevice. Every open call passes it to the recorder's setPreview, and startPlayback
     * paints the cover image into it.
     */
    private ImageView displayView;
    public BitmapCallback errorListener;
    /**
     * Used only when playerType is 3, where startPlayback and openDevice give the recorder both
     * views.
     */
    private ImageView secondaryView;
    public ControlView controlView;
    public String devName;
    public String startTime;
    public String endTime;
    public int devType;
    public PlayerCallback playerCallback;
    /**
     * True until the first stop() or stopAsync() that finds a core. When there is no core,
     * getRunState uses it to return 0 before that point and 2 after it.
     */
    private boolean firstRun = true;
    /**
     * The connection behind every forwarding method. Most open calls replace it with a new
     * controller. startPlayback (types 0 and 3), the playByTime variants and the url-based motion
     * methods reuse an existing one and reinitialize it.
     */
    private PlayerApi core = null;
    public boolean autoPlay = true;
    public float zoomScale = 3.0F;
    /**
     * Set while an open call's connect work is pending; while it is set, the open calls return
     * true without starting anything. It is cleared by the connect thread when it ends, by
     * mainHandler, or by an open call's catch block.
     */
    private boolean starting = false;
    /**
     * Set only by the three-argument playByTime for the life of its connect thread; while it is
     * true, setPlayState returns -1 without reaching the core.
     */
    private boolean stopping = false;
    public int channel = -1;
    public int encodeType = 0;
    /**
     * Set by pauseStream and cleared by resumeStream. While it is true, connect threads that
     * succeed skip their setPlayState(1, 1), so a reopened session stays paused.
     */
    public boolean streamPaused = false;
    public boolean isRunning = false;
    public boolean visible = true;
    /**
     * Set by pausePlayback and cleared by resumePlayback and by the playByTime calls; while it is
     * true, getStatus reports 6 unless the core reports 11.
     */
    public boolean paused = false;
    public int decodeMode = 0;
    public int maxRetry = 6;
    public int displayMode = 0;
    public int bitrate = 0;
    public int streamCount = 2;
    public String fileName = "";
    public boolean captureEnabled = false;
    public boolean recording = false;
    public boolean recordPending = false;
    public boolean snapshotPending = false;
    public boolean talking = false;
    public boolean callActive = false;
    public boolean fullScreen = false;
    public boolean muted = false;
    public String snapshotName = "";
    public int pollInterval = 6;
    public int streamType = 1;
    public boolean autoReconnect = false;
    public int playerType = 0;
    public String extraParam = "";
    /**
     * Bytes of frames read in the current bitrate window; see getNextFrame.
     */
    public int frameBytes = 0;
    public int bitrateKbps = 0;
    /**
     * Start of the current measuring step; 0 means getNextFrame opens a new window on its next
     * call.
     */
    public long bitrateStartTime = 0L;
    public long bitrateElapsed = 0L;
    /**
     * Handle from the core's downloadRecord; 0 means no download is open, and the download methods
     * then return early.
     */
    public int downloadHandle = 0;
    public int playMode = VideoPlayer.defaultPlayMode;
    public boolean restart = false;
    private int userTag = 0;
    private boolean debugLog = false;
    private boolean statsEnabled = false;
    public int volume = 100;
    /**
     * Packed number read by getVersion: its hundreds, tens digit and units digit become the three
     * parts of the text.
     */
    public int versionNumber = 0;
    public String versionText = "Unknow";
    public int recordSampleRate = 8000;
    public int playSampleRate = 8000;
    public int audioFrameSize = 640;
    /**
     * True once stop() or stopAsync() has closed the core, until the next open call; getStatus
     * reports 4 while it is set.
     */
    public boolean released = false;
    public boolean audioEnabled = true;
    /**
     * True while stop() or stopAsync() is closing the core. getStatus reports 7, the open calls
     * that check it refuse to start, and another stop call does not close again.
     */
    public boolean closing = false;
    public boolean alarmEnabled = false;
    /**
     * Set when openLive's connect thread starts alarm listening; stop() and stopAsync() end
     * listening only when both this and alarmEnabled are true.
     */
    private boolean alarmSubscribed = false;
    public boolean autoQueryCapabilities = false;
    public boolean ptzEnabled = false;
    public boolean readNodeInfo = false;
    public boolean renderEnabled = true;
    public int viewIndex = 0;
    /**
     * False from the start of startPlayback's connect thread until the renderer calls
     * setStreamReady. While it is false, getStatus turns core status 2 into 10 and getRunState
     * turns 1 into 5.
     */
    public boolean streamReady = false;
    /**
     * Stored together with reconnectEnabled by setReconnect; nothing else in this class reads
     * either value.
     */
    public int reconnectInterval = 1200;
    public boolean reconnectEnabled = false;
    public String deviceInfo = "";
    public StreamInfo streamInfo = null;
    public FrameCallback frameCallback = null;
    public int progress = 0;
    private boolean snapshotSourceEnabled = false;
    public String recordSuffix = "";
    public boolean talkWithAudio = true;
    public int bufferSize = 16384;
    /**
     * Passed to the core's reconnect by startPlayback's connect thread.
     */
    public int connectMode = 1;
    public boolean externalRender = false;
    /** Counts of the clip being recorded; null between recordings. */
    public StreamStats callback;
    /** Last playback speed set; reapplied when a file stream restarts. */
    public int lastError = 0;
    /** Keeps audio decoding on while the recorder is being stopped. */
    public boolean pptAudio = false;
    /** True while the recorder is writing frames into a clip. */
    public boolean recordWriting = false;
    /** Told when a snapshot has been written: file path and picture. */
    public NamedBitmapCallback frameListener;
    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that constructs this player; that thread needs a Looper, or construction throws. stopAsync
     * posts the reopen here.
     */
    private Handler reopenHandler = new Handler();
    /**
     * Also bound to the Looper of the constructing thread. Each successful connect sends it one
     * empty message; handling that message starts the recorder on this thread and clears starting,
     * which ends the open.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            VideoRecorder recorder = player;
            if (recorder != null) {
                // Runs on the handler's thread, so the recorder is started on the Looper thread
                // rather than on the connect thread that reported success.
                recorder.startRecording();
                released = false;
                starting = false;
            }
            // Cleared even when no recorder exists, for example after stop() dropped it while a
            // connect thread was still running, so a later open is not blocked.
            starting = false;
            super.handleMessage(message);
        }
    };
    public String recordFileName = "";
    public long startTimeMillis = 0L;
    public boolean resumed = false;
    public boolean pendingStart = false;
    /** Longest local recording in seconds: the recorder closes the file after fps times this many frames. */
    public int frameRate = 60;
    private String coverImagePath = "";
    public long lastFrameTime = 0L;
    public Context context;
    public String snapshotDir;
    public String recordDir;

    /**
     * playerType stays 0, so the open calls that branch on it use CameraController.
     */
    public VideoPlayer(Context context) {
        this.context = context;
        snapshotDir = buildSnapshotDir(context);
        recordDir = buildRecordDir(context);
    }

    /**
     * Reads the frame rate from the last underscore-separated part of the path and fills fps and
     * durationMs from it. The split is on the whole path, so underscores in folder names also
     * count. A last part starting with fps uses the digits between fps and .mp4; otherwise, a path
     * with exactly two parts uses the digits before .mp4. A path without an underscore leaves the
     * info unchanged.
     */
    private void parseFpsFromName(TMp4FileInfo mp4FileInfo, String fileName) {
        int index;
        if (fileName.contains("_")) {
            String[] names = fileName.split("_");
            index = names.length - 1;
            if (names[index].startsWith("fps")) {
                try {
                    // A last part without .mp4 makes indexOf return -1, and substring then throws
                    // StringIndexOutOfBoundsException, which this catch does not handle; non-digit
                    // text gives NumberFormatException, which is only printed.
                    int fpsInt = Integer.valueOf(names[index].substring(3,
                            names[index].indexOf(".mp4")));
                    // Stores the rate in frameRate and also passes it to the core's getCode when a
                    // core exists.
                    setFrameRate(fpsInt);
                    // Example: 250 frames at fps25 give 250 / 25 * 1000 = 10000 ms; 12 frames at
                    // 25 give 480 ms, which the check below raises to the 1000 ms floor.
                    mp4FileInfo.durationMs = (int) (1.0 * mp4FileInfo.frameCount / fpsInt * 1000);
                    if (mp4FileInfo.durationMs < 1000) {
                        mp4FileInfo.durationMs = 1000;
                    }
                    mp4FileInfo.fps = fpsInt;

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (names.length == 2) {
                try {
                    int fpsInt = Integer.valueOf(names[index].substring(0,
                            names[index].indexOf(".mp4")));
                    setFrameRate(fpsInt);
                    mp4FileInfo.durationMs = (int) (1.0 * mp4FileInfo.frameCount / fpsInt * 1000);
                    if (mp4FileInfo.durationMs < 1000) {
                        mp4FileInfo.durationMs = 1000;
                    }
                    mp4FileInfo.fps = fpsInt;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setCoreProvider(PacketCallback provider) {
        VideoPlayer.coreProvider = provider;
    }

    public static void setRegistry(PlayerRegistry registry) {
        VideoPlayer.registry = registry;
    }

    /**
     * Used by startPlay. Returns true both when a start is already pending and after launching the
     * connect thread, and false only when setting up throws. Whether the connection worked is
     * known only from mainHandler's message or from getStatus.
     */
    private boolean startPlayback() {
        try {
            if (this.starting)
                return true;
            this.starting = true;
            // Zeroes the bitrate window so that getNextFrame starts a fresh measurement for the
            // new stream.
            bitrateKbps = 0;
            bitrateElapsed = 0;
            bitrateStartTime = 0;
            released = false;
            deviceInfo = "";

            // Reuses a recorder left from an earlier open; stop() sets it to null, so a new one is
            // built after a stop.
            if (this.player == null) {
                this.player = new VideoRecorder();
            }
            if (playerType == 3) {
                player.setPreviewViews(this, displayView, secondaryView);
            } else {
                player.setPreview(this, displayView);
            }
            player.setListener(this.fileListener);

            // The cover image is decoded and set through mainHandler because Android views must be
            // touched on their Looper thread; the path must name an existing file.
            if (!TextUtils.isEmpty(coverImagePath) && new File(coverImagePath).exists()) {
                Handler handler = mainHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (displayView != null) {
                                displayView.setImageBitmap(BitmapFactory.decodeFile(coverImagePath));
                            }
                        }
                    });
                }
            }

            // Types 0 and 3 keep an existing CameraController and reinitialize it with deviceUrl
            // and streamType; type 2 always gets a new HlsPlayer, and any other type gets a new
            // StreamPlayer on the same url.
            int type = playerType;
            if (type == 0) {
                if (core == null) {
                    core = new CameraController();
                }
                core.initialize(deviceUrl, streamType, this);
            } else if (type == 3) {
                if (core == null) {
                    core = new CameraController();
                }
                core.initialize(deviceUrl, streamType, this);
            } else if (type == 2) {
                (core = new HlsPlayer()).setPlaybackSource(deviceUrl, this);
            } else {
                (core = new StreamPlayer(streamType)).setPlaybackSource(deviceUrl, this);
            }

            // The connect work blocks, so it runs off the calling thread; its outcome reaches the
            // caller only through mainHandler and the status methods.
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    streamReady = false;
                    if (core != null) {
                        // Locks the same core object that stop() locks, so a close and a connect
                        // on one core do not overlap.
                        synchronized (core) {
                            // Another connect thread has already claimed this core, so this one
                            // gives up and releases the starting flag.
                            if (startingInProgress) {
                                starting = false;
                                return;
                            }
                            startingInProgress = true;
                            if (core != null) {
                                // Blocking connect that uses connectMode; true means success.
                                boolean ret = core.reconnect(connectMode);
                                String sessionInfo = core.getSessionId() + "--" + deviceUrl;
                                if (ret) {
                                    Handler handler = mainHandler;
                                    if (handler != null) {
                                        handler.sendMessage(handler.obtainMessage());
                                    }
                                    if (readNodeInfo) {
                                        // Node info is fetched only when readNodeInfo is set;
                                        // switchStream and getCurrentStreamType depend on it.
                                        nodeInfo = getNodeInfo();
                                    }
                                    // Asks the core to deliver the stream, unless pauseStream
                                    // asked for it to stay paused.
                                    if (!streamPaused) {
                                        setPlayState(1, 1);
                                    }
                                } else {
                                    starting = false;
                                }
                            }
                        }
                    }
                    // Reached on every path through the thread, so starting is cleared even when
                    // no message was sent.
                    starting = false;
                }
            }).start();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            this.starting = false;
            return false;
        }
    }

    /**
     * Backs playFile. Returns false after launching the connect thread, and true only when a start
     * is already pending. Only playerType 0 gets its core (re)initialized here; other types rely
     * on a core left by an earlier open, and without one the thread just clears starting.
     */
    private synchronized boolean startFileStream(final TVideoFile file) {
        try {
            if (starting)
                return true;
            starting = true;
            currentFile = file;
            // A stop is under way; starting is released so the caller can try again once it
            // finishes.
            if (closing) {
                starting = false;
                return false;
            }
            released = false;

            if (player == null) {
                player = new VideoRecorder();
            }

            player.setPreview(this, displayView);
            player.setListener(this.fileListener);
            if (playerType == 0) {
                if (core == null) {
                    core = new CameraController();
                }
                core.initialize(deviceUrl, streamType, this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (core != null) {
                        synchronized (core) {
                            if (startingInProgress) {
                                starting = false;
                                return;
                            }
                            startingInProgress = true;
                            if (core != null) {
                                // Blocking request to play the given file; currentFile holds the
                                // same object that was passed in.
                                if (core.playFile(currentFile)) {
                                    Handler handler = mainHandler;
                                    if (handler != null) {
                                        handler.sendMessage(handler.obtainMessage());
                                    }
                                } else {
                                    starting = false;
                                }
                            }
                        }
                    }
                    starting = false;
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.starting = false;
            return false;
        }
    }

    /**
     * Gathers the device's channels, record types and alarm event types, in that order, and hands
     * them to deviceQuery under deviceKey. Each list is read by a start call that must return 0,
     * followed by getNext calls until one returns null. A nonzero start ends the method without
     * calling deviceQuery, so a partial result is never delivered. It runs on openLive's connect
     * thread, with host as the key.
     */
    private void loadCapabilities(String deviceKey, String user) {
        List<TDevChannelInfo> channels = new ArrayList<>();
        List<TDevRecordType> recordTypes = new ArrayList<>();
        List<TDevAlarmEvent> alarmEvents = new ArrayList<>();
        if (startChannelQuery(user) != 0) {
            return;
        }
        while (true) {
            TDevChannelInfo info = getNextChannel();
            if (info == null) {
                break;
            }
            // Stores a copy of each entry rather than the object the core returned.
            channels.add(TDevChannelInfo.copy(info));
            String message = "GetNextChannel:\u83b7\u53d6\u901a\u9053\u4fe1\u606f:" + info.channelName;
        }
        if (startRecordTypeQuery(user) != 0) {
            return;
        }
        while (true) {
            TDevRecordType type = getNextRecordType();
            if (type == null) {
                break;
            }
            recordTypes.add(TDevRecordType.copy(type));
            String message = "GetNextRecordType:\u83b7\u53d6\u5f55\u50cf\u7c7b\u578b" + type.typeName;
        }
        if (startAlarmTypeQuery(user) != 0) {
            return;
        }
        while (true) {
            TDevAlarmEvent event = getNextAlarmEvent();
            if (event == null) {
                break;
            }
            String message = "Camera_GetNextAlarmType:\u83b7\u53d6\u62a5\u8b66\u7c7b\u578b" + event.typeName;
            alarmEvents.add(TDevAlarmEvent.copy(event));
        }
        DeviceSnapshot capabilities = new DeviceSnapshot();
        capabilities.channels = channels;
        capabilities.alarmEvents = alarmEvents;
        capabilities.recordTypes = recordTypes;
        // Read into a local so that a concurrent setSearchListener(null) cannot empty the field
        // between the check and the call.
        DeviceQuery query = deviceQuery;
        if (query != null) {
            query.query(deviceKey, capabilities);
        }
    }

    /**
     * Ends with a slash so a file name can be appended directly; setSnapshotDir keeps that rule
     * for custom folders.
     */
    public static String buildSnapshotDir(Context paramContext) {
        return AppConfig.getBaseDir(paramContext) + "/snapshot/";
    }

    public static String buildRecordDir(Context paramContext) {
        return AppConfig.getBaseDir(paramContext) + "/videorecord/";
    }

    /**
     * Like the other one-line wrappers in this class, returns the core's result, or -1 when no
     * core is open.
     */
    public int setCodec(TDevCodec mTDevCodec) {
        if (core != null)
            return core.setCodec(mTDevCodec);
        else
            return -1;
    }

    public int getCameraState() {
        int i = -1;
        if (core != null)
            return core.getCameraState();
        else
            return i;
    }

    /**
     * Sends a control command and its argument to the device. Any exception is printed and
     * swallowed, so the caller gets no sign of failure.
     */
    public void ptzCommand(int mChannel, int mPresetId) {
        try {
            PlayerApi api = core;
            if (api == null)
                return;
            // With two preview views some commands are handled by the control view
            if (playerType == 3) {
                ControlView view = controlView;
                if (view != null && !autoPlay) {
                    // Codes 0, 9, 10, 11, 12 and 35 to 38 (CMD_PLAY, the mute and audio codes,
                    // CMD_SNAPSHOT and the record codes) go to the control view; every other code
                    // still goes to the core.
                    if (mChannel != 0 && mChannel != 9 && mChannel != 10 && mChannel != 11 && mChannel != 12
                            && mChannel != 35 && mChannel != 36 && mChannel != 37 && mChannel != 38) {
                        api.sendCommand(mChannel, mPresetId);
                        return;
                    }
                    view.sendCommand(mChannel, mPresetId);
                    return;
                }
            }
            api.sendCommand(mChannel, mPresetId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts a two-way talk session. Returns 1 as soon as the worker thread starts, or -1 when
     * there is no core. The real outcome arrives later through the callback on the worker thread:
     * 1 on success and -1 otherwise.
     */
    public int openVideoCall(final TalkCallback paramIPPTCallBack) {
        talking = false;
        if (core != null) {
            new Thread() {
                @Override
                public void run() {

                    long tStart = System.currentTimeMillis();
                    FileLogger.logBlue("openVideoCall", "openVideoCall ....");
                    MediaTalkInfo talkInfo = new MediaTalkInfo();

                    talkInfo.iAudioCodecId = 30;
                    talkInfo.iVideoCodecId = 10;

                    // Blocking call; only a return of 1 counts as success below.
                    int startPPtRet = core.startTalk(talkInfo);

                    long tEnd = System.currentTimeMillis();

                    FileLogger.logBlue("StartPPTAudio", "openVideoCall " +
                            " startPPtRet=" + startPPtRet + ",coast time=" + (tEnd - tStart));

                    if (startPPtRet == 1) {
                        // stop() checks this flag to end the talk session before it closes the
                        // core.
                        callActive = true;
                        if (paramIPPTCallBack == null)
                            return;
                        paramIPPTCallBack.onResult(1);
                    } else {
                        if (core != null) {
                            // The same core call that stopTalk uses to end talking, made here
                            // after the failed start.
                            core.getFrameRate();
                        }
                        if (paramIPPTCallBack != null) {
                            paramIPPTCallBack.onResult(-1);
                        }
                    }
                }
            }.start();
            return 1;
        }
        FileLogger.logBlue("openVideoCall", "openVideoCall .........fail 3333\n");
        if (paramIPPTCallBack != null)
            paramIPPTCallBack.onResult(-1);
        return -1;
    }

    public int lockControl(int paramInt, TLockControl paramTPtzControlInfo) {
        if (core != null) {
            return core.lockControl(paramInt, paramTPtzControlInfo);
        }
        return -1;
    }

    public int setRecordMode(int paramInt) {
        if (this.core != null) {
            return this.core.setRecordMode(paramInt);
        }
        return -1;
    }

    /**
     * Four-argument command; returns -1 when there is no core or the call throws.
     */
    public int ptzControl(int paramInt1, int paramInt2, int paramInt3,
                          int paramInt4) {
        try {
            if (core == null)
                return -1;
            return core.runCommand(paramInt1, paramInt2, paramInt3, paramInt4);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * The name argument is not used; the result is the same as captureSnapshot.
     */
    public int takeSnapshot(String paramString, TDevSnapShot paramTDevSnapShot) {
        if (this.core != null) {
            return this.core.snapShot(paramTDevSnapShot);
        }
        return -1;
    }

    public int getImageColor(TImageColor paramTImageColor) {
        if (this.core != null) {
            return this.core.getImageColor(paramTImageColor);
        }
        return -1;
    }

    public int getAlarmStatus(int paramInt) {
        if (this.core != null) {
            return this.core.getAlarmStatus(paramInt);
        }
        return -1;
    }

    /**
     * Same command with the last two arguments set to 0; the core's result is discarded.
     */
    public void ptzControl(int paramInt1, int paramInt2) {
        try {
            if (core == null)
                return;
            core.runCommand(paramInt1, paramInt2, 0, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int captureSnapshot(TDevSnapShot paramTDevSnapShot) {
        if (this.core != null) {
            return this.core.snapShot(paramTDevSnapShot);
        }
        return -1;
    }

    /**
     * Returns the core's getNetState result. openLive's thread calls this when alarmEnabled is
     * set, and stop() pairs it with stopAlarmListening.
     */
    public int startAlarmListening() {
        if (this.core != null) {
            return this.core.getNetState();
        }
        return -1;
    }

    public int setDeviceTime(TDateTime paramTDateTime) {
        if (this.core != null) {
            return this.core.setDeviceTime(paramTDateTime);
        }
        return -1;
    }

    public void setBufferSize(int paramInt) {
        this.bufferSize = paramInt;
    }

    public void setPlayerCallback(PlayerCallback paramIOpenDeviceCallBack) {
        this.playerCallback = paramIOpenDeviceCallBack;
    }

    /**
     * stop() and stopAsync() call this from a separate thread, where core may already be null; it
     * then just returns -1.
     */
    public int stopAlarmListening() {
        if (this.core != null) {
            return this.core.stopAlarm();
        }
        return -1;
    }

    /**
     * Sends resume only while getStatus is exactly 2, but clears streamPaused in every case, so
     * the next successful connect will resume the stream.
     */
    public void resumeStream() {
        if (isPlaying())
            setPlayState(1, 1);
        streamPaused = false;
    }

    public void setPlaySampleRate(int paramInt) {
        this.playSampleRate = paramInt;
    }

    public void setFrameCallback(FrameCallback paramIGetDeviceCallback) {
        this.frameCallback = paramIGetDeviceCallback;
    }

    /**
     * Switches the current channel to another stream number, using the channel taken from
     * nodeInfo. Returns 1 whenever core and nodeInfo exist, even when the switch fails; only a
     * switchChannel result of 0 updates streamType and nodeInfo.streamtype. Returns -1 without a
     * core or without nodeInfo, which is loaded only when readNodeInfo was set at open.
     */
    public int switchStream(int streamtype) {
        if (core != null) {
            TDevNodeInfor infor = nodeInfo;
            if (infor != null) {
                if (switchChannel(infor.iChNo, streamtype) == 0) {
                    nodeInfo.streamtype = streamtype;
                    streamType = streamtype;
                }
                return 1;
            }
        }
        return -1;
    }

    /**
     * Asks the core to pause and sets paused, which makes getStatus return 6 until resumePlayback
     * or a playByTime call clears it.
     */
    public void pausePlayback() {
        PlayerApi api = core;
        if (api != null) {
            api.stopPlayback();
            paused = true;
        }
    }

    public void setAudioFrameSize(int paramInt) {
        this.audioFrameSize = paramInt;
    }

    public void setSearchListener(DeviceQuery searchListener) {
        deviceQuery = searchListener;
    }

    /**
     * Returns the result of the core's setError call, which switchStream treats as success when it
     * is 0; returns -1 when there is no core.
     */
    public int switchChannel(int channelNo, int stream) {
        int result;
        if (core != null) {
            String message = channelNo + "->CameraSwitchChannel:" + stream;
            result = core.setError(channelNo, stream);
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * Remembers itself as restartTask so that stopAsync can start it again later, and sets
     * reopenEnabled. Returns false without starting when a stop is under way or getStatus already
     * reports 1; otherwise returns the result of startPlayback. progress is reset to 0 for the new
     * attempt.
     */
    public boolean startPlay() {
        if (restartTask != null) {
            restartTask = null;
            System.gc();
        }
        restartTask = new TaskCallback() {
            @Override
            public void execute() {
                startPlay();
            }
        };

        reopenEnabled = true;

        if (closing) {
            return false;
        }

        int state = getStatus();
        progress = 0;

        if (state == 1) {
            return false;
        }
        return startPlayback();
    }

    public void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }

    public void setControlView(ControlView paramControlView) {
        this.controlView = paramControlView;
    }

    /**
     * Next alarm event from the core's enumeration; a null result ends loadCapabilities' loop.
     */
    public TDevAlarmEvent getNextAlarmEvent() {
        if (this.core != null) {
            return this.core.getAlarmEvent();
        }
        return null;
    }

    public synchronized boolean playFile(TVideoFile paramTVideoFile) {
        return startFileStream(paramTVideoFile);
    }

    /**
     * Sets the capture flag and the file name together; setCaptureEnabled changes only the flag.
     */
    public void setCapture(boolean bln, String name) {
        captureEnabled = bln;
        fileName = name;
    }

    /**
     * Sends pause only while getStatus is exactly 2; streamPaused is set in every case, so later
     * connects do not resume the stream.
     */
    public void pauseStream() {
        if (isPlaying())
            setPlayState(0, 1);
        streamPaused = true;
    }

    /**
     * Opens a live view by address. Returns true at once if a start is pending, and otherwise
     * false after launching the connect thread; success is signalled through mainHandler. Unlike
     * startPlayback's thread, this one has no startingInProgress check and no synchronized block.
     */
    public synchronized boolean openLive(final int channelNo, final String host, int port, final String user, String password, int key, int preview) {
        try {
            if (starting) {
                return true;
            }
            starting = true;
            int runState = getRunState();
            // Run state 1 or 2 means an old session may be open, so it is stopped before core is
            // replaced. After a stop that leaves no core, getRunState returns 2 and stop() is
            // called again, which then closes nothing.
            if (runState == 1 || runState == 2) {
                stop();
            }
            released = false;
            deviceInfo = "";
            if (closing) {
                return false;
            }
            if (player == null) {
                player = new VideoRecorder();
            }

            player.setPreview(this, displayView);
            player.setListener(fileListener);
            // Always a new controller; any previous core that the stop above did not close is
            // dropped.
            core = new CameraController();
            core.setupLive(channelNo, host, port, user, password, key, preview, streamType, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // Blocking connect; on failure only starting is cleared.
                    if (core.startMonitorClient()) {
                        Handler handler = mainHandler;
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                        if (readNodeInfo) {
                            nodeInfo = getNodeInfo();
                        }
                        // Alarm listening starts only after a successful connect, and
                        // alarmSubscribed records this so that stop() knows to end it.
                        if (alarmEnabled) {
                            alarmSubscribed = true;
                            startAlarmListening();
                        }
                        if (autoQueryCapabilities) {
                            // Runs the three blocking enumerations on this same thread after the
                            // message is sent, so rendering may begin before deviceQuery is told
                            // anything.
                            loadCapabilities(host, user);
                        }
                    } else {
                        starting = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.starting = false;
            return false;
        }
    }

    /**
     * Turns local recording on or off. Turning it on first calls prepareRecord, which calls the
     * core's forceIFrame.
     */
    public void setRecording(boolean paramBoolean) {
        if (paramBoolean)
            prepareRecord();
        // When a recording was already on and the recorder has no muxer, errorListener gets
        // onFile(false, ""). The check runs before recording is updated, so it tests the previous
        // state.
        if (this.recording) {
            VideoRecorder recorder = this.player;
            if (recorder != null && recorder.muxer == null) {
                BitmapCallback listener = errorListener;
                if (listener != null) {
                    listener.onFile(false, "");
                }
            }
        }
        // recordPending is cleared whichever way the flag goes.
        this.recording = paramBoolean;
        this.recordPending = false;
    }

    public void setSnapshotSource(boolean paramBoolean, StreamSink paramFrameListener) {
        this.snapshotSourceEnabled = paramBoolean;
        if (paramBoolean) {
            this.snapshotCallback = paramFrameListener;
        }
    }

    /**
     * Stores the rate and forwards it to the core's getCode; returns 0 when there is no core.
     */
    public int setFrameRate(int paramInt) {
        this.frameRate = paramInt;
        if (this.core != null) {
            return this.core.getCode(paramInt);
        }
        return 0;
    }

    /**
     * Opens a recorded file after a login. Returns true at once if a start is pending, and
     * otherwise false after launching the thread; success shows only through mainHandler.
     */
    public synchronized boolean openRecordFile(int lDeviceId, String loginId, int loginMode, String username, String password, int reconnect, int debug, TVideoFile playback) {
        try {
            if (this.starting)
                return true;
            this.starting = true;
            this.currentFile = playback;

            if (this.closing) {
                return false;
            }
            this.released = false;
            this.deviceInfo = "";

            if (this.player == null) {
                this.player = new VideoRecorder();
            }
            this.player.setPreview(this, displayView);
            player.setListener(fileListener);

            // Only type 0 builds a new controller; other types use whatever core exists, and the
            // thread below calls it directly.
            if (this.playerType == 0) {
                this.core = new CameraController();
                this.core.setupLive(lDeviceId, loginId, loginMode, username, password, reconnect, debug, this.streamType, this);
            }

            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (core.playVideoFile(currentFile)) {
                        Handler handler = mainHandler;
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    } else {
                        starting = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.starting = false;
            return false;
        }
    }

    /**
     * Same as setRecording(boolean), but also stores the file name; here recordPending is cleared
     * before the muxer check.
     */
    public void setRecording(boolean enabled, String name) {
        if (enabled)
            prepareRecord();
        this.recordPending = false;
        if (this.recording) {
            VideoRecorder recorder = this.player;
            if (recorder != null && recorder.muxer == null) {
                BitmapCallback listener = errorListener;
                if (listener != null) {
                    listener.onFile(false, "");
                }
            }
        }
        this.recording = enabled;
        this.fileName = name;
    }

    public void setConnectMode(int mode) {
        connectMode = mode;
    }

    /**
     * Copies the s* fields to the Begin fields and the e* fields to the End fields, plus name,
     * size, type and the two params; playFileRange uses it.
     */
    public TRecFileInfo toRecFileInfo(TVideoFile file) {
        TRecFileInfo info = new TRecFileInfo();
        info.iEndDay = file.eday;
        info.iEndHour = file.ehour;
        info.iEndMonth = file.emonth;
        info.iEndMinute = file.eminute;
        info.iEndSecond = file.esecond;
        info.iEndYear = file.eyear;
        info.sFileName = file.FileName;
        info.iFileSize = file.nFileSize;
        info.iFileType = file.nFileType;
        info.iParam1 = file.nParam1;
        info.iParam2 = file.nParam2;
        info.iBeginDay = file.sday;
        info.iBeginHour = file.shour;
        info.iBeginMinute = file.sminute;
        info.iBeginMonth = file.smonth;
        info.iBeginSecond = file.ssecond;
        info.iBeginYear = file.syear;
        return info;
    }

    /**
     * Folds the flags and the core's status into one code, checked in this order: 7 while closing;
     * 4 once released; 6 when paused, unless the core reports 11; 10 when the core reports 2
     * before the first picture; 0 for core codes -201 and -222 or when there is no core; otherwise
     * the core's own code. Example: a paused session whose core still says 2 gives 6, not 10.
     */
    public int getStatus() {
        if (closing) {
            return 7;
        }
        if (released) {
            return 4;
        }
        PlayerApi api = core;
        int status = 0;
        if (api != null) {
            int state = api.getStatus();
            if (state != 11 && paused) {
                return 6;
            }
            if (state == 2 && !streamReady) {
                return 10;
            }
            if (state != -201 && state != -222) {
                status = state;
            }
        }
        return status;
    }

    /**
     * Adds a trailing slash when it is missing, so rec and rec/ both become rec/; the other
     * record-path setters follow the same rule.
     */
    public void setRecordDir(String dir) {
        recordDir = !dir.endsWith("/") ? dir + "/" : dir;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public int setDeviceParam(int param1, int param2) {
        PlayerApi api = core;
        if (api != null) {
            return api.setParam(param1, param2);
        }
        return -1;
    }

    /**
     * Returns the core's readParam result, -1 while a three-argument playByTime is running, or -22
     * when there is no core. The connect threads call it with (1, 1) to resume, and pauseStream
     * calls it with (0, 1).
     */
    public int setPlayState(int state, int flag) {
        if (stopping) {
            return -1;
        }
        PlayerApi api = core;
        if (api != null) {
            return api.readParam(state, flag);
        }
        return -22;
    }

    public void setRecordFileName(String dir, String name) {
        recordDir = !dir.endsWith("/") ? dir + "/" : dir;
        recordFileName = name;
    }

    public void setStreamType(int type) {
        streamType = type;
    }

    public int getDeviceState() {
        PlayerApi api = core;
        if (api != null) {
            return api.getAudioMode();
        }
        return 0;
    }

    /**
     * Type 0 builds a controller from the host, port, id, channel, type and path; any other type
     * plays deviceUrl through a new StreamPlayer and ignores those arguments. Returns false after
     * launching the thread, or true if a start is pending.
     */
    public synchronized boolean openCloudFile(String host, int port, String id, int channelNo, int type, String path) {
        try {
            if (starting) {
                return true;
            }
            starting = true;
            if (closing) {
                return false;
            }
            released = false;
            if (player == null) {
                player = new VideoRecorder();
            }
            player.setPreview(this, displayView);
            player.setListener(fileListener);
            if (playerType == 0) {
                (core = new CameraController()).setDeviceInfo(host, port, id, channelNo, type, path);
            } else {
                (core = new StreamPlayer(streamType)).setPlaybackSource(deviceUrl, this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // Blocking call; success sends the usual mainHandler message.
                    if (core.createCamera()) {
                        Handler handler = mainHandler;
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    } else {
                        starting = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            starting = false;
            return false;
        }
    }

    public void setRecordSuffix(String dir, String suffix) {
        recordDir = !dir.endsWith("/") ? dir + "/" : dir;
        recordSuffix = suffix;
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    public void setEventListener(NodeInfo listener) {
        eventListener = listener;
    }

    /**
     * Cached: fetched from the core only while the cache is empty. The open calls and stop() empty
     * it, so the first call after a reopen asks the new core.
     */
    public String getDeviceInfo() {
        if (core != null && TextUtils.isEmpty(deviceInfo)) {
            deviceInfo = core.getVersion();
        }
        return deviceInfo;
    }

    /**
     * Asks the core to move to another file on a new thread. Returns false in every case and
     * leaves starting untouched.
     */
    public synchronized boolean switchFile(final TVideoFile file) {
        if (core != null) {
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    core.resumePlay(file);
                }
            }).start();
        }
        return false;
    }

    /**
     * Sets the directory, file name and suffix in one call; the directory gets a trailing slash if
     * it lacks one.
     */
    public void setRecordPath(String dir, String name, String suffix) {
        recordDir = !dir.endsWith("/") ? dir + "/" : dir;
        recordFileName = name;
        recordSuffix = suffix;
    }

    /** Called by the renderer once the first picture is shown: the core then reports playing (2). */
    public void setStreamReady() {
        streamReady = true;
        PlayerApi api = core;
        if (api != null) {
            api.setStatus(2);
        }
    }

    public void setFrameListener(NamedBitmapCallback listener) {
        frameListener = listener;
    }

    /** Length of the current file in milliseconds, 0 when there is none. */
    public int getDuration() {
        PlayerApi api = core;
        if (api != null) {
            return api.getPlaybackDuration();
        }
        return 0;
    }

    public void setFileListener(FrameListener listener) {
        fileListener = listener;
    }

    /**
     * Renderer frame rate formatted for display; 0 is formatted when there is no recorder.
     */
    public String getDecodeSpeedText() {
        VideoRecorder recorder = player;
        if (recorder != null) {
            return AppUtils.formatSpeed(recorder.getFrameRate());
        }
        return AppUtils.formatSpeed(0);
    }

    /**
     * Opens a device by id and login. restartTask is replaced before the early returns, so even a
     * refused call becomes the one stopAsync replays. Returns false when a stop is under way or
     * after launching the thread, and true when a start is pending.
     */
    public synchronized boolean openDevice(final int connectType, final String deviceId, final String user, final String password, final int channelNo, final int mode) {
        try {
            if (restartTask != null) {
                restartTask = null;
                System.gc();
            }
            restartTask = new TaskCallback() {
                @Override
                public void execute() {
                    openDevice(connectType, deviceId, user, password, channelNo, mode);
                }
            };
            reopenEnabled = true;
            if (closing) {
                return false;
            }
            if (starting) {
                return true;
            }
            starting = true;
            released = false;
            deviceInfo = "";
            if (this.player == null) {
                this.player = new VideoRecorder();
            }
            if (playerType == 3) {
                this.player.setPreviewViews(this, this.displayView, this.secondaryView);
            } else {
                this.player.setPreview(this, this.displayView);
            }
            this.player.setListener(fileListener);
            (this.core = new CameraController()).setupPlayer(connectType, deviceId, user, password, channelNo, mode, streamType, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (core != null) {
                        synchronized (core) {
                            if (startingInProgress) {
                                starting = false;
                                return;
                            }
                            startingInProgress = true;
                            if (core != null) {
                                // Blocking login. On success, node info and the resume request
                                // come before the mainHandler message, whereas startPlayback sends
                                // the message first.
                                if (core.login()) {
                                    if (readNodeInfo) {
                                        nodeInfo = getNodeInfo();
                                    }
                                    if (!streamPaused) {
                                        setPlayState(1, 1);
                                    }
                                    Handler handler = mainHandler;
                                    if (handler != null) {
                                        handler.sendMessage(handler.obtainMessage());
                                    }
                                } else {
                                    starting = false;
                                }
                            }
                        }
                    }
                    starting = false;
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            starting = false;
            return false;
        }
    }

    /**
     * Stores both values and returns 1 in every case; no reconnect is scheduled here.
     */
    public int setReconnect(int interval, boolean enabled) {
        this.reconnectInterval = interval;
        this.reconnectEnabled = enabled;
        return 1;
    }

    public int getDecodeSpeed() {
        VideoRecorder recorder = player;
        if (recorder != null) {
            return recorder.getFrameRate();
        }
        return 0;
    }

    /**
     * The connect type is chosen from the id by getConnectType.
     */
    public synchronized boolean openDevice(String deviceId, String user, String password, int channelNo, int mode) {
        return openDevice(getConnectType(deviceId), deviceId, user, password, channelNo, mode);
    }

    public void setRenderEnabled(boolean enabled) {
        this.renderEnabled = enabled;
    }

    public void setCoverImagePath(String path) {
        this.coverImagePath = path;
    }

    public int getDecodeState() {
        VideoRecorder recorder = player;
        if (recorder != null) {
            return recorder.getEncodeType();
        }
        return 0;
    }

    /**
     * Same pattern as openDevice, for a recorded file: stores its own restartTask, then plays
     * currentFile with the core's playVideoOld once connected.
     */
    public synchronized boolean openDeviceFile(final String deviceId, final String user, final String password, final int channelNo, final int mode, final TVideoFile file) {
        try {
            if (restartTask != null) {
                restartTask = null;
                System.gc();
            }
            restartTask = new TaskCallback() {
                @Override
                public void execute() {
                    openDeviceFile(deviceId, user, password, channelNo, mode, file);
                }
            };
            reopenEnabled = true;
            if (closing) {
                return false;
            }
            if (starting) {
                return true;
            }
            starting = true;
            currentFile = file;
            released = false;
            if (this.player == null) {
                this.player = new VideoRecorder();
            }
            this.player.setPreview(this, this.displayView);
            this.player.setListener(fileListener);
            // Only type 0 gets a new controller; for other types the thread uses the existing
            // core, or clears starting when there is none.
            if (playerType == 0) {
                (this.core = new CameraController()).setupPlayer(getConnectType(deviceId), deviceId, user, password, channelNo, mode, streamType, this);
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (core != null) {
                        synchronized (core) {
                            if (startingInProgress) {
                                starting = false;
                                return;
                            }
                            startingInProgress = true;
                            if (core != null) {
                                if (core.playVideoOld(currentFile)) {
                                    Handler handler = mainHandler;
                                    if (handler != null) {
                                        handler.sendMessage(handler.obtainMessage());
                                    }
                                } else {
                                    starting = false;
                                }
                            }
                        }
                    }
                    starting = false;
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            starting = false;
            return false;
        }
    }

    public void setRecordSampleRate(int sampleRate) {
        this.recordSampleRate = sampleRate;
    }

    /**
     * Stores and reports a progress value. A value of exactly 30 starts the timer, which then
     * counts up by one every 500 ms; any value of 60 or more cancels it. Example: starting from
     * 30, the timer reaches 60 in 30 ticks, about 15 seconds, unless callers report a higher value
     * first.
     */
    public void setProgress(int value) {
        if (value == 30) {
            startProgressTimer();
        }
        if (value >= 60) {
            Timer timer = this.statusTimer;
            if (timer != null) {
                timer.cancel();
                this.statusTimer = null;
            }
        }
        progress = value;
        ProgressListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(value);
        }
    }

    /**
     * Formats versionNumber as "v", the hundreds, the tens digit and the units digit, separated by
     * dots: 123 gives v1.2.3, and 1052 gives v10.5.2. A value of 0 or less leaves the last text,
     * which starts as Unknow.
     */
    public String getVersion() {
        if (versionNumber > 0) {
            versionText = "v" + versionNumber / 100 + "." + versionNumber % 100 / 10 + "." + versionNumber % 10;
        }
        return versionText;
    }

    /**
     * Fills in mode 1 for the caller.
     */
    public synchronized boolean openDeviceFile(String deviceId, String user, String password, int channelNo, TVideoFile file) {
        return openDeviceFile(deviceId, user, password, channelNo, 1, file);
    }

    /**
     * Same as startTalk(-1, true, null).
     */
    public int startTalk() {
        return startTalk(-1);
    }

    public void setErrorListener(BitmapCallback listener) {
        this.errorListener = listener;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Like openCloudFile, but checks closing again after building the core, and its thread treats
     * the core's isPlaying result as success.
     */
    public synchronized boolean openCloudStream(String host, int port, String id, int channelNo, int type, String path) {
        try {
            if (starting) {
                return true;
            }
            starting = true;
            if (closing) {
                return false;
            }
            released = false;
            if (player == null) {
                player = new VideoRecorder();
            }
            player.setPreview(this, displayView);
            player.setListener(fileListener);
            if (playerType == 0) {
                (core = new CameraController()).setDeviceInfo(host, port, id, channelNo, type, path);
            } else {
                (core = new StreamPlayer(streamType)).setPlaybackSource(deviceUrl, this);
            }
            if (closing) {
                return false;
            }
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (core.isPlaying()) {
                        Handler handler = mainHandler;
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    } else {
                        starting = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            starting = false;
            return false;
        }
    }

    public int startTalk(int mode) {
        return startTalk(mode, true, null);
    }

    public void setExternalRender(boolean enabled) {
        externalRender = enabled;
    }

    public String getBitrateText() {
        bitrate = 0;
        PlayerApi api = core;
        if (api != null) {
            bitrate = api.getFlags();
        }
        return AppUtils.formatSpeed(bitrate);
    }

    /**
     * Time-range playback over a live connection. Only type 0 does anything; other types return
     * false.
     */
    public synchronized boolean openLivePlayback(int channelNo, String host, int port, String user, String password, int key,
            final TDateTime from, final TDateTime to, final int type) {
        // Returns true while a start is pending; a session in run state 1 is stopped before the
        // new controller replaces core.
        try {
            if (starting) {
                return true;
            }
            starting = true;
            if (getRunState() == 1) {
                stop();
            }
            if (this.player == null) {
                this.player = new VideoRecorder();
            }
            this.player.setPreview(this, displayView);
            this.player.setListener(fileListener);
            if (playerType == 0) {
                (this.core = new CameraController()).setupLive(channelNo, host, port, user, password, key, -1, streamType, this);
                new Thread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        if (core.startPlayback(from, to, type)) {
                            Handler handler = mainHandler;
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage());
                            }
                        } else {
                            starting = false;
                        }
                    }
                }).start();
                return false;
            }
            // Types other than 0 end here with starting cleared and nothing opened.
            starting = false;
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            starting = false;
            return false;
        }
    }

    /**
     * Starts talking on a worker thread and returns 1 at once, or -1 when there is no core. When
     * withAudio is true, talking is set before the outcome is known and reset on failure. The
     * worker calls the core's setZoom(21, mode); a result above 0 counts as success and, with
     * withAudio, starts the recorder's audio. The callback gets the raw result on the worker
     * thread.
     */
    public int startTalk(final int mode, final boolean withAudio, final TalkCallback callback) {
        talkWithAudio = withAudio;
        if (withAudio) {
            talking = true;
        }
        FileLogger.logBlue("StartPPTAudio", "StartPPTAudio .........00000000000000\n");
        if (this.core != null) {
            new Thread() {
                @Override
                public void run() {
                    long tStart = System.currentTimeMillis();
                    FileLogger.logBlue("StartPPTAudio", "StartPPTAudio ....1111111111....." + 21);
                    int startPPtRet = core.setZoom(21, mode);
                    FileLogger.logBlue("StartPPTAudio",
                            "StartPPTAudio  startPPtRet=" + startPPtRet + ",coast time="
                            + (System.currentTimeMillis() - tStart));
                    // Failure path: clears talking and makes the same core call that stopTalk
                    // uses.
                    if (startPPtRet <= 0) {
                        talking = false;
                        if (core != null) {
                            core.getFrameRate();
                        }
                    } else {
                        VideoRecorder recorder = player;
                        if (recorder != null && withAudio) {
                            recorder.startAudio();
                        }
                    }
                    if (callback != null) {
                        callback.onResult(startPPtRet);
                    }
                }
            }.start();
            FileLogger.logBlue("StartPPTAudio", "StartPPTAudio sucess.........\n");
            return 1;
        }
        FileLogger.logBlue("StartPPTAudio", "StartPPTAudio .........fail 3333\n");
        if (callback != null) {
            callback.onResult(-1);
        }
        return -1;
    }

    public void setPlayerObserver(PlayerObserver observer) {
        playerObserver = observer;
    }

    /**
     * Updates the cached bitrate from the core's getFlags; without a core, the last cached value
     * is returned.
     */
    public int getBitrate() {
        PlayerApi api = core;
        if (api != null) {
            bitrate = api.getFlags();
        }
        return bitrate;
    }

    /**
     * Variant of openLivePlayback that passes option, flags and data on to the core's
     * playBackRange. Only playerType 0 opens anything.
     */
    public synchronized boolean openLivePlayback(int channelNo, String host, int port, String user, String password, int key,
            final TDateTime from, final TDateTime to, final int type, final int option, final int flags, final byte[] data) {
        try {
            if (this.starting) {
                return true;
            }
            this.starting = true;
            if (getRunState() == 1) {
                stop();
            }
            if (this.player == null) {
                this.player = new VideoRecorder();
            }
            this.player.setPreview(this, displayView);
            this.player.setListener(fileListener);
            if (playerType == 0) {
                (this.core = new CameraController()).setupLive(channelNo, host, port, user, password, key, -1, streamType, this);
                new Thread(new Runnable() {
                    @Override
                    public synchronized void run() {
                        if (core.playBackRange(from, to, type, option, flags, data)) {
                            Handler handler = mainHandler;
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage());
                            }
                        } else {
                            starting = false;
                        }
                    }
                }).start();
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.starting = false;
            return false;
        }
    }

    public int startTalk(TalkCallback callback) {
        return startTalk(-1, true, callback);
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        playerEventListener = listener;
    }

    /**
     * Last figure computed by getNextFrame; 0 until the first four-second window closes, and again
     * after stop().
     */
    public int getBitrateKbps() {
        return bitrateKbps;
    }

    /**
     * Plays a time range on the current core with type 0, synchronously and without a new
     * connection; returns false when there is no core.
     */
    public boolean playByTime(TDateTime from, TDateTime to) {
        PlayerApi api = core;
        if (api != null) {
            return api.playbackRange(from, to, 0);
        }
        return false;
    }

    public int startTalkSync(int mode) {
        return startTalkSync(mode, true);
    }

    public boolean isRecordPending() {
        return recordPending;
    }

    public int getPollInterval() {
        return pollInterval;
    }

    /**
     * Plays a time range from deviceUrl on the existing core, creating one if needed. The connect
     * thread first stops the recorder and closes the core's old session, then starts the range on
     * the same core object.
     */
    public synchronized boolean playByTime(final TDateTime from, final TDateTime to, final int type) {
        try {
            if (starting) {
                return true;
            }
            starting = true;
            // Time-range playback starts unpaused, so getStatus will not report 6 because of an
            // earlier pausePlayback.
            paused = false;
            // stopping stays true until the start thread finishes, so setPlayState() returns -1 meanwhile.
            stopping = true;
            released = false;
            if (this.player == null) {
                this.player = new VideoRecorder();
            }
            this.player.setPreview(this, displayView);
            this.player.setListener(fileListener);
            if (this.core == null) {
                this.core = new CameraController();
            }
            this.core.initialize(deviceUrl, streamType, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    if (core != null) {
                        synchronized (core) {
                            if (startingInProgress) {
                                stopping = false;
                                starting = false;
                                return;
                            }
                            VideoRecorder recorder = player;
                            if (recorder != null) {
                                recorder.requestStop();
                            }
                            if (core != null) {
                                core.close();
                            }
                            // Runs right after close, on the same object; success sends the usual
                            // mainHandler message.
                            if (core.playbackRange(from, to, type)) {
                                Handler handler = mainHandler;
                                if (handler != null) {
                                    handler.sendMessage(handler.obtainMessage());
                                }
                            } else {
                                starting = false;
                            }
                        }
                    }
                    stopping = false;
                    starting = false;
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            stopping = false;
            starting = false;
            return false;
        }
    }

    /**
     * Blocking version of startTalk. Only a result of exactly 1 counts as success here, and on
     * success the recorder's audio starts even when withAudio is false; withAudio only decides
     * whether talking is set. Returns the core's result, or -1 when there is no core.
     */
    public int startTalkSync(int mode, boolean withAudio) {
        talkWithAudio = withAudio;
        PlayerApi api = core;
        if (api != null) {
            int result = api.setZoom(21, mode);
            if (result == 1) {
                if (withAudio) {
                    talking = true;
                }
                VideoRecorder recorder = player;
                if (recorder != null) {
                    recorder.startAudio();
                }
            } else {
                talking = false;
                core.getFrameRate();
            }
            return result;
        }
        return -1;
    }

    /**
     * Restarts the progress timer. Any running timer is cancelled first, so only one ticks at a
     * time. The task raises progress by one every 500 ms, after a 500 ms delay, and passes each
     * value to setProgress.
     */
    public void startProgressTimer() {
        Timer timer = this.statusTimer;
        if (timer != null) {
            timer.cancel();
            this.statusTimer = null;
        }
        this.statusTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                int value = progress;
                if (value < 60) {
                    value++;
                    progress = value;
                    setProgress(value);
                } else {
                    Timer current = statusTimer;
                    if (current != null) {
                        current.cancel();
                        statusTimer = null;
                    }
                }
            }
        };
        this.statusTimer.schedule(task, 500L, 500L);
    }

    public boolean isTalking() {
        return talking;
    }

    /**
     * Six-argument time-range playback on the existing core. Unlike the three-argument form, its
     * thread does not lock the core and stopping is not set, so setPlayState keeps working in the
     * meantime.
     */
    public synchronized boolean playByTime(final TDateTime from, final TDateTime to, final int type, final int option,
            final int flags, final byte[] data) {
        try {
            if (this.starting) {
                return true;
            }
            this.starting = true;
            paused = false;
            released = false;
            if (this.player == null) {
                this.player = new VideoRecorder();
            }
            this.player.setPreview(this, displayView);
            this.player.setListener(fileListener);
            if (this.core == null) {
                this.core = new CameraController();
            }
            this.core.initialize(deviceUrl, streamType, this);
            new Thread(new Runnable() {
                @Override
                public synchronized void run() {
                    // Checked without locking the core, unlike the check in the other guarded
                    // threads.
                    if (startingInProgress) {
                        starting = false;
                        return;
                    }
                    VideoRecorder recorder = player;
                    if (recorder != null) {
                        recorder.requestStop();
                    }
                    if (core != null) {
                        core.close();
                    }
                    if (core.startPlaybackByTime(from, to, type, option, flags, data)) {
                        Handler handler = mainHandler;
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage());
                        }
                    } else {
                        starting = false;
                    }
                }
            }).start();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            this.starting = false;
            return false;
        }
    }

    /**
     * Tears down the session on the calling thread. The flags and counters are reset first in
     * every case; the close itself runs only when no other close is under way and a core exists.
     * The recorder is stopped before the core is closed, and the close runs while holding the
     * core's lock, so it waits for any connect thread still inside its synchronized(core) block.
     * Afterwards, eventListener's onPlayStopped is posted to the main Looper.
     */
    public synchronized void stop() {
        startingInProgress = false;
        reopenEnabled = false;
        bitrateKbps = 0;
        bitrateElapsed = 0L;
        bitrateStartTime = 0L;
        deviceInfo = "";
        recordPending = false;
        if (!closing && core != null) {
            // Alarm listening is ended on its own thread, so the close below does not wait for
            // that call.
            if (alarmEnabled && alarmSubscribed) {
                new Thread() {
                    @Override
                    public void run() {
                        VideoPlayer.this.stopAlarmListening();
                    }
                }.start();
                alarmSubscribed = false;
            }
            // While closing is true, getStatus returns 7 and the open calls that check it refuse
            // to start.
            closing = true;
            try {
                firstRun = false;
                VideoRecorder recorder = player;
                if (recorder != null) {
                    recorder.requestStop();
                    player = null;
                }
                PlayerApi api = core;
                if (api != null) {
                    synchronized (api) {
                        PlayerApi current = core;
                        if (current != null) {
                            // A talk session opened by openVideoCall is ended, with the same call
                            // stopTalk uses, before the close.
                            if (callActive && current != null) {
                                current.getFrameRate();
                            }
                            paused = false;
                            core.close();
                            released = true;
                            // From here on, the forwarding methods see no core and return their
                            // fallbacks until the next open.
                            core = null;
                            devCodec = null;
                            bitrateKbps = 0;
                            closing = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finishReported = false;
            if (eventListener != null) {
                new Handler(Looper.getMainLooper()).post(eventListener::onPlayStopped);
            }
        }
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }

    /**
     * Plays part of a recorded file. The from and to times are written into the caller's
     * TVideoFile, so that object is changed. Unlike the other open calls, this one runs playRecord
     * on the calling thread and sends the mainHandler message from there. Only playerType 0 plays
     * anything.
     */
    public synchronized boolean playFileRange(TVideoFile file, TDateTime from, TDateTime to) {
        try {
            if (starting) {
                return true;
            }
            starting = true;
            currentFile = file;
            // Year and month are narrowed to short; day through second are narrowed to byte.
            file.syear = (short) from.iYear;
            file.smonth = (short) from.iMonth;
            file.sday = (byte) from.iDay;
            file.shour = (byte) from.iHour;
            file.sminute = (byte) from.iMinute;
            file.ssecond = (byte) from.iSecond;
            file.eyear = (short) to.iYear;
            file.emonth = (short) to.iMonth;
            file.eday = (byte) to.iDay;
            file.ehour = (byte) to.iHour;
            file.eminute = (byte) to.iMinute;
            file.esecond = (byte) to.iSecond;
            if (getRunState() == 1) {
                stop();
            }
            released = false;
            if (player == null) {
                player = new VideoRecorder();
            }
            player.setPreview(this, displayView);
            player.setListener(fileListener);
            if (playerType == 0) {
                (core = new CameraController()).initialize(deviceUrl, streamType, this);
                TRecFileInfo info = toRecFileInfo(file);
                if (core.playRecord(info, from, to)) {
                    Handler handler = mainHandler;
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage());
                    }
                } else {
                    starting = false;
                }
                return false;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            starting = false;
            return false;
        }
    }

    /**
     * Like stop(), but the core is closed on a new thread and this method returns at once. closing
     * stays true until that thread finishes, so open calls that check it are refused in the
     * meantime. Talk sessions are not ended here and eventListener is not told. After the close,
     * the thread posts restartTask to reopenHandler if reopenEnabled is true by then.
     */
    public synchronized void stopAsync() {
        startingInProgress = false;
        reopenEnabled = false;
        bitrateKbps = 0;
        bitrateElapsed = 0L;
        bitrateStartTime = 0L;
        deviceInfo = "";
        recordPending = false;
        if (!closing && core != null) {
            if (alarmEnabled && alarmSubscribed) {
                new Thread() {
                    @Override
                    public void run() {
                        VideoPlayer.this.stopAlarmListening();
                    }
                }.start();
                alarmSubscribed = false;
            }
            closing = true;
            try {
                firstRun = false;
                VideoRecorder recorder = player;
                if (recorder != null) {
                    recorder.requestStop();
                    player = null;
                }
                new Thread() {
                    @Override
                    public void run() {
                        // Reads core again on the new thread; if it is already null, only closing
                        // is cleared.
                        if (core != null) {
                            synchronized (core) {
                                if (core != null) {
                                    paused = false;
                                    core.close();
                                    released = true;
                                    core = null;
                                    devCodec = null;
                                    bitrateKbps = 0;
                                }
                                closing = false;
                                // Reopen with the last open call once the old session is released
                                if (reopenEnabled) {
                                    reopenHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (restartTask != null) {
                                                restartTask.execute();
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            closing = false;
                        }
                    }
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Reads a frame by index from the open download; returns null when there is no core or no
     * download handle.
     */
    public byte[] readDownloadFrame(int index, TMediaFrameInfo info) {
        PlayerApi api = core;
        if (api == null) {
            return null;
        }
        int handle = downloadHandle;
        if (handle == 0) {
            return null;
        }
        return api.getMediaFrame(handle, index, info);
    }

    /**
     * Ends talking with the core's getFrameRate call, the same call every talk failure path makes.
     * Both talk flags are cleared and the recorder's audio stops, with or without a core.
     */
    public void stopTalk() {
        PlayerApi api = core;
        if (api != null) {
            api.getFrameRate();
        }
        callActive = false;
        talking = false;
        VideoRecorder recorder = player;
        if (recorder != null) {
            recorder.stopAudio();
        }
    }

    /**
     * Picks the connection type from the id. An id of exactly 16 characters, or one whose first
     * two characters are xm in any mix of case, gives TYPE_XM; anything else gives TYPE_DEFAULT.
     * Example: xM01 gives TYPE_XM. An id shorter than two characters makes substring throw.
     */
    public int getConnectType(String deviceId) {
        if (deviceId.length() == 16) {
            return ConnectType.TYPE_XM;
        }
        if (!deviceId.substring(0, 2).contains("xm") && !deviceId.substring(0, 2).contains("XM")
                && !deviceId.substring(0, 2).contains("Xm") && !deviceId.substring(0, 2).contains("xM")) {
            return ConnectType.TYPE_DEFAULT;
        }
        return ConnectType.TYPE_XM;
    }

    /**
     * Raw request and reply through the core's transact; returns null when there is no core.
     */
    public byte[] sendCustomData(int command, byte[] data) {
        PlayerApi api = core;
        if (api != null) {
            return api.transact(command, data);
        }
        return null;
    }

    public boolean isStreamPaused() {
        return streamPaused;
    }

    /**
     * Returns -333 when there is no core, -1 when no download is open, and otherwise the core's
     * result for the handle.
     */
    public int queryDownload() {
        PlayerApi api = core;
        if (api == null) {
            return -333;
        }
        int handle = downloadHandle;
        if (handle == 0) {
            return -1;
        }
        return api.queryPtz(handle);
    }

    /**
     * Returns the core's reply to a command as a DevResponse; returns null when there is no core.
     */
    public DevResponse sendCustomCommand(int command, byte[] data) {
        PlayerApi api = core;
        if (api != null) {
            return api.getDevResponse(command, data);
        }
        return null;
    }

    /**
     * Parses an MP4 on the calling thread, then corrects fps and durationMs from the file name
     * through parseFpsFromName. Returns null for a null or empty path, or when the parser returns
     * null.
     */
    public TMp4FileInfo getMp4FileInfo(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Mp4StreamParser parser = new Mp4StreamParser();
        String message = "GetMp4FileInfo is " + path;
        TMp4FileInfo info = parser.parse(path);
        if (info != null) {
            parseFpsFromName(info, path);
        }
        return info;
    }

    /**
     * Returns -333 when there is no core, -1 when no download is open, and otherwise the core's
     * getPtzStatus for the handle.
     */
    public int queryDownloadStatus() {
        PlayerApi api = core;
        if (api == null) {
            return -333;
        }
        int handle = downloadHandle;
        if (handle == 0) {
            return -1;
        }
        return api.getPtzStatus(handle);
    }

    /**
     * Opens the alarm type enumeration; a result of 0 lets loadCapabilities go on to read the
     * events.
     */
    public int startAlarmTypeQuery(String user) {
        PlayerApi api = core;
        if (api != null) {
            return api.openPlaybackFile(user);
        }
        return -1;
    }

    /**
     * Reads a frame through the core's readFrame3; unlike getNextFrame, it does not update the
     * bitrate or report the end of a file.
     */
    public TSourceFrame getSourceFrame() {
        PlayerApi api = core;
        if (api != null) {
            return api.readFrame3();
        }
        return null;
    }

    /**
     * Opens a recording download between two times. For type 0, core is first replaced with a
     * fresh controller on deviceUrl. A previous download handle is released through the core's
     * getPtz. Returns 1 when downloadRecord gives handle 0, 0 when a handle is open, and 333 when
     * there is no core.
     */
    public int openDownload(String fileName, TDateTime from, TDateTime to) {
        if (playerType == 0) {
            (core = new CameraController()).initialize(deviceUrl, streamType, this);
        }
        PlayerApi api = core;
        if (api == null) {
            return 333;
        }
        int handle = downloadHandle;
        if (handle != 0) {
            api.getPtz(handle);
            downloadHandle = 0;
        }
        if ((downloadHandle = core.downloadRecord(fileName, from, to)) == 0) {
            return 1;
        }
        return 0;
    }

    public TAlarmFrame getAlarmFrame() {
        PlayerApi api = core;
        if (api != null) {
            return api.getAlarmFrame();
        }
        return null;
    }

    public TDevChannelInfo getNextChannel() {
        PlayerApi api = core;
        if (api != null) {
            return api.getChannelInfo();
        }
        return null;
    }

    /**
     * Releases the download handle and sets core to null without calling close, so later calls see
     * no core. Does nothing when there is no core or no handle.
     */
    public void closeDownload() {
        PlayerApi api = core;
        if (api == null) {
            return;
        }
        int handle = downloadHandle;
        if (handle == 0) {
            return;
        }
        api.getPtz(handle);
        core = null;
    }

    /**
     * Uses a throwaway controller through callOnce, so the player's own core is left alone.
     */
    public long getMotionDetect(String url, TAlarmMotionDetect detect) {
        return callOnce(url, api -> api.queryMotionDetect(detect));
    }

    /** Makes one call on a controller opened on url for it alone, and closes that controller after. */
    private long callOnce(String url, ToLongFunction<PlayerApi> call) {
        PlayerApi api = new CameraController();
        api.initialize(url, streamType, this);
        long result = call.applyAsLong(api);
        api.close();
        return result;
    }

    /**
     * Next record type in the enumeration; a null result ends loadCapabilities' loop.
     */
    public TDevRecordType getNextRecordType() {
        PlayerApi api = core;
        if (api != null) {
            return api.getRecordType();
        }
        return null;
    }

    /**
     * Opens the channel enumeration; loadCapabilities needs 0 here before it reads channels.
     */
    public int startChannelQuery(String user) {
        PlayerApi api = core;
        if (api != null) {
            return api.openSource(user);
        }
        return -1;
    }

    /**
     * Unlike the url-only form, this reuses or creates the player's own core, reinitializes it on
     * url and leaves it set afterwards.
     */
    public long getMotionDetect(int channelNo, String url, TAlarmMotionDetect detect) {
        if (core == null) {
            core = new CameraController();
        }
        core.initialize(url, streamType, this);
        return core.getAlarmMotion(channelNo, detect);
    }

    /**
     * Pulled by the renderer for each frame. Returns the core's next frame or null, adds the
     * frame's length to the bitrate window, and posts onPlayFinished once when the core has no
     * frame and reports status 6.
     */
    public TSourceFrame getNextFrame() {
        // A zero start time opens a new window and resets the byte count.
        if (bitrateStartTime == 0L) {
            frameBytes = 0;
            bitrateStartTime = System.currentTimeMillis();
        }
        TSourceFrame frame = null;
        PlayerApi api = core;
        if (api != null) {
            frame = api.readFrame();
            // Status 6 is a file played to its end (HlsPlayer).
            if (frame == null && api.getStatus() == 6 && eventListener != null && !finishReported) {
                finishReported = true;
                new Handler(Looper.getMainLooper()).post(eventListener::onPlayFinished);
            }
            if (frame != null) {
                // Records the frame's encode type and counts its bytes; null frames add nothing.
                encodeType = frame.EncodeType;
                frameBytes += frame.iLen;
            }
        }
        // Adds the time since the previous call to the window length.
        bitrateElapsed += System.currentTimeMillis() - bitrateStartTime;
        bitrateStartTime = System.currentTimeMillis();
        // Recompute the bitrate roughly every four seconds
        if (bitrateElapsed > 4000L) {
            // Divides by a fixed 4096 rather than by the measured time: 600000 bytes give 600000 *
            // 8 / 4096 = 1171. The window then closes, and the next call starts a new one.
            bitrateKbps = frameBytes * 8 / 4096;
            bitrateStartTime = 0L;
            frameBytes = 0;
            bitrateElapsed = 0L;
        }
        return frame;
    }

    /**
     * Opens the record type enumeration; a result of 0 lets loadCapabilities read the types.
     */
    public int startRecordTypeQuery(String user) {
        PlayerApi api = core;
        if (api != null) {
            return api.openRecordFile(user);
        }
        return -1;
    }

    /**
     * Replaces core with a new controller set up for this device with mode 1, and leaves it set.
     */
    public long getMotionDetect(String deviceId, String user, String password, int channelNo, TAlarmMotionDetect detect) {
        (core = new CameraController()).setupPlayer(getConnectType(deviceId), deviceId, user, password, channelNo, 1, streamType, this);
        return core.setMotionDetectEx(channelNo, detect);
    }

    public boolean isStatsEnabled() {
        return statsEnabled;
    }

    /**
     * Does nothing.
     */
    public synchronized void reset() {}

    /**
     * Uses a throwaway controller through callOnce; the player's core is not touched.
     */
    public long getAlarmProbe(String url, TAlarmProbe probe) {
        return callOnce(url, api -> api.setProbe(probe));
    }

    public boolean isDebugLog() {
        return debugLog;
    }

    /**
     * Calls the core's forceIFrame; both setRecording forms call this before turning recording on.
     * Does nothing when there is no core.
     */
    public void prepareRecord() {
        PlayerApi api = core;
        if (api == null) {
            return;
        }
        api.forceIFrame();
    }

    /**
     * Uses a throwaway controller through callOnce, with the channel passed to the core call.
     */
    public long getAlarmProbe(int channelNo, String url, TAlarmProbe probe) {
        return callOnce(url, api -> api.setAlarmProbeEx(channelNo, probe));
    }

    public int getDeviceStatus() {
        PlayerApi api = core;
        if (api == null) {
            return 0;
        }
        return api.getErrorState();
    }

    /**
     * Calls the core's stopStream and clears paused, so getStatus stops reporting 6. Does nothing
     * when there is no core.
     */
    public void resumePlayback() {
        PlayerApi api = core;
        if (api != null) {
            api.stopStream();
            paused = false;
        }
    }

    /**
     * Replaces core, like the other id-based probe and motion calls, and leaves the new controller
     * set.
     */
    public long getAlarmProbe(String deviceId, String user, String password, int channelNo, TAlarmProbe probe) {
        (core = new CameraController()).setupPlayer(getConnectType(deviceId), deviceId, user, password, channelNo, 1, streamType, this);
        return core.getAlarmProbe(channelNo, probe);
    }

    public int getVideoWidth() {
        VideoRecorder recorder = player;
        if (recorder != null) {
            return recorder.getWidth();
        }
        return 0;
    }

    /**
     * Seeks through the core's setMute(seconds, flag) call and returns its result. For playerType
     * 100, the recorder's clock is moved as well: 75 seconds gives elapsedSeconds 75 and a
     * timestamp of 75000 ms. Returns false when there is no core.
     */
    public boolean seekTo(int seconds, int flag) {
        PlayerApi api = core;
        if (api != null) {
            boolean result = api.setMute(seconds, flag);
            VideoRecorder recorder = player;
            if (recorder != null && playerType == 100) {
                recorder.elapsedSeconds = seconds;
                recorder.setTimestamp(seconds * 1000);
            }
            return result;
        }
        return false;
    }

    public PlayerCallback getPlayerCallback() {
        return playerCallback;
    }

    /**
     * Uses a throwaway controller through callOnce.
     */
    public long getCameraParam(String url, TCameraParam param) {
        return callOnce(url, api -> api.queryCameraParam(param));
    }

    /**
     * Index of the frame the recorder is on; 0 when there is no recorder.
     */
    public int getFrameCount() {
        VideoRecorder recorder = player;
        if (recorder != null) {
            return recorder.frameIndex;
        }
        return 0;
    }

    /**
     * Sends an audio buffer to the device; returns -1 when there is no core.
     */
    public int sendAudioData(int type, int channelNo, ByteBuffer buffer, int length) {
        PlayerApi api = core;
        if (api != null) {
            return api.sendAudioFrame(type, channelNo, buffer, length);
        }
        return -1;
    }

    public long getSessionId() {
        PlayerApi api = core;
        if (api != null) {
            return api.getSessionId();
        }
        return -1L;
    }

    public long getCameraParam(int channelNo, String url, TCameraParam param) {
        return callOnce(url, api -> api.setCameraParamEx(channelNo, param));
    }

    public int getVideoHeight() {
        VideoRecorder recorder = player;
        if (recorder != null) {
            return recorder.getHeight();
        }
        return 0;
    }

    /**
     * Sends a text command after a 35 ms pause that blocks the calling thread. Returns 0 when
     * there is no core and 1 if the sleep or the send throws; any other value comes from the core.
     */
    public int sendCustomString(String text) {
        try {
            if (core == null) {
                return 0;
            }
            Thread.sleep(35L);
            return core.sendDevCommand(text);
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    public ControlView getControlView() {
        return controlView;
    }

    /**
     * Replaces core with a controller set up for the given address and returns the result of its
     * blocking startMonitor.
     */
    public int testConnect(int channelNo, String host, int port, String user, String password, int key, int preview) {
        (core = new CameraController()).setupLive(channelNo, host, port, user, password, key, preview, streamType, this);
        return core.startMonitor();
    }

    public int getUserTag() {
        return userTag;
    }

    /**
     * Any positive core result becomes 1; zero and negative results pass through unchanged;
     * returns -1 when there is no core.
     */
    public int writeAudio(ByteBuffer buffer, int offset, int length) {
        PlayerApi api = core;
        if (api != null) {
            int result = api.sendTalkBuffer(buffer, offset, length);
            if (result <= 0) {
                return result;
            }
            return 1;
        }
        return -1;
    }

    public TDevCodec getCodec() {
        PlayerApi api = core;
        if (api != null) {
            return api.getCodec();
        }
        return null;
    }

    /**
     * Returns the core status, except 5 when the core reports 1 before the first picture. Without
     * a core, it returns 0 before any stop and 2 afterwards. openLive stops the session on 1 or 2;
     * the playback opens stop it on 1.
     */
    public synchronized int getRunState() {
        PlayerApi api = core;
        if (api != null) {
            if (api.getStatus() == 1 && !streamReady) {
                return 5;
            }
            return core.getStatus();
        }
        if (firstRun) {
            return 0;
        }
        return 2;
    }

    /**
     * Also clears snapshotName; use the two-argument form to set a name.
     */
    public void setSnapshotDir(String dir) {
        snapshotDir = !dir.endsWith("/") ? dir + "/" : dir;
        snapshotName = "";
    }

    /** Position of the frame shown last as its source counts it: a device recording's time in
     *  seconds since 1970, a cloud clip's ms from its start. */
    public long getPlayPosition() {
        VideoRecorder recorder = player;
        if (recorder == null) {
            return 0L;
        }
        PlayerApi api = core;
        // Uses the core's position when a core exists, and otherwise the recorder's own timestamp;
        // returns 0 when there is no recorder.
        return api != null ? api.getPlayPos() : recorder.getTimestamp();
    }

    public int setImageColor(TImageColor color) {
        PlayerApi api = core;
        if (api != null) {
            return api.setImageColor(color);
        }
        return -1;
    }

    public void setSnapshotDir(String dir, String name) {
        snapshotDir = !dir.endsWith("/") ? dir + "/" : dir;
        snapshotName = name;
    }

    public int sendKeyboardCmd(TKeyboardCmd cmd) {
        PlayerApi api = core;
        if (api != null) {
            return api.sendKeyboard(cmd);
        }
        return -1;
    }

    public int getRecordState() {
        PlayerApi api = core;
        if (api != null) {
            return api.getRecordState();
        }
        return 0;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public int setDeviceOption(int option, int value) {
        PlayerApi api = core;
        if (api != null) {
            return api.ctrlCommandBare(option, value);
        }
        return -1;
    }

    /**
     * The stream number comes from the url as parsed by ConnectInfo; if parsing throws, the stream
     * argument is used instead.
     */
    public void setDevice(String url, int stream, ImageView view) {
        deviceUrl = url;
        try {
            streamType = ConnectInfo.changetoConnectInfo(url).DevStreamNo;
        } catch (Exception e) {
            streamType = stream;
        }
        displayView = view;
    }

    public void setViewIndex(int index) {
        this.viewIndex = index;
    }

    public int getConnectMode() {
        return connectMode;
    }

    /**
     * Returns 150 when there is no core, and otherwise the core's ctrlCommand result.
     */
    public int requestDevice(int param1, int param2) {
        PlayerApi api = core;
        if (api == null) {
            return 150;
        }
        return api.ctrlCommand(param1, param2);
    }

    /**
     * Two-view form, used with playerType 3.
     */
    public void setDevice(String url, int stream, ImageView view, ImageView secondView) {
        deviceUrl = url;
        try {
            streamType = ConnectInfo.changetoConnectInfo(url).DevStreamNo;
        } catch (Exception e) {
            streamType = stream;
        }
        displayView = view;
        secondaryView = secondView;
    }

    public void ptzAction(int command, int param) {
        try {
            PlayerApi api = core;
            if (api == null) {
                return;
            }
            api.sendCommandArgs(command, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getStreamType() {
        return streamType;
    }

    public int requestDevice(int param1, int param2, int param3, int param4, int param5, int param6) {
        PlayerApi api = core;
        if (api == null) {
            return 150;
        }
        return api.setEncodeParams(param1, param2, param3, param4, param5, param6);
    }

    /**
     * Unlike the other setDevice forms, a parse error from ConnectInfo is not caught and reaches
     * the caller.
     */
    public void setDevice(String url, ImageView view) {
        deviceUrl = url;
        streamType = ConnectInfo.changetoConnectInfo(url).DevStreamNo;
        displayView = view;
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    public BitmapCallback getErrorListener() {
        return errorListener;
    }

    /**
     * Returns 150 when there is no core.
     */
    public int requestDevice(int param1, int param2, byte[] data, int length) {
        PlayerApi api = core;
        if (api == null) {
            return 150;
        }
        return api.sendData(param1, param2, data, length);
    }

    public int setDeviceMode(int mode) {
        PlayerApi api = core;
        if (api != null) {
            return api.setDeviceMode(mode);
        }
        return -1;
    }

    /**
     * Starts or stops the recorder's audio to match the flag; nothing is sent to the core.
     */
    public void setTalking(boolean enabled) {
        talking = enabled;
        if (enabled) {
            VideoRecorder recorder = player;
            if (recorder != null) {
                recorder.startAudio();
            }
        } else {
            VideoRecorder recorder = player;
            if (recorder != null) {
                recorder.stopAudio();
            }
        }
    }

    public PlayerObserver getPlayerObserver() {
        return playerObserver;
    }

    /**
     * Asks the core for node information; the result of the toString call is discarded. Returns
     * null when there is no core or no info.
     */
    public TDevNodeInfor getNodeInfo() {
        PlayerApi api = core;
        TDevNodeInfor infor;
        if (api != null) {
            infor = api.getNodeInfo();
            if (infor != null) {
                infor.toString();
            }
        } else {
            infor = null;
        }
        return infor;
    }

    public int getNetworkState() {
        PlayerApi api = core;
        if (api != null) {
            return api.getChannelCount();
        }
        return -1;
    }

    public void setStatsEnabled(boolean enabled) {
        statsEnabled = enabled;
    }

    /**
     * Stream number recorded in nodeInfo, which switchStream updates; returns -1 when there is no
     * core or no nodeInfo.
     */
    public int getCurrentStreamType() {
        if (core != null) {
            TDevNodeInfor infor = nodeInfo;
            if (infor != null) {
                return infor.streamtype;
            }
        }
        return -1;
    }

    /**
     * Reuses or creates the player's core, reinitializes it on url and leaves it set.
     */
    public long setMotionDetect(String url, TAlarmMotionDetect detect) {
        if (core == null) {
            core = new CameraController();
        }
        core.initialize(url, streamType, this);
        return core.setAlarmMotion(detect);
    }

    public int getBatteryState() {
        PlayerApi api = core;
        if (api != null) {
            return api.getDecodeState();
        }
        return -1;
    }

    public void setDebugLog(boolean enabled) {
        this.debugLog = enabled;
    }

    public boolean isSnapshotSourceEnabled() {
        return snapshotSourceEnabled;
    }

    /**
     * Reuses or creates the player's core, sets it up for the device with mode 1 and leaves it
     * set.
     */
    public long setMotionDetect(String deviceId, String user, String password, int channelNo, TAlarmMotionDetect detect) {
        if (core == null) {
            core = new CameraController();
        }
        core.setupPlayer(getConnectType(deviceId), deviceId, user, password, channelNo, 1, streamType, this);
        return core.queryMotionAlarm(detect);
    }

    public int getStorageState() {
        PlayerApi api = core;
        if (api != null) {
            return api.getCameraState();
        }
        return -1;
    }

    public void setDecodeMode(int mode) {
        decodeMode = mode;
    }

    /**
     * Any getStatus code outside 0, 1, 2, 4, 10, 7, -101, -102 and 111 counts as a failure.
     * Example: 6, which pausePlayback produces, is not in the list, so a paused player reports
     * true.
     */
    public boolean isFailed() {
        int state = getStatus();
        return state != 0 && state != 1 && state != 2 && state != 4 && state != 10 && state != 7 && state != -101
                && state != -102 && state != 111;
    }

    /**
     * Uses a throwaway controller through callOnce.
     */
    public long setAlarmProbe(String url, TAlarmProbe probe) {
        return callOnce(url, api -> api.setAlarmProbe(probe));
    }

    public int getLightState() {
        PlayerApi api = core;
        if (api != null) {
            return api.getVersion3();
        }
        return -1;
    }

    public void setFullScreen(boolean enabled) {
        fullScreen = enabled;
    }

    /**
     * True only for status 2, so a stream still waiting for its first picture (10) or paused (6)
     * does not count as playing.
     */
    public boolean isPlaying() {
        return getStatus() == 2;
    }

    /**
     * Replaces core with a controller set up for this device and leaves it set.
     */
    public long setAlarmProbe(String deviceId, String user, String password, int channelNo, TAlarmProbe probe) {
        (core = new CameraController()).setupPlayer(getConnectType(deviceId), deviceId, user, password, channelNo, 1, streamType, this);
        return core.getProbeStatus(channelNo, probe);
    }

    public int getSirenState() {
        PlayerApi api = core;
        if (api != null) {
            return api.getRecordCount();
        }
        return -1;
    }

    /**
     * Returns -1 when there is no core or when the core call throws.
     */
    public int setAudioOption(int option, int value) {
        int result = -1;
        try {
            PlayerApi api = core;
            if (api == null) {
                return -1;
            }
            result = api.getChannelValue(option, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean isExternalRender() {
        return externalRender;
    }

    /**
     * Uses a throwaway controller through callOnce.
     */
    public long setCameraParam(String url, TCameraParam param) {
        return callOnce(url, api -> api.setCameraParam(param));
    }

    public int getSleepState() {
        PlayerApi api = core;
        if (api != null) {
            return api.getBufferSize();
        }
        return -1;
    }

    public void setUserTag(int tag) {
        this.userTag = tag;
    }

    public void setRecordPending(boolean pending) {
        recordPending = pending;
    }

    /**
     * playerType decides what the open calls build: 0 uses CameraController, 2 uses HlsPlayer in
     * startPlayback, and 3 gives the recorder two preview views.
     */
    public VideoPlayer(Context context, int type) {
        this.context = context;
        playerType = type;
        snapshotDir = buildSnapshotDir(context);
        recordDir = buildRecordDir(context);
    }

    /**
     * Private, so every instance is created with a Context.
     */
    private VideoPlayer() {}

    /**
     * Returns 0 in every case.
     */
    public int getExtraState() {
        return 0;
    }
}
