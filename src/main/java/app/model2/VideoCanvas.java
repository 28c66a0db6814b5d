/*
 * Builds one video tile and ties it to a VideoPlayer. The tile is a RelativeLayout holding the
 * image view the player draws into, an optional touch overlay, a recording marker, a centred
 * background image and a status text at the bottom. openChannel or bindPlayNode set the connection
 * string. applyDisplayState starts live playback and startPlayback starts time-range playback,
 * both on the UI thread. asyncReconnect, asyncRefresh, asyncRestart, asyncReplay and stopPlay stop
 * the player on a background thread through updateElapsed, then post a code to playHandler for the
 * next step. Device settings travel as JSON byte requests through DeviceRequest; replies are
 * parsed into cached fields and changes are signalled to controlHandler with small message codes.
 */
package app.model2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.Player.Core.Utils.ControlView;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TDateTime;
import com.Player.web.request.ConnectInfo;
import com.Player.web.response.DevItemInfo;
import com.NorteNo.Realview.DevDoubleScreen;
import com.NorteNo.Realview.DevPrivacy;
import com.NorteNo.Realview.HaiqoraChannelInfoReq;
import com.NorteNo.Realview.HaiqoraDevAbilityLevel;
import com.NorteNo.Realview.HaiqoraDevLight;
import com.NorteNo.Realview.HaiqoraPlayLayout;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.HaiqoraReqDevAbilityLevel;
import com.NorteNo.Realview.HaiqoraVideoListResult;
import com.NorteNo.Realview.MultiChannelAlarm;
import com.alibaba.fastjson.JSON;
import com.stream.HaiqLibRtc;

import app.client.Md5Util;
import app.camera.control.BitmapCallback;
import app.camera.control.FileLogger;
import app.camera.control.NamedBitmapCallback;
import app.player.PlayerConfig;
import app.player.VideoPlayer;
import com.belmero.yuzhiconnect.R;
import app.account.AccountManager;
import app.account.Callbacks;
import app.base.LoadCallback;
import app.base.LoadCallback.LoadResultCallback;
import ui.dialog.ProgressDialog;
import app.util.DeviceRequest;
import app.util.FileUtil;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.NodeUtils;
import app.util.SdCardUtil;
import app.video.render.FrameListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoCanvas {
    public static final String TAG = "HaiqoraVideoCanvas";
    public Handler controlHandler;
    public ControlView controlView;
    /**
     * setButtonsVisibility walks all eight slots, so each slot must hold a button before that
     * method is called.
     */
    public ImageButton buttons[] = new ImageButton[8];
    public ImageView imageView;
    public ImageView bgView;
    /**
     * Status codes compared with videoPlayer.getStatus(); getPlayState returns STATE_IDLE itself
     * when no source is set, without asking the player.
     */
    public static final int STATE_IDLE = 0x0;
    public static final int STATE_LOADING = 0x1;
    public static final int STATE_PLAYING = 0x2;
    public static final int STATE_DISCONNECTED = 0xa;
    /**
     * Stream indices handed to the player. streamMode starts at MODE_SUB, and toggleStream only
     * moves between MODE_MAIN and MODE_SUB.
     */
    public static final int MODE_MAIN = 0x0;
    public static final int MODE_SUB = 0x1;
    public static final int MODE_THIRD = 0x3;
    public static final int MODE_FOURTH = 0x4;
    public static final int MODE_DEFAULT = 0x2;
    private static final String SEPARATOR = "-";
    public static final int EVENT_CODE_65541 = 0x10005;
    public static final int EVENT_CODE_65542 = 0x10006;
    public VideoPlayer videoPlayer;
    public HaiqoraVideoListResult videoListResult;
    public MultiChannelAlarm multiChannelAlarm;
    private ProgressDialog progressDialog;
    /**
     * Size of the grid that overlay taps are scaled into. For example, a tap at x = 300 on a
     * 600-pixel-wide overlay becomes 300 * 8192 / 600 = 4096.
     */
    public final float seekGridSize = 8192;
    /**
     * Gives snapshot file names of fourteen digits, year through second. The same instance is
     * shared by snapshotSave and snapshotPng.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public HaiqoraPlayNode playNode;
    public int isSelected = MODE_MAIN;
    public CanvasInfo bounds = new CanvasInfo();
    public boolean ready = false;
    private String extraParam;
    public String currentMedia;
    public boolean started = false;
    public String connParams;
    public PlayerConfig playerConfig;
    public boolean screenScaled = true;
    private int abilityHolder = 0;
    /**
     * Set by setPlaybackRange and not cleared anywhere in this class; updateCurrentTime does
     * nothing until it is true.
     */
    private boolean playbackRangeSet = false;
    private boolean selectedPadding = false;
    private boolean selected = false;
    /**
     * Replies cached from the device. They start null and stay null until the matching load or get
     * call gets a reply, and every reader checks for that.
     */
    private HaiqoraDevLight lightState;
    private DevPrivacy privacyState;
    private DevDoubleScreen doubleScreen;
    private HaiqoraDevAbilityLevel abilityLevel;
    public boolean flagA = false;
    /**
     * Shared by the background stop jobs. Most of them return at once when it is already set;
     * stopPlay sets it regardless.
     */
    public boolean asyncRunning = false;
    public boolean fitCenter = false;
    private RelativeLayout rootLayout;
    /**
     * Sum of play positions collected by updateElapsed at each stop. While it is 0,
     * getElapsedMillis reports the player's live position instead.
     */
    public long elapsed = 0;
    public String snapshotDir;
    public String recordPath;
    public TextView recIndicator;
    private TextView readyText;
    private Context context;
    public int streamMode = MODE_SUB;
    public long hasPadding;
    public int isShared;
    public int displayIndex;
    public int factoryIndex;
    /**
     * Cleared when applyDisplayState or startPlayback actually starts the player.
     */
    public boolean busy = false;
    public int streamTypeValue;
    private boolean audioEnabled;
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    public NodeTypes pinchZoom;
    public TDateTime startTime;
    public TDateTime endTime;
    /**
     * Makes getPlayState call loadAbilityLevel only once for the life of this canvas.
     */
    private boolean alarmRequested = false;
    public int getUiHandler = -1;
    public TAlarmSetInfor alarmSetInfo;
    public Handler callbackHandler;
    public HaiqoraPlayLayout.SnapListener refreshListener = null;
    public int signalStrength = -1;
    public String parentNodeId;
    // True from a snapshot request until its frame has been handled.
    public volatile boolean capturing = false;
    public View privacyView;
    public volatile boolean switchingStream = false;

    /**
     * Builds the view tree. rootLayout is width by height and holds an inner layout and readyText
     * pinned to the bottom. The inner layout holds the image view, the optional overlay, the REC
     * marker and the centred bgView. useSoftwareLayer only decides whether the ControlView overlay
     * is built. Without it controlView stays null, so the double-screen calls, which change the
     * overlay's visibility, need a canvas built with it.
     */
    public VideoCanvas(
            int width, int height,
            Context context, boolean fitCenter,
            boolean useSoftwareLayer
    ) {
        this.context = context;
        this.fitCenter = fitCenter;

        rootLayout = new RelativeLayout(context);
        LayoutParams rl = new LayoutParams(width, height);
        rootLayout.setLayoutParams(rl);

        // Single line with an endless marquee; it is made focusable because Android only scrolls a
        // marquee in a focused or selected TextView.
        readyText = new TextView(context);
        readyText.setId(R.id.id__camrea_img);
        readyText.setBackgroundResource(R.color.haiqora_front_state_h1);
        readyText.setTextSize(10.0f);
        readyText.setText(context.getResources().getString(R.string.rs_eady));
        readyText.setTextColor(context.getResources().getColor(R.color.haiqora_white));
        readyText.setSingleLine();
        readyText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        readyText.setMarqueeRepeatLimit(-1);
        readyText.setFocusable(true);
        readyText.setFocusableInTouchMode(true);
        readyText.setGravity(Gravity.START);

        LayoutParams rl3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rl3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout imageParentLayout = new RelativeLayout(context);
        imageParentLayout.setBackgroundResource(R.drawable.waitting);

        imageView = new ImageView(context);

        // Per the helper, the software layer is used only on API levels 11 to 13; elsewhere the
        // default layer type stays.
        if (shouldUseSoftwareLayer()) {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        imageView.setScaleType(fitCenter ? ScaleType.FIT_CENTER : ScaleType.FIT_XY);
        // rl1 is used further down when the inner layout is added to rootLayout, so the image area
        // fills the whole tile.
        LayoutParams rl1 = new LayoutParams(-1, -1);
        imageView.setLayoutParams(new LayoutParams(-1, -1));

        bgView = new ImageView(context);
        bgView.setBackgroundResource(0);
        RelativeLayout.LayoutParams pl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pl.addRule(RelativeLayout.CENTER_IN_PARENT);

        recIndicator = new TextView(context);
        recIndicator.setTextColor(ColorStateList.valueOf(Color.RED));
        LayoutParams rlRec = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlRec.addRule(RelativeLayout.ALIGN_TOP);
        rlRec.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        recIndicator.setPadding(0, 2, 7, 0);
        recIndicator.setText("●REC");
        recIndicator.setTextSize(15f);
        recIndicator.setLayoutParams(rlRec);
        // Hidden at start; toggleRecord, refreshRecordState and the stop paths switch it on and
        // off.
        setRecordIndicatorVisible(false);

        if (useSoftwareLayer) {
            videoPlayer = new VideoPlayer(context);
            if (shouldUseSoftwareLayer()) {
                imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            imageView.setScaleType(fitCenter ? ScaleType.FIT_CENTER : ScaleType.FIT_XY);
            imageView.setLayoutParams(new LayoutParams(-1, -1));
            controlView = new ControlView(context);
            // A tap is forwarded only when the node reports channel number 1 and device type 8.
            // The point is scaled to the seek grid and sent with Enable 1 and Type 2, with no
            // callback.
            controlView.setLocationListener(new ControlView.a() {
                @Override
                public void a(final PointF pointF) {
                    if (playNode.getDev_ch_no() == 1) {
                        if (playNode.dev_type == 8) {
                            DevDoubleScreen.ValueBean valueBean = new DevDoubleScreen.ValueBean();
                            valueBean.Enable = 1;
                            valueBean.Type = 2;
                            // Each axis is scaled by its own overlay dimension, so for example the
                            // bottom-right corner maps to 8192, 8192 whatever the view size.
                            valueBean.Seek = new int[]{(int) (pointF.x * seekGridSize / controlView.getWidth()),
                                    (int) (pointF.y * seekGridSize / controlView.getHeight())};
                            setDoubleScreenState(valueBean, null);
                        }
                    }
                }
            });
            controlView.setLayoutParams(new LayoutParams(-1, -1));
            // Stays hidden until a double-screen reply or setDoubleScreenEnabled reports Enable 1.
            controlView.setVisibility(View.GONE);

            imageParentLayout.addView(imageView);
            imageParentLayout.addView(controlView);
        } else {
            videoPlayer = new VideoPlayer(context);
            if (shouldUseSoftwareLayer()) {
                imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            imageView.setScaleType(fitCenter ? ScaleType.FIT_CENTER : ScaleType.FIT_XY);
            imageView.setLayoutParams(new LayoutParams(-1, -1));
            imageParentLayout.addView(imageView);
        }


        imageParentLayout.addView(recIndicator);
        imageParentLayout.addView(bgView, pl);
        rootLayout.addView(imageParentLayout, rl1);
        rootLayout.addView(readyText, rl3);

        // This third VideoPlayer replaces the one made in the branch above, so the instance every
        // other method uses is this one.
        videoPlayer = new VideoPlayer(context);
        playerConfig = new PlayerConfig();

        videoPlayer.readNodeInfo = true;

        // This is a static field, so the setting holds for every use of that class in the process,
        // not only for this canvas.
        HaiqLibRtc.aecmEnabled = false;
        videoPlayer.setFileListener(new FrameListener() {

            @Override
            public void onFrameReady() {

            }

            @Override
            public void onFrameSize(int width, int height) {
                if (imageView != null) {
                    // A fresh zoom helper is made each time the stream reports a frame size, and
                    // it picks up the tile's fit-centre choice.
                    pinchZoom = NodeTypes.of(imageView);
                    pinchZoom.setFitCenter(VideoCanvas.this.fitCenter);
                }
            }
        });

        progressDialog = new ProgressDialog(context);
    }

    /**
     * Turns "###" separators into path separators and adds a trailing slash, so "a###b" gives the
     * image root plus "a/b/".
     */
    public static String buildImagePath(String imageId) {
        String imagePath = NodeUtils.getImageRoot() + imageId.replace("###", "/") + "/";
        System.out.println("图片地址：" + imagePath);
        return imagePath;
    }

    /**
     * Same mapping as buildImagePath, under the record root.
     */
    public static String buildRecordPath(String imageId) {
        String imagePath = NodeUtils.getRecordRoot() + imageId.replace("###", "/") + "/";
        System.out.println("录像地址：" + imagePath);
        return imagePath;
    }

    /**
     * Asks the device for its ability list with operation 109 and request type 0 and no value, the
     * form every query in this class uses; setters use type 1 with a value. On a reply that is not
     * -1, it tells controlHandler (code 1) and then loads alarm, privacy and double-screen state
     * only where the ability flags allow.
     */
    private void loadAbilityLevel() {
        HaiqoraReqDevAbilityLevel haiqoraReqDevAbilityLevel = new HaiqoraReqDevAbilityLevel();
        haiqoraReqDevAbilityLevel.setOperation(109);
        haiqoraReqDevAbilityLevel.setRequest_Type(0);
        DeviceRequest.send(videoPlayer, haiqoraReqDevAbilityLevel.toBytes(), playHandler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onFailure(Integer obj) {

            }

            @Override
            public void onSuccess(DevResponse devResponse) {
                FileLogger.logBlue(TAG, "getDevAbilityLevel" + devResponse.responseJson + "   " + devResponse.ret);
                // The parsed reply is cached even before its result is checked, so hasSmartTrack,
                // isPrivacyEnabled and hasLightConfig can see it.
                abilityLevel = JSON.parseObject(devResponse.responseJson, HaiqoraDevAbilityLevel.class);
                if (abilityLevel != null) {
                    if (abilityLevel.getResult() == -1) {
                        return;
                    }

                    // controlHandler must have been set through setControlHandler before this
                    // reply arrives.
                    controlHandler.sendEmptyMessage(1);
                    HaiqoraDevAbilityLevel.ValueBean valueBean = abilityLevel.getValue();
                    if (valueBean != null) {
                        if (valueBean.getEnable_Milti_Alarm() == 1) {
                            loadMultiChannelAlarm();
                        }
                        if (valueBean.getEnable_Privacy() == 1) {
                            loadPrivacy();
                        }
                        // The double-screen query is limited to channel 1 of type 8 devices, the
                        // same test the overlay tap uses. Its reply changes controlView, which
                        // must therefore exist.
                        if (playNode.getDev_ch_no() == 1) if (playNode.dev_type == 8) {
                            loadDoubleScreenState();
                        }
                    }

                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler playHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Clears the last frame only in scaled mode; otherwise the old picture stays
                    // on screen after a replay stop.
                    if (screenScaled) {
                        imageView.setImageBitmap(null);
                    }
                    break;
                case 1:
                    applyDisplayState();
                    break;
                case 3:
                    setScreenScaled(screenScaled);
                    // A restart resumes time-range playback from startTime and endTime, not the
                    // live stream.
                    startPlayback();
                    break;
                case 4:
                    imageView.setImageBitmap(null);
                    setScreenScaled(screenScaled);
                    // Clearing the URL makes isSourceReady false, so later status, audio and stats
                    // queries fall back to their idle answers until a new channel is opened.
                    videoPlayer.deviceUrl = null;

                default:
                    break;
            }
        }

        ;
    };

    /**
     * The local request object shadows the field of the same name; the reply is written to the
     * field through VideoCanvas.this. The overlay follows the device's Enable value, and
     * controlHandler gets code 5 only once abilities are known.
     */
    private void loadDoubleScreenState() {
        FileLogger.logBlue("getDevDoubleScreenState", "getDevDoubleScreenState:");
        DevDoubleScreen doubleScreen = new DevDoubleScreen();
        doubleScreen.setRequest_Type(0);
        DeviceRequest.send(videoPlayer, doubleScreen.toBytes(), playHandler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onFailure(Integer integer) {

            }

            @Override
            public void onSuccess(DevResponse devResponse) {
                FileLogger.logBlue("getDevDoubleScreenState", "getDevDoubleScreenState:" + devResponse.responseJson + "   " + devResponse.ret);
                VideoCanvas.this.doubleScreen = JSON.parseObject(devResponse.responseJson, DevDoubleScreen.class);
                if (VideoCanvas.this.doubleScreen != null) {
                    if (VideoCanvas.this.doubleScreen.getValue() != null) {
                        if (VideoCanvas.this.doubleScreen.getValue().Enable == 1) {
                            controlView.setVisibility(View.VISIBLE);
                        } else {
                            controlView.setVisibility(View.GONE);
                        }
                    }
                }

                if (VideoCanvas.this.abilityLevel != null) {
                    VideoCanvas.this.controlHandler.sendEmptyMessage(5);
                }
            }
        });
    }

    /**
     * Reads privacy state with operation 117. The overlay is shown only when the result is 1 and
     * the value has Enable 1; every other answer removes it. Code 2 goes to controlHandler when
     * abilities are known.
     */
    private void loadPrivacy() {
        DevPrivacy devPrivacy = new DevPrivacy();
        devPrivacy.setOperation(117);
        devPrivacy.setRequest_Type(0);
        DeviceRequest.send(videoPlayer, devPrivacy.toBytes(), playHandler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onFailure(Integer integer) {

            }

            @Override
            public void onSuccess(DevResponse devResponse) {
                FileLogger.logBlue("getDevPrivacy", "getDevPrivacy:" + devResponse.responseJson + "   " + devResponse.ret);
                VideoCanvas.this.privacyState = JSON.parseObject(devResponse.responseJson, DevPrivacy.class);
                if (VideoCanvas.this.abilityLevel != null) {
                    VideoCanvas.this.controlHandler.sendEmptyMessage(2);
                }
                if (VideoCanvas.this.privacyState.getResult() == 1) {
                    if (VideoCanvas.this.privacyState.getValue() != null) {
                        if (VideoCanvas.this.privacyState.getValue().Enable == 1) {
                            showPrivacy(true);
                        } else {
                            showPrivacy(false);
                        }
                    } else {
                        showPrivacy(false);
                    }
                } else {
                    showPrivacy(false);
                }
            }
        });
    }

    /**
     * Called from getPlayState on status -6154. It shows the overlay and marks the cached state
     * enabled without sending anything to the device.
     */
    private void enablePrivacy() {
        showPrivacy(true);
        if (VideoCanvas.this.privacyState != null && VideoCanvas.this.privacyState.getValue() != null)
            VideoCanvas.this.privacyState.getValue().Enable = 1;
    }

    /**
     * Writes the light setting with operation 110, request type 1. On result 1 only the cached
     * light type is updated, and only if a cache already exists from getDevLight; lightCtlt is
     * sent but not cached.
     */
    public void setDevLight(int devLight, int lightCtlt) {

        HaiqoraDevLight haiqoraDevLight = new HaiqoraDevLight();
        haiqoraDevLight.setOperation(110);
        haiqoraDevLight.setRequest_Type(1);
        HaiqoraDevLight.ValueBean valueBean = new HaiqoraDevLight.ValueBean(devLight, lightCtlt);
        haiqoraDevLight.setValue(valueBean);
        FileLogger.logBlue(TAG, "setDevLight: " + haiqoraDevLight.toString());
        DeviceRequest.send(videoPlayer, haiqoraDevLight.toBytes(), playHandler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onFailure(Integer integer) {

            }

            @Override
            public void onSuccess(DevResponse devResponse) {
                FileLogger.logBlue(TAG, "setDevLight:" + devResponse.responseJson + "   " + devResponse.ret);
                HaiqoraDevLight haiqoraDevLight = JSON.parseObject(devResponse.responseJson, HaiqoraDevLight.class);
                if (haiqoraDevLight.getResult() == 1) {
                    if (lightState != null) {
                        lightState.getValue().setLightType(devLight);
                    }
                }
            }
        });
    }

    /**
     * Flips privacy on the device: a cached Enable of 1 sends 2, and any other value sends 1. The
     * cached value must be non-null. On result 1 the cache takes the new value. Turning privacy
     * off also starts asyncReconnect, so the stream restarts as the overlay is removed.
     */
    public void togglePrivacy() {
        if (privacyState != null) {
            int enable = privacyState.getValue().Enable == 1 ? 2 : 1;
            final DevPrivacy devPrivacy = new DevPrivacy();
            devPrivacy.setOperation(117);
            devPrivacy.setRequest_Type(1);
            devPrivacy.setValue(new DevPrivacy.ValueBean(playNode.dev_ch_no, enable));
            FileLogger.logBlue("setDevPrivacy", "setDevPrivacy: " + devPrivacy.toString());
            DeviceRequest.send(videoPlayer, devPrivacy.toBytes(), playHandler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
                @Override
                public void onFailure(Integer integer) {

                }

                @Override
                public void onSuccess(DevResponse devResponse) {
                    FileLogger.logBlue("setDevPrivacy", "setDevPrivacy:" + devResponse.responseJson + "   " + devResponse.ret);
                    DevPrivacy privacyResult = JSON.parseObject(devResponse.responseJson, DevPrivacy.class);
                    if (privacyResult.getResult() == 1) {
                        VideoCanvas.this.privacyState.getValue().Enable = enable;
                        if (abilityLevel != null) {
                            controlHandler.sendEmptyMessage(2);
                        }
                        if (privacyState.getResult() == 1) {
                            if (privacyState.getValue() != null) {
                                if (privacyState.getValue().Enable == 1) {
                                    showPrivacy(true);
                                } else {
                                    asyncReconnect();
                                    showPrivacy(false);
                                }
                            } else {
                                showPrivacy(false);
                            }
                        } else {
                            showPrivacy(false);
                        }
                    }
                }
            });

        }
    }

    /**
     * Flips smart tracking, sending 0 when it is 1 and 1 otherwise. The cached object is reused as
     * the request: its request type becomes 1 and its value is replaced by a bean holding only
     * SmartTrack, so after this call the cache holds just that entry. It is written with Gson
     * rather than toBytes.
     */
    public void toggleSmartTrack() {
        if (multiChannelAlarm == null || multiChannelAlarm.getValue() == null || multiChannelAlarm.getValue().getSmartTrack() == null)
            return;

        multiChannelAlarm.setRequest_Type(1);
        MultiChannelAlarm.ValueBean valueBean = multiChannelAlarm.getValue();
        MultiChannelAlarm.ValueBean sendValueBean = new MultiChannelAlarm.ValueBean();
        MultiChannelAlarm.Enable smartTrack = new MultiChannelAlarm.Enable();
        int curSmartTrack = valueBean.getSmartTrack().getEnable() == 1 ? 0 : 1;
        smartTrack.setEnable(curSmartTrack);
        sendValueBean.setSmartTrack(smartTrack);
        multiChannelAlarm.setValue(sendValueBean);
        com.google.gson.Gson jsonWriter = new com.google.gson.Gson();
        String jsonString = jsonWriter.toJson(multiChannelAlarm);
        FileLogger.logBlue(TAG, "setDeviceAlarm:" + jsonString);
        DeviceRequest.send(videoPlayer, jsonString.getBytes(), playHandler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onFailure(Integer integer) {

            }

            @Override
            public void onSuccess(DevResponse devResponse) {
                FileLogger.logBlue(TAG, "setDeviceAlarm:" + devResponse.responseJson + "   " + devResponse.ret);
                // Code 4 is sent once any reply arrives; the cache already holds the new setting
                // from before the send.
                if (abilityLevel != null) {
                    controlHandler.sendEmptyMessage(4);
                }
            }
        });
    }


    /**
     * Deletes at most one file: the first whose name, up to its first "-", equals prefix. For
     * example, prefix "ch1" matches "ch1-x.jpg" but not "ch10-x.jpg", and names without "-" are
     * skipped. path must be an existing directory, since listFiles gives null otherwise.
     */
    public void deleteFileByPrefix(String path, String prefix) {
        File file = new File(path);
        File[] files = file.listFiles();
        int i = 0;
        while (i < files.length) {
            File f = files[i];
            if (f.getName().contains(SEPARATOR)) {
                String split = f.getName().split(SEPARATOR)[0];
                if (prefix.equals(split)) {
                    f.delete();
                    break;
                }
            }
            i++;
        }
    }

    /**
     * Changes the cached smart-track flag only, with no device request, and tells controlHandler
     * with code 4.
     */
    public void setSmartTrackEnable(int smartTrack) {
        if (multiChannelAlarm == null || multiChannelAlarm.getValue() == null || multiChannelAlarm.getValue().getSmartTrack() == null)
            return;
        multiChannelAlarm.getValue().getSmartTrack().setEnable(smartTrack);
        if (abilityLevel != null) {
            controlHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Blocks the calling thread in one-second sleeps and returns -1 only when that thread is
     * interrupted, so it must not run on the UI thread.
     */
    public int waitForever() {
        try {
            while (true) Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * A 1-pixel padding on an unselected tile lets the rootLayout background set by
     * setSelectedBackground show as a border; a selected tile has no padding.
     */
    public void setSelectedPadding(boolean selected) {
        selectedPadding = selected;
        if (selected) {
            rootLayout.setPadding(0, 0, 0, 0);
        } else {
            rootLayout.setPadding(1, 1, 1, 1);
        }
    }

    public void setSelectedBackground(boolean selected) {
        if (selected)
            rootLayout.setBackgroundResource(R.drawable.haiqora_video_sel_bg);
        else
            rootLayout.setBackgroundResource(R.drawable.haiqora_video_nor_bg);
    }

    public void setButtonsVisibility(int visibility) {
        for (int i = 0; i < 8; i++) {
            buttons[i].setVisibility(visibility);
        }
    }

    /**
     * For example, with elapsed still 0 it returns the player's current position; after any stop
     * it returns the stored sum.
     */
    public long getElapsedMillis() {
        return elapsed == 0 ? videoPlayer.getPlayPosition() : elapsed;
    }

    public void setStreamType(int which) {
        streamTypeValue = which;
    }

    /**
     * Unlike setAudioEnabled, this does not remember the choice for setAudioChannel. With no
     * source it changes nothing and returns true, the same value as a successful enable.
     */
    public boolean setSoundEnabled(boolean enabled) {
        if (isSourceReady()) {
            if (enabled) videoPlayer.audioEnabled = true;
            else videoPlayer.audioEnabled = false;
            return videoPlayer.audioEnabled;
        } else {
            return true;
        }
    }

    public HaiqoraDevAbilityLevel getAbilityLevel() {
        return abilityLevel;
    }

    /**
     * The remembered choice is what setAudioChannel uses to keep audio off after talk ends; with
     * no source it is reset to false.
     */
    public boolean setAudioEnabled(boolean enabled) {
        if (isSourceReady()) {
            if (enabled) {
                audioEnabled = true;
                videoPlayer.audioEnabled = true;
            } else {
                audioEnabled = false;
                videoPlayer.audioEnabled = false;
            }
            return videoPlayer.audioEnabled;
        } else {
            audioEnabled = false;
            return true;
        }
    }

    public MultiChannelAlarm getMultiChannelAlarm() {
        return multiChannelAlarm;
    }

    public void switchChannel(final int index) {
        // While playing, the stream is switched on a background thread, and switchingStream
        // keeps a second switch from starting during one in progress. Otherwise the new stream
        // type is stored and the player reconnects.
        if (isPlaying()) {
            if (!switchingStream) {
                Thread thread = new Thread() {
                    public void run() {
                        switchingStream = true;
                        switchStream(index);
                        switchingStream = false;
                        super.run();
                    }
                };
                thread.start();
            }
        } else {
            // getCurrentStream prefers the stream type in the player's node info when it has one,
            // so the no-change test compares against that value.
            streamMode = getCurrentStream();
            if (streamMode == index)
                return;
            streamMode = index;
            videoPlayer.setStreamType(index);
            asyncReconnect();
        }
    }

    public void setTouchListener(View.OnTouchListener listener) {
        rootLayout.setOnTouchListener(listener);
    }

    /**
     * Once lightState is cached it is returned without a query. The reply is cached even when its
     * result is not 1, so that call reports onFailure(0) but the next call returns the cached
     * object through onResult. Transport failure also gives onFailure(0).
     */
    public void getDevLight(LoadResultCallback<HaiqoraDevLight, Integer> callback) {
        if (lightState != null) {
            callback.onResult(lightState);
        } else {
            HaiqoraDevLight haiqoraDevLight = new HaiqoraDevLight();
            haiqoraDevLight.setOperation(110);
            haiqoraDevLight.setRequest_Type(0);
            DeviceRequest.send(videoPlayer, haiqoraDevLight.toBytes(), playHandler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
                @Override
                public void onFailure(Integer integer) {
                    callback.onFailure(0);
                }

                @Override
                public void onSuccess(DevResponse devResponse) {
                    FileLogger.logBlue(TAG, "getDevLight:" + devResponse.responseJson + "   " + devResponse.ret);
                    lightState = JSON.parseObject(devResponse.responseJson, HaiqoraDevLight.class);
                    if (lightState.getResult() == 1) {
                        callback.onResult(lightState);
                    } else {
                        callback.onFailure(0);
                    }
                }
            });
        }

    }

    /**
     * Talk starts on the node's channel only when enabling while playing; any other call stops
     * talk. After talk stops, player audio is forced off unless setAudioEnabled last turned it on.
     */
    public void setAudioChannel(boolean enable) {
        if (isSourceReady()) {
            if (enable && isPlaying()) {
                videoPlayer.startTalk(playNode.getDev_ch_no(), true, null);
            } else {
                videoPlayer.stopTalk();
                if (!audioEnabled) {
                    videoPlayer.audioEnabled = false;
                }
            }
        }
    }

    public HaiqoraDevLight getLightState() {
        return lightState;
    }

    public void setPptAudio(boolean enable, int connPptCh, int showedCh) {

        // The channel is offset by showedCh: 1 adds 30000, 2 adds 20000, and other values leave
        // it. For example, channel 3 with showedCh 1 becomes 30003.
        if (showedCh == 1) connPptCh += 30000;
        else if (showedCh == 2) connPptCh += 20000;
        if (isSourceReady()) {
            if (enable) {
                videoPlayer.startTalk(connPptCh, true, null);
                LogUtils.log("player.StartPPTAudio(ch); ch = " + connPptCh);
            } else {
                videoPlayer.stopTalk();
            }
        }
    }

    /**
     * Talks with channel -1 and false as the flag, unlike the per-channel calls.
     */
    public void setAllAudio(boolean enable) {
        if (isSourceReady()) {
            if (enable) {
                videoPlayer.startTalk(-1, false, null);
            } else {
                videoPlayer.stopTalk();
            }
        }
    }

    public DevPrivacy getPrivacyState() {
        return privacyState;
    }

    public void setPptMuteAudio(boolean enable, int connPptCh, int showedCh) {

        // Uses the same channel offsets as setPptAudio, but passes false to startTalk instead of
        // true.
        if (showedCh == 1) connPptCh += 30000;
        else if (showedCh == 2) connPptCh += 20000;
        if (isSourceReady()) {
            if (enable) {
                videoPlayer.startTalk(connPptCh, false, null);
                LogUtils.log("player.StartPPTAudio(ch); ch = " + connPptCh);
            } else {
                videoPlayer.stopTalk();
            }
        }
    }

    /**
     * Reads alarm settings for the node's channel with operation 112. The reply is cached whatever
     * its result, and code 4 is sent only on result 1; callers therefore check getValue and
     * getSmartTrack for null before use.
     */
    public void loadMultiChannelAlarm() {
        HaiqoraChannelInfoReq infoReq = new HaiqoraChannelInfoReq();
        infoReq.setOperation(112);
        infoReq.setRequest_Type(0);

        HaiqoraChannelInfoReq.ValueBean raw = new HaiqoraChannelInfoReq.ValueBean();
        raw.setChannel(playNode.getDev_ch_no());
        infoReq.setValue(raw);
        DeviceRequest.send(videoPlayer, infoReq.toBytes(), playHandler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onFailure(Integer integer) {

            }

            @Override
            public void onSuccess(DevResponse devResponse) {
                FileLogger.logBlue(TAG, "getDeviceAlarm:" + devResponse.responseJson + "   " + devResponse.ret);
                multiChannelAlarm = JSON.parseObject(devResponse.responseJson, MultiChannelAlarm.class);
                if (multiChannelAlarm != null) {
                    if (multiChannelAlarm.getResult() == 1) {
                        controlHandler.sendEmptyMessage(4);
                    }
                }
            }
        });
    }

    public void setParentNodeId(String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public int getLayoutHeight() {
        return ((RelativeLayout.LayoutParams) rootLayout.getLayoutParams()).height;
    }

    /**
     * Device type 2 forces stream 1 and rebuilds the connection string with that stream number;
     * other types pass the string unchanged with -1. this.connParams keeps the string as given,
     * and toggleStream reuses it.
     */
    public void bindPlayNode(HaiqoraPlayNode playNode) {
        this.playNode = playNode;
        String connParams = playNode.connParams;
        this.connParams = connParams;
        int streamNo = -1;
        if (playNode.dev_type == 2)
            streamNo = 1;
        if (streamNo != -1) {
            ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(connParams);
            connectInfo.DevStreamNo = streamNo;
            connParams = DevItemInfo.toConnectParams(connectInfo.VendorId, connectInfo.DevId, connectInfo.DevIp, connectInfo.DevPort,
                    connectInfo.DevUserName, connectInfo.DevUserPwd, 1, connectInfo.DevChNo, streamNo);
        }

        videoPlayer.setDevice(connParams, streamNo, imageView);
    }

    public int getStreamTypeValue() {
        return streamTypeValue;
    }

    /**
     * Only the start and top margins change; the layout params object already on the view is
     * edited and set back so the layout is redone.
     */
    public void setMargins(int left, int top) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootLayout
                .getLayoutParams();
        layoutParams.setMarginStart(left);
        layoutParams.topMargin = top;
        rootLayout.setLayoutParams(layoutParams);
    }

    public int getMarginStart() {
        return ((RelativeLayout.LayoutParams) rootLayout.getLayoutParams()).getMarginStart();
    }

    public void setRecordIndicatorVisible(boolean recording) {
        if (recording) {
            recIndicator.setVisibility(View.VISIBLE);
        } else {
            recIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Gives an empty string unless a source is set and the status is STATE_PLAYING; otherwise it
     * joins decode fps, bitrate in Kbps and the device info.
     */
    public String getStatsText() {
        String fpsInfo = "";
        if (isSourceReady() && isPlaying()) {
            fpsInfo = videoPlayer.getDecodeSpeed() + "fps " + videoPlayer.getBitrate() + "Kbps " + videoPlayer.getDeviceInfo();
        }

        return fpsInfo;
    }

    public void setUiHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public HaiqoraPlayNode getPlayNode() {
        return playNode;
    }

    public void logScaleType(ScaleType scaleType) {
    }

    /**
     * Gives [fps, Kbps] only while playing, otherwise null, so callers must check for null.
     */
    public int[] getStreamSize() {

        int[] ints = new int[2];

        if (isSourceReady() && isPlaying()) {
            ints[0] = videoPlayer.getDecodeSpeed();
            ints[1] = videoPlayer.getBitrate();
            return ints;
        }

        return null;
    }

    /**
     * Changes only the image view's scale type; setScreenScaled is the one that also tells the
     * player.
     */
    public void setScreenScale(boolean isScreenScale) {
        imageView.setScaleType(isScreenScale ? ScaleType.FIT_CENTER : ScaleType.FIT_XY);
    }

    public Handler getUiHandler() {
        return callbackHandler;
    }

    /**
     * The right and bottom margins become minus twice the size; for example, 300 by 200 gives -600
     * and -400. The zoom helper is rebuilt for the image view.
     */
    public void setSize(int width, int height) {
        pinchZoom = NodeTypes.of(imageView);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)rootLayout.getLayoutParams();

        rl.width = width;
        rl.height = height;
        rl.rightMargin = -2 * width;
        rl.bottomMargin = -2 * height;

      rootLayout.setLayoutParams(rl); // causes layout update
    }


    public boolean shouldUseSoftwareLayer() {
        boolean s = false;
        // software layer only on API 11 to 13
        try {
            s = Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 13;
        } catch (NumberFormatException e) {
        }
        return s;
    }

    /**
     * Only checks storage and arms the player's one-shot snapshot flag; the toast appears at once,
     * not after a file exists.
     */
    public void snapshot() throws Exception {

        if (!SdCardUtil.isMounted()) {
            Toast.makeText(context, R.string.sdcard_s_unavaible, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!FileUtil.isDirReady(snapshotDir)) {
            Toast.makeText(context, R.string.s_snap_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        videoPlayer.setSnapshotDir(snapshotDir);
        videoPlayer.snapshotPending = true;

        Toast.makeText(context, getString(R.string.image_s_save_in), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reading the state has side effects. Status 4 stops any running recording and hides REC. The
     * first time the status is STATE_PLAYING or -6154, the ability query starts. After that, -6154
     * shows the privacy overlay, posted to the UI thread because this may be called off it.
     */
    public int getPlayState() {
        if (!isSourceReady()) {
            return STATE_IDLE;
        } else {
            int playState = videoPlayer.getStatus();

            if (playState == 4) {
                if (videoPlayer.isRecording()) {
                    videoPlayer.setRecording(false);
                    setRecordIndicatorVisible(false);
                }
            }
            if (!alarmRequested) {
                if (playState == STATE_PLAYING ||
                        playState == -6154) {
                    alarmRequested = true;
                    loadAbilityLevel();
                }
            } else {
                if (playState == -6154) {
                    rootLayout.post(() -> enablePrivacy());
                }
            }
            return playState;
        }

    }

    /**
     * Failures pass string resource ids. On success onResult gets snapshotDir at once, before any
     * frame has been saved.
     */
    public void snapshotWithCallback(LoadResultCallback loadResultCallback) throws Exception {
        if (!NetworkUtils.isSdCardReady()) {
            loadResultCallback.onFailure(R.string.sdcard_s_unavaible);
            return;
        }

        if (!FileUtil.isDirReady(snapshotDir)) {
            loadResultCallback.onFailure(R.string.s_snap_fail);
            return;
        }

        videoPlayer.setSnapshotDir(snapshotDir);
        videoPlayer.snapshotPending = true;

        loadResultCallback.onResult(snapshotDir);
    }


    /**
     * Returns 0 when already on index, -1 when not playing, and otherwise the player's result.
     * switchChannel calls it on a background thread.
     */
    public int switchStream(int index) {
        int state;
        if (isPlaying()) {
            streamMode = getCurrentStream();
            if (streamMode == index)
                return 0;
            streamMode = index;
            state = videoPlayer.switchStream(streamMode);
        } else {
            state = -1;
        }
        return state;
    }

    public int getCurrentStream() {
        int stream = streamMode;
        if (videoPlayer != null && videoPlayer.nodeInfo != null) {
            stream = videoPlayer.nodeInfo.streamtype;
        }
        return stream;
    }


    /**
     * Saves the node's thumbnail as "ch" plus the channel number plus ".png", for example ch2.png
     * for channel 2. It returns quietly when storage or the directory is not ready;
     * applyDisplayState calls it on each start.
     */
    public void saveSnapshotToDir(String path) {
        if (!SdCardUtil.isMounted()) {
            return;
        }
        if (!FileUtil.isDirReady(path)) {
            return;
        }
        videoPlayer.setSnapshotDir(path, "ch" + playNode.getDev_ch_no() + ".png");
        videoPlayer.snapshotPending = true;
    }

    public boolean isVideoBusy() {
        return videoPlayer.snapshotPending;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    /**
     * Readiness is checked on snapshotDir, while the file is named under imagePath. The listener
     * is installed only when none is set. It ignores frames whose path contains ".png", as
     * saveSnapshotToDir and snapshotPng produce, so only this jpeg reaches onSaved. It then clears
     * itself and capturing.
     */
    public void snapshotSave(final String imagePath, final SnapCallback loadResultCallback) throws Exception {

        if (!NetworkUtils.isSdCardReady()) {
            loadResultCallback.onFailed(R.string.sdcard_s_unavaible);
            return;
        }

        if (!FileUtil.isDirReady(snapshotDir)) {
            loadResultCallback.onFailed(R.string.s_snap_fail);
            return;
        }

        if (videoPlayer.frameListener == null) {
            videoPlayer.setFrameListener(new NamedBitmapCallback() {
                @Override
                public void onBitmap(boolean success, String filePath, Bitmap bitmap) {
                    if (filePath.contains(".png"))
                        return;
                    capturing = false;
                    videoPlayer.setFrameListener(null);
                    loadResultCallback.onSaved(filePath);
                }

            });
        }
        videoPlayer.setSnapshotDir(imagePath, dateFormat.format(new Date(System.currentTimeMillis()))
                + "." + "jpeg".toLowerCase());
        capturing = true;
        videoPlayer.snapshotPending = true;
    }

    public boolean isAudioMuted() {
        if (isSourceReady()) {
            return !videoPlayer.audioEnabled;
        } else {
            return false;
        }
    }

    public int getTopMargin() {
        return ((RelativeLayout.LayoutParams) rootLayout.getLayoutParams()).topMargin;
    }

    /**
     * Refuses with -1 while another snapshot is pending. The listener reports success only if a
     * file exists at savePath when the frame callback runs, and in both cases removes itself.
     */
    public void snapshotPng(final String imagePath, final SnapCallback loadResultCallback) throws Exception {

        if (!NetworkUtils.isSdCardReady()) {
            loadResultCallback.onFailed(R.string.sdcard_s_unavaible);
            return;
        }

        if (!FileUtil.isDirReady(snapshotDir)) {
            loadResultCallback.onFailed(R.string.s_snap_fail);
            return;
        }
        if (videoPlayer.snapshotPending) {
            loadResultCallback.onFailed(-1);
            return;
        }

        String savePath = imagePath + dateFormat.format(new Date(System.currentTimeMillis()))
                + "." + "png";

        videoPlayer.setSnapshotDir(imagePath, dateFormat.format(new Date(System.currentTimeMillis()))
                + "." + "png");
        videoPlayer.setFrameListener(new NamedBitmapCallback() {
            @Override
            public void onBitmap(boolean success, String filePath, Bitmap bitmap) {
                capturing = false;
                if (new File(savePath).exists()) {
                    videoPlayer.setFrameListener(null);
                    loadResultCallback.onSaved(savePath);
                } else {
                    videoPlayer.setFrameListener(null);
                    loadResultCallback.onFailed(-1);
                }
            }

        });
        capturing = true;
        videoPlayer.snapshotPending = true;


    }

    public boolean isSelected() {
        return selected;
    }

    public TextView getReadyText() {
        return readyText;
    }

    public void updateCurrentTime() {
        // Only runs after setPlaybackRange has set playbackRangeSet, so startTime holds a
        // playback start time.
        if (playbackRangeSet && isSourceReady()) {
            if (startTime != null) {

                // The position is taken as seconds since the epoch, hence the times 1000. Only
                // hour, minute and second are copied, in the device's time zone, and a position of
                // 0 changes nothing. For example, in a UTC zone, 3661 sets 01:01:01.
                long currentTime = videoPlayer.getPlayPosition();
                long curTime = currentTime * 1000;

                if (currentTime != 0) {
                    Date currentDate = new Date(curTime);

                    startTime.iHour = currentDate.getHours();
                    startTime.iMinute = currentDate.getMinutes();
                    startTime.iSecond = currentDate.getSeconds();

                }

            }
        }
    }

    /**
     * Returns the value last given to setSelectedPadding, where true means the padding was
     * removed.
     */
    public boolean hasPadding() {
        return selectedPadding;
    }

    /**
     * Brings the REC marker in line with the player; with no source it leaves the marker alone and
     * returns false.
     */
    public boolean refreshRecordState() {

        if (isSourceReady()) {
            boolean isRecording = videoPlayer.isRecording();
            setRecordIndicatorVisible(isRecording);
            return isRecording;
        }
        return false;
    }

    public void setReadyText(String text) {
        this.readyText.setText(text);
    }


    /**
     * True only while a talk session is open on a set source.
     */
    public boolean isRunning() {
        if (isSourceReady())
            return videoPlayer.isTalking();
        return false;
    }

    public RelativeLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Any mode other than MODE_SUB, MODE_THIRD for example, moves to MODE_SUB, and MODE_SUB moves
     * to MODE_MAIN. The device is set again from the stored connection string, and playback
     * restarts at once on the calling thread.
     */
    public int toggleStream() {
        if (streamMode == MODE_SUB) {
            streamMode = MODE_MAIN;
        } else {
            streamMode = MODE_SUB;
        }

        videoPlayer.setDevice(connParams, streamMode, imageView);

        setScreenScaled(false);
        applyDisplayState();

        return streamMode;
    }

    /**
     * Starts live playback. The play mode is 1 when the fluent-play account setting is on and 0
     * otherwise. It then refreshes the thumbnail, which needs playNode to be set. Nothing happens
     * without a source.
     */
    public void applyDisplayState() {
        if (isSourceReady()) {
            bgView.setVisibility(View.GONE);
            videoPlayer.setPlayMode(AccountManager.playFluent ? 1 : 0);
            FileLogger.logBlue("SetPlayModel", "SetPlayModel:" + (AccountManager.playFluent ? 1 : 0));
            videoPlayer.startPlay();
            saveSnapshotToDir(playNode.getImgThumbPathDir());
            logScaleType(ScaleType.FIT_XY);
            busy = false;
        }

    }

    public int getLayoutWidth() {
        return ((RelativeLayout.LayoutParams) rootLayout.getLayoutParams()).width;
    }

    public void setReadyTextView(TextView cameraImage) {
        this.readyText = cameraImage;
    }

    /**
     * startTime and endTime must have been set by setPlaybackRange first, since both are read
     * here. Playback starts with 0 as the last argument.
     */
    public void startPlayback() {
        if (isSourceReady()) {
            // Skipped while a background stop or reconnect holds asyncRunning.
            if (!asyncRunning) {
                bgView.setVisibility(View.GONE);

                String message = "PlayBack 不带参数---------->"
                        + startTime.toString() + "\n"
                        + endTime.toString();

                videoPlayer.playByTime(startTime, endTime, 0);

                busy = false;
            }
        }
    }


    /**
     * Copies each field into new objects, so the caller's values are not changed when
     * updateCurrentTime later rewrites startTime's clock fields.
     */
    public void setPlaybackRange(TDateTime startTime, TDateTime endTime) {
        this.playbackRangeSet = true;
        TDateTime startTime1 = new TDateTime();
        startTime1.iDay = startTime.iDay;
        startTime1.iYear = startTime.iYear;
        startTime1.iHour = startTime.iHour;
        startTime1.iMonth = startTime.iMonth;
        startTime1.iMinute = startTime.iMinute;
        startTime1.iSecond = startTime.iSecond;

        TDateTime endTime1 = new TDateTime();
        endTime1.iDay = endTime.iDay;
        endTime1.iYear = endTime.iYear;
        endTime1.iHour = endTime.iHour;
        endTime1.iMonth = endTime.iMonth;
        endTime1.iMinute = endTime.iMinute;
        endTime1.iSecond = endTime.iSecond;

        this.startTime = startTime1;
        this.endTime = endTime1;
    }

    /**
     * Returns false only when storage or the record directory is not ready; it returns true after
     * both starting and stopping. The save result is shown as a toast by the callback installed
     * before recording starts.
     */
    public boolean toggleRecord() throws Exception {

        if (!SdCardUtil.isMounted()) {
            Toast.makeText(context, R.string.sdcard_s_unavaible, Toast.LENGTH_SHORT).show();
            return false;
        }
        // 判断文件目录是否被创建
        if (!FileUtil.isDirReady(recordPath)) {
            Toast.makeText(context, R.string.s_snap_fail, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (videoPlayer.isRecording()) {
            videoPlayer.setRecording(false);

            setRecordIndicatorVisible(false);
        } else {
            BitmapCallback recordResultCallback = new BitmapCallback() {

                @Override
                public void onFile(boolean success, String message) {
                    FileLogger.logBlue("SaveVideRecord", "保存视频帧：" + success);
                    ToastUtil.show(context, success ? R.string.video_save_s_in1 : R.string.video_save_s_in2);
                }

                @Override
                public void onBitmap(boolean success, Bitmap bitmap) {
                }

            };
            videoPlayer.setErrorListener(recordResultCallback);
            videoPlayer.setRecording(true);
            setRecordIndicatorVisible(true);
        }
        return true;
    }

    public void asyncRestart() {
        Thread thread = new Thread() {
            public void run() {
                // asyncRunning guards the background restart. A call made while another async
                // reconnect, refresh, replay or stop is running returns without doing anything.
                if (asyncRunning) {
                    return;
                }
                asyncRunning = true;

                updateElapsed();
                asyncRunning = false;
                // Sent after asyncRunning is released, so the UI-thread startPlayback does not see
                // the flag still set and skip.
                playHandler.sendEmptyMessage(3);
            }
        };
        thread.start();
    }

    public boolean isDisconnected() {
        return isSourceReady() && videoPlayer.getStatus() == STATE_DISCONNECTED;
    }


    public void setVisibility(int visibility) {
        this.rootLayout.setVisibility(visibility);
        this.imageView.setVisibility(visibility);
    }

    /**
     * Prepares a channel without starting it. It sets the snapshot and record paths, starts with
     * audio off, and forces stream 1 for device type 2, rebuilding the URL the same way
     * bindPlayNode does. setDevice runs before the cover path because the cover file name is the
     * MD5 of the player's deviceUrl.
     */
    public void openChannel(String id, String url, String imageId, boolean autoReconnect, int streamType,
                            HaiqoraPlayNode node, HaiqoraPlayLayout.SnapListener refreshListener) {
        this.currentMedia = id;
        this.refreshListener = refreshListener;
        videoPlayer.muted = AccountManager.playNoiseReduce;
        videoPlayer.autoPlay = true;
        videoPlayer.audioEnabled = false;
        audioEnabled = false;
        snapshotDir = buildImagePath(imageId);
        recordPath = buildRecordPath(imageId);
        videoPlayer.setSnapshotDir(snapshotDir);
        videoPlayer.setRecordDir(recordPath);
        this.connParams = url;
        if (node.dev_type == 2)
            streamType = 1;
        if (streamType != -1) {
            ConnectInfo connectInfo = ConnectInfo.changetoConnectInfo(url);
            connectInfo.DevStreamNo = streamType;
            url = DevItemInfo.toConnectParams(connectInfo.VendorId, connectInfo.DevId, connectInfo.DevIp, connectInfo.DevPort,
                    connectInfo.DevUserName, connectInfo.DevUserPwd, 1, connectInfo.DevChNo, streamType);
        }

        videoPlayer.setDevice(url, streamType, imageView);
        setScreenScaled(false);
        videoPlayer.setCoverImagePath(NodeUtils.getCacheDir() + Md5Util.hash(videoPlayer.deviceUrl) + ".jpg");

        started = true;
        abilityHolder = 0;
        playNode = node;
    }


    public boolean isVisible() {
        return rootLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Updates only the cached Enable and overlay visibility; it needs a cached double-screen
     * reply, and code 5 goes out when abilities are known.
     */
    public void setDoubleScreenEnabled(int enabled) {
        if (doubleScreen != null) {
            if (doubleScreen.getValue() != null) {
                doubleScreen.getValue().Enable = enabled;
                if (doubleScreen.getValue().Enable == 1) {
                    controlView.setVisibility(View.VISIBLE);
                } else {
                    controlView.setVisibility(View.GONE);
                }
                if (abilityLevel != null) {
                    controlHandler.sendEmptyMessage(5);
                }
            }
        }
    }


    /**
     * Stops on a background thread, then code 1 has the UI thread run applyDisplayState,
     * restarting live playback.
     */
    public void asyncReconnect() {
        Thread thread = new Thread() {
            public void run() {
                if (asyncRunning) {
                    return;
                }
                asyncRunning = true;

                updateElapsed();
                asyncRunning = false;
                playHandler.sendEmptyMessage(1);
            }
        };
        thread.start();
    }

    public boolean isPlaying() {
        return isSourceReady() && videoPlayer.getStatus() == STATE_PLAYING;
    }

    /**
     * The overlay is inflated once and reused. It is removed only while attached to a window;
     * otherwise the reference is kept and a later show changes nothing.
     */
    @SuppressLint("InflateParams")
    public void showPrivacy(boolean show) {
        if (show) {
            if (privacyView == null) {
                privacyView = LayoutInflater.from(context).inflate(R.layout.view_privacy, null);
                RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                rootLayout.addView(privacyView, privacyParams);
            }
        } else {
            if (privacyView != null) {
                if (privacyView.isAttachedToWindow()) {
                    rootLayout.removeView(privacyView);
                    privacyView = null;
                }
            }
        }
    }

    /**
     * Marks scaled mode before stopping, so the live restart that code 1 triggers uses it.
     */
    public void asyncRefresh() {
        Thread thread = new Thread() {
            public void run() {
                if (asyncRunning) {
                    return;
                }
                asyncRunning = true;

                setScreenScaled(true);

                updateElapsed();

                asyncRunning = false;

                playHandler.sendEmptyMessage(1);
            }
        };
        thread.start();
    }

    /**
     * A non-empty device URL is the sole test for having a source; stopPlay and clearListResult
     * clear it.
     */
    public boolean isSourceReady() {
        return videoPlayer != null && !TextUtils.isEmpty(videoPlayer.deviceUrl);
    }

    /**
     * Synchronized because several background threads call it. The played time is added before
     * stop is called.
     */
    public synchronized void updateElapsed() {
        // The position is read for startTime and the sum before stop runs.
        updateCurrentTime();
        elapsed += videoPlayer.getPlayPosition();
        videoPlayer.stop();
    }

    /**
     * Stops without waiting, and only when a source is set; deviceUrl is kept.
     */
    public void releaseResources() {
        if (isSourceReady()) {
            videoPlayer.stopAsync();
        }
    }

    /**
     * Needs the multi-alarm ability flag and a cached alarm reply that carries a smart-track
     * entry.
     */
    public boolean hasSmartTrack() {
        return getAbilityLevel() != null && getAbilityLevel().getValue() != null
                && getAbilityLevel().getValue().getEnable_Milti_Alarm() == 1
                && multiChannelAlarm != null && multiChannelAlarm.getValue() != null
                && multiChannelAlarm.getValue().getSmartTrack() != null;
    }

    public void stopPlay() {
        // Recording and talk are stopped here on the caller's thread, before the background stop,
        // and code 4 then clears the image and the device URL.
        this.currentMedia = "";
        if (videoListResult != null) {
            videoListResult.multiData = null;
        }
        if (videoPlayer.isRecording()) {
            videoPlayer.setRecording(false);
            setRecordIndicatorVisible(false);
        }
        if (videoPlayer.isTalking()) {
            videoPlayer.stopTalk();
        }
        if (!videoPlayer.audioEnabled) {
            videoPlayer.audioEnabled = false;
        }
        Thread thread = new Thread() {
            public void run() {
                // The stop sets asyncRunning without checking it first, so it runs even when another
                // async task holds the flag.
                asyncRunning = true;
                updateElapsed();
                asyncRunning = false;
                playHandler.sendEmptyMessage(4);
            }
        };
        thread.start();
    }

    /**
     * Unlike setSoundEnabled, this writes the player flag even when no source is set.
     */
    public void setSoundOn(boolean soundValue) {
        if (soundValue) {
            videoPlayer.audioEnabled = true;
        } else {
            videoPlayer.audioEnabled = false;
        }

    }

    /**
     * True when the cached double-screen value has Enable 1.
     */
    public boolean isIntercomOn() {
        return doubleScreen != null && doubleScreen.getValue() != null && doubleScreen.getValue().Enable == 1;
    }

    /**
     * Needs playNode to be set.
     */
    public boolean isNvrDevice() {
        return playNode.dev_type == 8;
    }


    public void stopTalking() {
        videoPlayer.stopTalk();
    }


    /**
     * Also read by playHandler codes 0, 3 and 4, which reapply or test it after a stop.
     */
    public void setScreenScaled(boolean isScreenScale) {
        this.screenScaled = isScreenScale;
        videoPlayer.setFullScreen(isScreenScale);
    }

    /**
     * Light_Conf is indexed by the node's channel number. For example, [0, 1] gives true for
     * channel 1, false for channel 0, and false for channel 2 because of the size check.
     */
    public boolean hasLightConfig() {
        if (abilityLevel != null) {
            HaiqoraDevAbilityLevel.ValueBean valueBean = abilityLevel.getValue();
            if (playNode != null && valueBean != null) {
                List<Integer> lightConf = valueBean.getLight_Conf();
                if (lightConf != null) {
                    if (lightConf.size() > playNode.dev_ch_no) {
                        if (lightConf.get(playNode.dev_ch_no) == 1) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hides REC at once, then stops recording, talk and the player in the background. Code 0 only
     * clears the frame in scaled mode and does not restart anything.
     */
    public void asyncReplay() throws Exception {
        setRecordIndicatorVisible(false);
        Thread thread = new Thread() {
            public void run() {
                if (asyncRunning) {
                    return;
                }
                asyncRunning = true;

                if (videoPlayer.isRecording()) {
                    videoPlayer.setRecording(false);
                }
                if (videoPlayer.isTalking()) {
                    videoPlayer.stopTalk();
                }
                if (!videoPlayer.audioEnabled) {
                    videoPlayer.audioEnabled = false;
                }

                updateElapsed();
                asyncRunning = false;
                playHandler.sendEmptyMessage(0);

            }
        };
        thread.start();
    }

    /**
     * True when the device reports privacy support and a privacy reply is cached, whether or not
     * privacy is on.
     */
    public boolean isPrivacyEnabled() {
        return getAbilityLevel() != null && getAbilityLevel().getValue() != null
                && getAbilityLevel().getValue().getEnable_Privacy() == 1
                && privacyState != null;
    }

    /**
     * Same stop as asyncReplay, but the callback runs on the background thread instead of going
     * through playHandler. It is not called at all when another job holds asyncRunning.
     */
    public void asyncPlayWithCallback(ResultCallback resultCallback) {
        setRecordIndicatorVisible(false);
        Thread thread = new Thread() {
            public void run() {
                if (asyncRunning) {
                    return;
                }
                asyncRunning = true;

                if (videoPlayer.isRecording()) {
                    videoPlayer.setRecording(false);
                }
                if (videoPlayer.isTalking()) {
                    videoPlayer.stopTalk();
                }
                if (!videoPlayer.audioEnabled) {
                    videoPlayer.audioEnabled = false;
                }
                updateElapsed();
                asyncRunning = false;
                resultCallback.onResult(VideoCanvas.this);
            }
        };
        thread.start();
    }

    public void pauseIfPlaying() {
        if (isSourceReady() && isPlaying())
            videoPlayer.pausePlayback();
    }

    /**
     * Makes isSourceReady false without stopping the player.
     */
    public void clearListResult() {
        videoPlayer.deviceUrl = null;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Hiding skips the call when the view is already GONE.
     */
    public void setBgVisible(boolean visible) {
        if (visible) {
            bgView.setVisibility(View.VISIBLE);
        } else if (bgView.getVisibility() != View.GONE) {
            bgView.setVisibility(View.GONE);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        rootLayout.setOnClickListener(listener);

    }

    /**
     * Replaces the running sum that getElapsedMillis and updateElapsed use.
     */
    public void setElapsedTime(long timems) {
        this.elapsed = timems;
    }

    /**
     * Receives codes 1 for abilities known, 2 for privacy changed, 4 for alarm changed, and 5 for
     * double screen changed, each sent only where the code above allows.
     */
    public void setControlHandler(Handler handler) {
        this.controlHandler = handler;
    }

    /**
     * Writes double-screen settings with request type 1. On result 1 the sent Enable is applied
     * locally through setDoubleScreenEnabled. callback may be null, as with overlay taps. It gets
     * onSuccess(0) for any reply and onFailure(0) on transport failure.
     */
    public void setDoubleScreenState(DevDoubleScreen.ValueBean valueBean, Callbacks.SimpleCallback<Integer, Integer> callback) {
        FileLogger.logBlue("setDevDoubleScreenState", "setDevDoubleScreenState:");
        DevDoubleScreen doubleScreen = new DevDoubleScreen();
        doubleScreen.setRequest_Type(1);
        doubleScreen.setValue(valueBean);
        DeviceRequest.send(videoPlayer, doubleScreen.toBytes(), playHandler, new Callbacks.SimpleCallback<DevResponse, Integer>() {
            @Override
            public void onFailure(Integer integer) {
                if (callback != null) {
                    callback.onFailure(0);
                }
            }

            @Override
            public void onSuccess(DevResponse devResponse) {
                FileLogger.logBlue("setDevDoubleScreenState", "setDevDoubleScreenState:" + devResponse.responseJson + "   " + devResponse.ret);
                DevDoubleScreen devDoubleScreen = JSON.parseObject(devResponse.responseJson, DevDoubleScreen.class);
                if (devDoubleScreen.getResult() == 1) {
                    setDoubleScreenEnabled(valueBean.Enable);
                }
                if (callback != null) {
                    callback.onSuccess(0);
                }
            }
        });
    }
}
