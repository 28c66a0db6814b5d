/*
 * Shows a set of video channels as a paged grid and routes touch input on that grid. initPlayers
 * opens one canvas per node and splits the canvases into pages of onePageNums cells. rebuildPages
 * then puts each page into a RelativeLayout for the pager, starts the visible cells and stops the
 * ones on other pages. Touches select cells, switch between grid and single view with a double tap
 * or a pinch, and turn swipes into PTZ commands. A polling thread started by startRefreshLoop
 * reads each visible cell's play state, runs the retry timer in updateView and posts messages to
 * updateHandler. updateHandler refreshes the overlay text and notifies stateChangeListener.
 * canvases, stateCodes and startTimes are parallel arrays indexed by global cell number.
 */
package com.NorteNo.Realview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.camera.control.PacketCallback;
import app.client.WebSdkApi;
import com.belmero.yuzhiconnect.R;
import app.model2.CanvasInfo;
import app.model2.IntResultListener;
import app.model2.PageLayoutAdapter;
import app.model2.ResultCallback;
import app.model2.SelectChangeListener;
import app.model2.SnapCallback;
import app.model2.StateChangeListener;
import app.model2.ToastUtil;
import app.model2.VideoCanvas;
import app.player.NotifyType;
import app.player.VideoPlayer;
import app.util.AppUtils;
import app.util.NetworkUtils;

import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Source.TAlarmSetInfor;
import com.Player.Source.TDateTime;
import com.Player.web.response.NotifyStateInfo;
import com.Player.web.response.ResponseQueryAlarmSettings;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Locale;

/**
 * 播放窗口
 * 说明: 负责管理视频画面的显示、布局和用户交互。它继承自 Android 的 ViewPager，支持多页面滚动播放。
 */
@SuppressLint("HandlerLeak")
public class HaiqoraPlayLayout extends HaiqoraCustomViewPager implements Runnable {

    // 云台控制命令
    public final static byte ZOOM_IN_CODE = 13;
    public final static byte ZOOM_OUT_CODE = 14;
    public final static int PTZ_CENTER_CODE = 39;
    public final static int PTZ_FOCUS_CODE = 15;
    public final static int PTZ_IRIS_CODE = 16;
    public final static int PTZ_PRESET_CODE = 102;

    // 显示模式常量
    public static final int MODE_SINGLE = 1;      // 单画面
    public static final int MODE_QUAD = 4;        // 四画面
    public static final int MODE_EIGHT = 8;       // 八画面
    public static final int MODE_NINE = 9;        // 九画面
    public static final int MODE_TWELVE = 12;     // 十二画面
    public static final int MODE_SIXTEEN = 16;    // 十六画面
    /**
     * setDisplayMode has no case for this value, so passing it stores displayMode and leaves
     * columns and totalCount as they were.
     */
    public static final int MODE_TWENTY_FIVE = 25; // 二十五画面

    // 视图类型常量
    public static final int VIEW_DEFAULT = 0;
    public static final int VIEW_SINGLE = 1;
    public static final int VIEW_DOUBLE = 2;
    public static final int VIEW_QUAD = 4;
    public static final int VIEW_TRIPLE = 3;
    public static final int VIEW_PENTA = 5;

    // 手势操作常量
    public static final byte ACTION_NONE = 0;
    /**
     * These values serve three purposes: updateHandler message codes (what 0, 1, 2, 4 and
     * ACTION_FOUR + 1), play-state codes compared with getPlayState, and stateCodes markers;
     * ACTION_FOUR in stateCodes marks a cell stopped on purpose, so updateView leaves it alone.
     */
    public static final byte ACTION_ONE = 1;
    public static final byte ACTION_TWO = 2;
    public static final byte ACTION_FOUR = 4;
    public static final byte ACTION_THREE = 3;
    public static final byte ACTION_TWELVE = 12;

    // 错误码常量
    private static final int ERROR_USER = -101;           // 用户错误
    private static final int ERROR_PASSWORD = -102;       // 密码错误
    private static final int ERROR_REJECT_ACCESS = -111;  // 拒绝访问
    /**
     * updateView treats this code, the two credential errors and ERROR_CODE_6154 as final: it
     * stores them in stateCodes and returns before the retry timer is armed, so those cells are
     * not restarted automatically.
     */
    public static final int ERROR_TRAFFIC = -6151;        // 流量不足
    public static final int ERROR_CODE_6152 = -6152;      // 错误码 6152
    public static final int ERROR_CODE_6154 = -6154;      // 错误码 6154

    // 播放状态常量
    public static final int STATE_ONE = 1;
    /**
     * STATE_ONE (1) is written into stateCodes each time a cell is started or restarted; STATE_TWO
     * is the state for which the overlay adds stats text and notifyStateChanged reports playing.
     */
    public static final int STATE_TWO = 2;

    // 手势类型常量
    public static final byte GESTURE_NONE = 0;
    /**
     * The eight direction codes below are what PageTouchListener's swipe classification passes to
     * sendPtzCommand with step 3.
     */
    public static final byte GESTURE_SWIPE_LEFT = 11;
    public static final byte GESTURE_SWIPE_RIGHT = 12;
    public static final byte GESTURE_SWIPE_UP = 9;
    public static final byte GESTURE_SWIPE_DOWN = 10;
    public static final byte GESTURE_UP_LEFT = 35;
    public static final byte GESTURE_UP_RIGHT = 36;
    public static final byte GESTURE_DOWN_LEFT = 37;
    public static final byte GESTURE_DOWN_RIGHT = 38;
    public static final byte GESTURE_CODE_6 = 6;
    public static final byte GESTURE_CODE_5 = 5;
    public static final byte GESTURE_CODE_7 = 7;
    public static final byte GESTURE_CODE_8 = 8;

    /**
     * 触摸回调接口
     */
    public interface TouchCallback {
        /**
         * Called on every ACTION_DOWN before any other touch handling, including in dualMode,
         * where the rest of the gesture is ignored.
         */
        void onTouched();
    }

    /**
     * 通道触摸监听 - 当用户触摸某个通道时触发
     */
    private IntResultListener channelTouchListener;

    /**
     * 选择变化监听 - 当用户选择不同的视频通道时触发
     */
    private SelectChangeListener selectChangeListener;

    /**
     * onSelectCancelled is called by togglePlay when it restarts a stopped current cell;
     * onOnePageNumChanged is called by setOnePageNum with the new per-page count before the pages
     * are rebuilt.
     */
    public interface SelectNumListener {
        void onSelectCancelled(); // 选择取消回调

        void onOnePageNumChanged(int num); // 单页画面数量变化回调
    }

    /**
     * 页面选择监听接口 - 当用户在多画面模式下切换页面时触发
     */
    public interface PageSelectListener {
        /**
         * Despite the parameter name, PageChangeListener passes the global index of the new page's
         * first cell, currentPage * onePageNums, not the page number.
         */
        void onPageSelected(int pageIndex); // 页面选择回调
    }

    /**
     * 显示/播放监听接口 - 用于通知视频播放状态变化
     */
    public interface ShowListener {
        void onPlayChanged(boolean isplay); // 播放状态变化回调

        void onAudioChanged(boolean isaudio); // 音频状态变化回调

        void onSoundChanged(boolean issound); // 声音状态变化回调
    }

    /**
     * 抓拍监听接口
     */
    public interface SnapListener {
        /**
         * Not invoked in this class; the listener object itself is handed to each canvas when its
         * channel is opened.
         */
        void onSnapCompleted(long num, UserImgCompareInfo mUserImgResult, String path);
    }

    /**
     * When true, layoutPageGrid shows only canvases 0 and 1, touch handling stops after the touch
     * callback, and setOnePageNum returns at once.
     */
    public boolean dualMode;                                    // 双画面模式标志
    /**
     * Copied from initPlayers' sound argument; it is passed to canvases created later and to every
     * pinchZoom reset.
     */
    private boolean soundEnabled;                              // 声音是否已启用
    /**
     * Distance between the first two pointers when the second finger lands; a later change of more
     * than 100 pixels switches the grid size once.
     */
    private float startPinchDistance;                           // 捏合缩放起始距离
    private float pinchDistance;
    /**
     * Read only inside initPlayers, where it is given to openChannel, so it must be set with
     * setSnapCallListner before initPlayers to reach the canvases.
     */
    public SnapListener snapCallback;
    private TouchCallback touchCallback;                        // 触摸回调
    private HaiqoraSeekTimeBar seekTimeBar;                     // 进度条
    /**
     * One layout per page; rebuildPages writes pageLayouts[i / onePageNums], so callers must size
     * this array to pageCount before each rebuild.
     */
    public RelativeLayout[] pageLayouts;           // 页面布局容器 - 保存每个页面的 RelativeLayout
    private Context context;                                   // 上下文对象 - 用于获取系统资源
    private Application application;
    /**
     * Node i is opened on canvas i; queryAlarmSettings also reads device ids from this list.
     */
    private List<HaiqoraPlayNode> nodeList;             // 节点列表 - 保存播放列表
    public int pendingIndex;
    /**
     * Stores the last value given to setDisplayMode, including values it has no case for.
     */
    public int displayMode;                             // 显示模式

    /**
     * 显示状态变化监听器 - 通知视频播放状态变化
     */
    public ShowListener showListener;
    /**
     * 状态变化监听器 - 监听播放状态变化
     */
    public StateChangeListener stateChangeListener;
    /**
     * 0 means no failure timer is running; updateView stores the time of the first failure it sees
     * and restarts the cell once the timer is older than 6 seconds.
     */
    public long[] startTimes;                                 // 各画面进入异常状态的时间戳
    /**
     * Written by the touch, start, stop and polling code; updateView reads ACTION_FOUR here as
     * "stopped on purpose, do not retry".
     */
    public int[] stateCodes;                                     // 各画面播放状态数组 - 保存每个画面的状态码
    /**
     * Given to every canvas through setUiHandler in initPlayers, so it must be set with
     * setRefreshListhandler before that call.
     */
    public Handler refreshHandler;                                 // 刷新Handler
    public HaiqoraPageIndicatorView pageIndicatorView;       // 页面指示器视图 - 显示页码指示器
    public PageSelectListener pageChangeListener;                           // 页面变化监听器 - 监听页面切换事件
    public SelectNumListener selectNumListener;
    /**
     * Sent as notify_param by setAlarmEnabled and compared by hasAlarm through AppUtils.hasNotify.
     */
    public String pushToken;                                    // 推送令牌 - 用于消息推送
    public PageLayoutAdapter pagerAdapter;                           // 页面适配器 - ViewPager的适配器
    /**
     * Pixels of movement on one axis. For example, a move of 130 down and 40 right gives
     * GESTURE_SWIPE_DOWN, because only the vertical offset passes 120.
     */
    public final int swipeThreshold = 120;                          // 滑动手势阈值 - 判断手势的最小滑动距离

    /******************** 多画面播放 *******************/
    public int pageCount = 0;                                   // 页数
    public int onePageNums = 4;                                   // 每页画面数
    public int currentPage = 0;                                   // 当前页码
    /**
     * Length is pageCount * onePageNums, which can exceed totalCount; slots past totalCount hold
     * canvases with no channel opened.
     */
    public VideoCanvas[] canvases = new VideoCanvas[0];                             // 播放画面视图数组 - 存储所有播放窗口的视图对象

    /**
     * Lets only one polling thread start; setting it false ends the loop at its next check.
     */
    private boolean running = false;                                   // 运行状态标志 - 记录轮询线程是否在运行

    /**
     * Global index across all pages, so the page holding it is currentIndex / onePageNums.
     */
    public int currentIndex = 0;                                   // 当前选中 - 当前活动画面索引
    /**
     * Set to 1 by the first tap on the selected cell and cleared by run() 200 ms later, or by any
     * swipe.
     */
    private int clickCount = 0;                                   // 点击计数 - 用于双击检测
    private long lastClickTime = 0;                                   // 点击时间戳 - 上次点击时间
    public float touchStartX;
    public float touchStartY;

    public boolean touchMoved;
    /**
     * True while one cell fills the view; setOnePageOneNum saves the previous per-page count in
     * defaultOnePageNum so a double tap can restore it.
     */
    public boolean onePageOneNum;               // 是否处于单画面显示
    public boolean landscapeMode;                                 // 是否横屏模式 - 横屏状态标志
    public boolean fullScreen;
    public boolean landscapeSelected;                           // 横屏选择标志 - 记录横屏选择状态

    /**
     * Runs refreshTask after the delay given to scheduleRefresh.
     */
    public Handler delayHandler = new Handler();                                         // 延迟Handler - 用于延时执行任务
    public RefreshTask refreshTask = new RefreshTask();
    /**
     * Posts this view's run() 200 ms after the first tap to cancel the pending double tap.
     */
    public Handler clickHandler = new Handler();                                        // 点击Handler - 处理点击事件的Handler

    public int viewWidth;                                  // 视图宽度 - 当前视图宽度
    public int viewHeight;                                 // 视图高度 - 当前视图高度
    /**
     * Set by setDisplayMode only; layoutPageGrid does not read it and takes its rows from the
     * square root of the per-page count.
     */
    public int columns;                                   // 网格列数 - 根据模式计算的列数
    /**
     * Number of real channels; cells at or above this index are never started by the page
     * start/stop passes.
     */
    public int totalCount;                                       // 总画面数 - 视频通道总数
    /**
     * Mirrors the layout flag of the last scheduleRefresh call.
     */
    public boolean isRefreshPending;          // 是否在刷新中 - 标记是否正在执行刷新操作
    /**
     * Computed once on the first portrait layout and reused for later portrait layouts, so the
     * portrait height does not follow later changes to dualMode.
     */
    public int fixedHeight;                            // 固定高度 - 固定的视图高度
    public boolean busy;
    // 消息处理Handler - 处理来自各个画面的消息，如状态更新
    public Handler updateHandler;

    /**
     * Per-page count to return to when leaving single view; starts at 1 until setOnePageOneNum
     * records the real count.
     */
    public int defaultOnePageNum = 1;
    /**
     * Time of the last non-zero PTZ command, shared by sendPtzCommand and sendPtzStep to allow at
     * most one such command per 500 ms.
     */
    public long lastZoomTime = 0;
    /**
     * 1 while a two-finger pinch is armed; -1 after a grid change or after a move that does not
     * continue a pinch.
     */
    public int zoomState = -1;
    /**
     * Set true by any scroll-state change and false once a page is selected.
     */
    public boolean isScrolling = false;

    /**
     * Stops every ready canvas after telling the listener its state is ACTION_FOUR;
     * scheduleRefresh(true, delay) posts it. An exception clears running, which also ends the
     * polling loop.
     */
    public class RefreshTask implements Runnable {
        @Override
        public void run() {
            for (int i = 0; i < canvases.length; i++) {
                if (canvases[i].isSourceReady()) {
                    try {
                        if (stateChangeListener != null) {
                            stateChangeListener.onStateChanged(i, ACTION_FOUR, "", canvases[i].currentMedia, onePageNums);
                        }
                        canvases[i].stopPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                        running = false;
                    }

                }
            }
        }
    }

    /**
     * Both constructors run init, which creates a Handler with the no-argument constructor, so the
     * view must be built on a thread with a Looper.
     */
    public HaiqoraPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public HaiqoraPlayLayout(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化消息处理和翻页监听
     */
    private void init() {
        // Runs on the thread that created the view. what 0 comes from the polling loop with arg1 =
        // cell index and arg2 = play state. what 1, 2 and 4 forward the current cell's light,
        // privacy and smart-track flags. what 5 forwards canvas 1's intercom flag in dual mode.
        updateHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case ACTION_NONE: {
                        int index = msg.arg1;
                        // The polling thread can post a message for an index and have canvases
                        // swapped for a shorter array before the message is handled, so
                        // out-of-range indices are dropped.
                        if (index >= canvases.length) return;
                        switch (msg.arg2) {
                            // While a cell is still in STATE_ONE, the visibility of its background
                            // is left as it was.
                            case STATE_ONE:

                                break;
                            default:
                                // The background is shown for a stopped (4) or ready (0) cell and
                                // hidden for any other state.
                                if (msg.arg2 == ACTION_FOUR
                                        || msg.arg2 == ACTION_NONE) {
                                    canvases[msg.arg1].setBgVisible(true);
                                } else {
                                    canvases[msg.arg1].setBgVisible(false);
                                }
                                break;
                        }
                        // The text joins the state label, stats for STATE_TWO, and the Wi-Fi
                        // percentage when signalStrength is not -1. For state 2 with signal 80 it
                        // reads " <stats>  WIFI:80%", with a leading space because getStateText(2)
                        // is empty.
                        canvases[msg.arg1].setReadyText(getStateText(msg.arg2) + " "
                                + (msg.arg2 == STATE_TWO ? canvases[msg.arg1].getStatsText() : "")
                                + "  " + (canvases[msg.arg1].signalStrength != -1 ? "WIFI:" + canvases[msg.arg1].signalStrength + "%" : ""));
                        // Only the selected cell is pushed to the listener; the other cells update
                        // just their overlay.
                        if (currentIndex == msg.arg1) {
                            notifyStateChanged(msg.arg1, msg.arg2);
                        }
                        break;
                    }
                    case ACTION_ONE:

                        if (stateChangeListener != null) {
                            stateChangeListener.onSettingChanged(currentIndex, canvases[currentIndex].hasLightConfig());
                        }

                        break;
                    case ACTION_TWO:
                        if (stateChangeListener != null) {
                            stateChangeListener.onExperienceChanged(currentIndex, canvases[currentIndex].isPrivacyEnabled());
                        }

                        break;
                    case ACTION_FOUR:
                        if (stateChangeListener != null) {
                            stateChangeListener.onGridChanged(currentIndex, canvases[currentIndex].hasSmartTrack());
                        }

                        break;
                    case ACTION_FOUR + 1:
                        // Requires dual mode and a second canvas, because this message reads
                        // canvases[1] directly.
                        if (stateChangeListener != null && dualMode && canvases.length > 1) {
                            stateChangeListener.onIntercomChanged(1, canvases[1].isIntercomOn());
                        }

                        break;
                }
            }

        };

        // Page swipes go through PageChangeListener, which starts and stops cells for the page
        // that is now shown.
        this.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Needs onePageNums and pageCount already updated and pageLayouts already sized to pageCount.
     * Canvases, states and times at indices below the old length are kept, so the channels stay
     * open. Slots beyond the old length get a fresh, unopened canvas with only a click listener.
     */
    private void rebuildPages(boolean autoStart) {
        // 清空 pageLayouts
        if (pageLayouts != null) {
            for (int i = 0; i < pageLayouts.length; i++) {
                if (pageLayouts[i] != null) {
                    pageLayouts[i].removeAllViews();
                }
            }
        }
        // Total slot count; for example 3 pages of 4 give 12 slots, whatever totalCount is.
        int facs = onePageNums * pageCount;
        VideoCanvas[] oldVideoCanvases = canvases;
        canvases = new VideoCanvas[facs];
        int[] oldStates = stateCodes;
        stateCodes = new int[onePageNums * pageCount];
        long[] oldTimes = startTimes;
        startTimes = new long[onePageNums * pageCount];

        for (int i = 0; i < facs; i++) {
            if (i < oldVideoCanvases.length) {
                canvases[i] = oldVideoCanvases[i];
                stateCodes[i] = oldStates[i];
                startTimes[i] = oldTimes[i];
            } else {
                canvases[i] = new VideoCanvas(0, 0, context, soundEnabled, dualMode);
                stateCodes[i] = ACTION_NONE;
                startTimes[i] = 0;
                canvases[i].bgView.setOnClickListener(new ItemClickListener(i));
            }
        }

        // A new page layout is created at the first cell of each page: 9 slots at 4 per page
        // create layouts at i = 0, 4 and 8 for pages 0, 1 and 2.
        for (int i = 0; i < canvases.length; i++) {
            int pageIndex = i / onePageNums;
            if (i % onePageNums == 0) {
                RelativeLayout pageLayout = new RelativeLayout(context);
                layoutPageGrid(pageLayout, pageIndex, onePageNums);
                pageLayout.setOnTouchListener(new PageTouchListener());
                pageLayouts[pageIndex] = pageLayout;
            }
        }

        // A new adapter is needed because pageLayouts is a new array after every resize.
        pagerAdapter = new PageLayoutAdapter(pageLayouts);
        setAdapter(pagerAdapter);
        // The page follows from the selected cell: index 5 at 4 per page gives page 1.
        currentPage = currentIndex / onePageNums;
        // With autoStart, real cells on the visible page that are ready, not playing, not
        // disconnected and not yet started are started. Cells playing on other pages are stopped,
        // and cells at or beyond totalCount are left alone.
        if (autoStart) {
            for (int i = 0; i < canvases.length; i++) {
                if (i < totalCount) {
                    if (i >= currentPage * onePageNums && i < currentPage * onePageNums + onePageNums) {
                        if (!canvases[i].isPlaying() && canvases[i].getPlayState() != VideoCanvas.STATE_DISCONNECTED && canvases[i].isSourceReady()) {
                            if (!canvases[i].started) {
                                stateCodes[i] = STATE_ONE;
                                canvases[i].applyDisplayState();
                            }
                        }
                    } else if (canvases[i].isPlaying()) {
                        try {
                            canvases[i].flagA = false;
                            canvases[i].stopPlay();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // If this moves the pager to another page, PageChangeListener.onPageSelected runs its own
        // start/stop pass and selects that page's first cell.
        setCurrentItem(currentPage);
        if (pageIndicatorView != null) {
            pageIndicatorView.updateIndicator(currentPage, pageCount);
        }
    }

    /**
     * findTouchedIndex uses this to mirror touch x in right-to-left locales.
     */
    private boolean isRtlLocale() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Each canvas background gets one instance holding its fixed global index, so a click selects
     * that cell even when it is not under the page touch listener's hit test.
     */
    public class ItemClickListener implements View.OnClickListener {
        public int index;

        public ItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            selectIndex(index);
            Activity cca = (Activity) context;
        }
    }

    /**
     * Each page layout has its own instance, so startX, startY and behaviorType belong to one
     * page; behaviorType -1 means no PTZ swipe is active.
     */
    public class PageTouchListener implements View.OnTouchListener {
        private float startX;
        private float startY;
        private byte behaviorType = -1;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int size = onePageNums;

            if (touchCallback != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchCallback.onTouched();
                }
            }
            if (dualMode) {
                return true;
            }
            // Masking the action keeps the pointer index bits out of the way, so a second finger's
            // ACTION_POINTER_DOWN is recognised.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    startX = event.getX();
                    startY = event.getY();
                    // Touches that land on no cell of the current page return -1 and are consumed
                    // without selection or listener calls.
                    int p = findTouchedIndex(
                            startX, startY);

                    if (p == -1) return true;
                    if (channelTouchListener != null) {
                        channelTouchListener.onValue(p);
                    }
                    // 双击检测
                    if (checkDoubleClick(p, defaultOnePageNum)) {
                        // In single view with a zoomed image, the double tap only resets the zoom,
                        // and single view stays on.
                        if (onePageNums == 1 && canvases[currentIndex].pinchZoom.isZoomed()) {
                            canvases[currentIndex].pinchZoom.reset(soundEnabled);
                            return true;
                        }
                        if (!onePageOneNum) {
                            setOnePageOneNum(p);
                        } else {
                            // 恢复多画面
                            setOnePageNum(defaultOnePageNum);
                        }
                        return true;
                    } else {
                        // A single tap on another cell selects it. A tap on the selected cell in
                        // landscape toggles landscapeSelected and reports the new value.
                        if (currentIndex != p) {
                            selectIndex(p);
                        } else if (landscapeMode) { // 横屏时再次选中切换选择状态
                            if (landscapeSelected) {
                                landscapeSelected = false;
                            } else landscapeSelected = true;
                            if (stateChangeListener != null) {
                                stateChangeListener.onLandChanged(currentIndex, landscapeSelected);
                            }
                        }
                    }


                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Pinch handling runs only while getCanScroll() is true; otherwise
                    // single-finger moves are read as PTZ swipes below.
                    if (getCanScroll()) {
                        if (event.getPointerCount() > 1) {
                            // Arms the pinch. If the second finger lands on the selected, playing
                            // cell in single view, the image switches to MATRIX scaling so
                            // pinchZoom can transform it.
                            startPinchDistance = calcPinchDistance(event);
                            zoomState = 1;
                            int p = findTouchedIndex(
                                    event.getX(1), event.getY(1));
                            if (p == currentIndex && canvases[currentIndex].getPlayState() == STATE_TWO) {
                                if (onePageNums == 1) {
                                    canvases[currentIndex].imageView.setScaleType(ImageView.ScaleType.MATRIX);
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // Once a swipe has sent PTZ commands, lifting the finger sends command 0, which
                // skips the 500 ms throttle; behaviorType is cleared so this happens once per
                // gesture.
                case MotionEvent.ACTION_CANCEL:
                    if (behaviorType != -1) {
                        sendPtzCommand(0, 0);
                        behaviorType = -1;
                    }

                    break;
                case MotionEvent.ACTION_MOVE: {
                    if (getCanScroll()) {
                        if (zoomState == 1) {
                            if (event.getPointerCount() > 1) {
                                pinchDistance = calcPinchDistance(event);
                                // Spreading by more than 100 px gives fewer, larger cells: 4 per
                                // page becomes single view, 16 becomes 9, 9 becomes 4. Pinching in
                                // by more than 100 px gives 4 to 9 and 9 to 16. For example, a
                                // start of 200 and a current distance of 320 exceed it by 120, so
                                // a 4-cell grid turns into single view.
                                if (pinchDistance > startPinchDistance && pinchDistance - startPinchDistance > 100) {
                                    if (onePageNums == 4) {
                                        setOnePageOneNum(currentIndex);
                                    } else if (onePageNums == 16) {
                                        onePageOneNum = false;

                                        setOnePageNum(9);

                                    } else if (onePageNums == 9) {
                                        onePageOneNum = false;

                                        setOnePageNum(4);
                                    }
                                    zoomState = -1;
                                } else if (pinchDistance < startPinchDistance && startPinchDistance - pinchDistance > 100) {

                                    if (onePageNums == 4) {
                                        onePageOneNum = false;
                                        setOnePageNum(9);
                                    } else if (onePageNums == 9) {
                                        onePageOneNum = false;
                                        setOnePageNum(16);
                                    }
                                    zoomState = -1;
                                }
                            }
                        } else {
                            // A move without an armed pinch disarms zoomState, so a pinch must
                            // begin with ACTION_POINTER_DOWN.
                            zoomState = -1;

                        }


                    } else {

                        // Offsets are measured from the ACTION_DOWN point, and vertical movement
                        // is checked first. From (100,100) to (250,260), dy = 160 and dx = 150
                        // both exceed 120, which gives GESTURE_DOWN_RIGHT.
                        float x = event.getX();
                        float y = event.getY();
                        if (y - startY > swipeThreshold) {
                            // A swipe clears the double-tap count, so a swipe's touch-down cannot
                            // complete a double tap.
                            clickCount = 0;

                            if (x - startX > swipeThreshold) {
                                behaviorType = GESTURE_DOWN_RIGHT;
                            } else if (startX - x > swipeThreshold) {
                                behaviorType = GESTURE_DOWN_LEFT;
                            } else
                                behaviorType = GESTURE_SWIPE_DOWN;
                        } else if (startY - y > swipeThreshold) {
                            clickCount = 0;
                            if (x - startX > swipeThreshold) {
                                behaviorType = GESTURE_UP_RIGHT;
                            } else if (startX - x > swipeThreshold) {
                                behaviorType = GESTURE_UP_LEFT;
                            } else
                                behaviorType = GESTURE_SWIPE_UP;
                        } else {
                            if (x - startX > swipeThreshold) {
                                clickCount = 0;
                                behaviorType = GESTURE_SWIPE_RIGHT;
                            } else if (startX - x > swipeThreshold) {
                                clickCount = 0;
                                behaviorType = GESTURE_SWIPE_LEFT;
                            }
                        }

                        // The command is sent again on every move event; sendPtzCommand limits
                        // non-zero commands to one per 500 ms.
                        if (behaviorType != -1)
                            sendPtzCommand(behaviorType, 3);
                    }
                }
                break;
            }

            // Every event that reaches this point is also passed to the selected cell's pinchZoom,
            // and a true result from handleTouch resets its zoom.
            VideoCanvas currentCanvas = canvases[currentIndex];
            if (currentCanvas.pinchZoom.handleTouch(currentCanvas.imageView, event, HaiqoraPlayLayout.this)) {
                canvases[currentIndex].pinchZoom.reset(soundEnabled);
            }
            return true;
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1, e.g. (0,0) and (30,40) give 50; callers check
     * that at least two pointers are down.
     */
    private float calcPinchDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Places the canvas and records its rectangle in bounds, which findTouchedIndex later uses for
     * hit testing in page coordinates.
     */
    private VideoCanvas layoutCanvas(VideoCanvas canvas, int x, int y, int cellWidth, int cellHeight) {
        canvas.setMargins(x, y);
        canvas.setSize(cellWidth, cellHeight);
        CanvasInfo hs = canvas.bounds;
        hs.left = x;
        hs.right = x + cellWidth;
        hs.top = y;
        hs.bottom = y + cellHeight;
        return canvas;
    }

    /**
     * Lays a page out as rows × rows cells, with rows = (int) sqrt(count) used for the columns as
     * well. For count 9 in a 1080 × 608 view, rows = 3 and each cell is 360 × 202. Cells fill left
     * to right and wrap to a new row when (i + 1) % rows == 0. This test uses the global index i,
     * which matches the in-page index whenever count is a multiple of rows, because parentIndex =
     * page * count.
     */
    public void layoutPageGrid(RelativeLayout pageLayout, int page, int count) {
        int width = viewWidth;
        int height = viewHeight;
        int cellWidth;
        int cellHeight;
        int rows;
        int parentIndex = page * count;
        // Dual mode splits the view in two, side by side in landscape and stacked in portrait.
        // Only canvases 0 and 1 are added, whatever page is being built.
        if (dualMode && canvases.length >= 2) {
            if (landscapeMode) {
                cellWidth = (int) (width / 2d);
                cellHeight = height;
                pageLayout.addView(layoutCanvas(canvases[0], 0, 0, cellWidth, cellHeight).getRootLayout());
                pageLayout.addView(layoutCanvas(canvases[1], cellWidth, 0, cellWidth, cellHeight).getRootLayout());
            } else {
                cellWidth = width;
                cellHeight = (int) (height / 2d);
                pageLayout.addView(layoutCanvas(canvases[0], 0, 0, cellWidth, cellHeight).getRootLayout());
                pageLayout.addView(layoutCanvas(canvases[1], 0, cellHeight, cellWidth, cellHeight).getRootLayout());
            }
            return;
        } else if (landscapeMode) {
            rows = (int) Math.sqrt(count);
            cellHeight = height / rows;
            cellWidth = width / rows;
            String ds = "land , w:" + width + ",h" + height + ",rows:" + rows;
        } else {
            rows = (int) Math.sqrt(count);
            cellWidth = width / rows;
            cellHeight = height / rows;
            String ds = "potrat , w:" + width + ",h" + height + ",rows:" + rows;
        }
        for (int k = 0, r = 0, c = 0; k < count; k++) {
            int i = parentIndex + k;
            // Stops at the end of the array or at an empty slot instead of adding a null view.
            if (i >= canvases.length || canvases[i] == null) break;
            pageLayout.addView(layoutCanvas(canvases[i], c * cellWidth, r * cellHeight, cellWidth, cellHeight).getRootLayout());

            c++;
            if ((i + 1) % rows == 0) {
                r++;
                c = 0;
            }
        }
    }

    /**
     * The size is measured first so that rebuildPages lays out with it; reselecting afterwards
     * restores the highlight and brings the selected cell to the front.
     */
    private void refreshLayout() {
        updateLayoutParams();
        rebuildPages(true);
        selectIndex(currentIndex);
    }

    /**
     * Casts the layout params to FrameLayout.LayoutParams, so the parent must be a FrameLayout.
     * Width always equals the screen width. Landscape height is the screen height. Portrait height
     * is 9/16 of the width (18/16 in dual mode), cached in fixedHeight: a 1080 width gives (int)
     * 607.5 = 607, or 1215 in dual mode.
     */
    public void updateLayoutParams() {
        WindowManager wm = (WindowManager) this.context
                .getSystemService("window");

        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) this
                .getLayoutParams();
        mLayoutParams.topMargin = (0);
        mLayoutParams.rightMargin = (0);
        if (landscapeMode) {
            mLayoutParams.height = (screenHeight);
            viewHeight = (screenHeight);
        } else {
            // 未设置固定高度时按屏幕宽度比例计算高度

            if (fixedHeight == 0) {
                if (dualMode) {
                    mLayoutParams.height = (int) (screenWidth * 18.0f / 16.0f);
                } else {
                    mLayoutParams.height = (int) (screenWidth * 9.0f / 16.0f);
                }
                viewHeight = (mLayoutParams.height);
                fixedHeight = mLayoutParams.height;
            } else {
                mLayoutParams.height = (fixedHeight);
                viewHeight = (fixedHeight);
            }

        }
        viewWidth = (screenWidth);
        mLayoutParams.width = (screenWidth);
        String ds = landscapeMode + "/" + mLayoutParams.width + "-"
                + mLayoutParams.height;


        mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        this.setLayoutParams(mLayoutParams);
    }

    // 根据点击位置查找对应的视图索引
    public int findTouchedIndex(float x, float y) {
        // Bounds use left-to-right page coordinates. In right-to-left locales x is mirrored first,
        // so at width 1080 a touch at x = 100 is tested as 980.
        String ds = "currentPage:" + currentPage + ",pageNums:" + pageCount
                + ",currentPage * pageNums=" + (currentPage * pageCount + onePageNums);
        boolean rtl = isRtlLocale();
        if (rtl) {
            x = getWidth() - x;
        }
        for (int i = 0; i < canvases.length; i++) {
            // Only cells of the current page are tested. Bounds are inclusive, so a point on a
            // shared edge matches the lower index first.
            if (i < currentPage * onePageNums || i >= currentPage * onePageNums + onePageNums)
                continue;
            CanvasInfo hs = canvases[i].bounds;
            String ds1 = "x=" + x + "," + "-------------->" + i + "  " + hs.toString();
            if (x >= hs.left && x <= hs.right
                    && y >= hs.top
                    && y <= hs.bottom) {
                String id = "x=" + x;

                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a layout count to columns and totalCount; MODE_SINGLE also sets onePageOneNum but
     * leaves onePageNums unchanged. setLand then posts a full layout refresh, and
     * scheduleRefresh(false, 0) cancels any pending RefreshTask. initPlayers passes the node count
     * here, so a count with no case, such as 5, keeps totalCount at 5.
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
        switch (mode) {
            case MODE_SINGLE: // 单画面
                columns = 1;
                totalCount = 1;
                onePageOneNum = true; // 直接切换为单画面
                break;
            case MODE_QUAD:   // 四画面
                columns = 2;
                totalCount = 4;
                break;
            case MODE_EIGHT:   // 八画面
                columns = 2;
                totalCount = 8;
                break;
            case MODE_NINE:   // 九画面
                columns = 3;
                totalCount = 9;
                break;
            case MODE_TWELVE: // 十二画面
                columns = 3;
                totalCount = 12;
                break;
            case MODE_SIXTEEN:// 十六画面
                columns = 4;
                totalCount = 16;
                break;
        }
        setLand(landscapeMode);
        scheduleRefresh(false, 0);
    }

    /**
     * Must run before any layout or touch handling, because it sets context, application and the
     * cell arrays. A null list finishes the activity and leaves everything else untouched.
     */
    public void initPlayers(Activity activity, List<HaiqoraPlayNode> list, int vender, boolean sound) {
        soundEnabled = sound;
        this.context = activity;
        application = activity.getApplication();

        if (list == null) {
            activity.finish();
            return;
        }
        nodeList = list;
        totalCount = nodeList.size();
        // One node is shown alone. An empty list is treated as 16 empty slots at the current
        // per-page count, 4 pages at the default of 4. A later call with more nodes does not set
        // onePageNums back from 1.
        if (totalCount == 1) {
            onePageNums = 1;// 默认1个
        } else if (totalCount == 0) {
            totalCount = 16;
        }
        // For example, 6 nodes at 4 per page give (5) / 4 + 1 = 2 pages and 8 canvases; the last 2
        // canvases get no channel.
        pageCount = (totalCount - 1) / onePageNums + 1;
        currentPage = 0;
        currentIndex = 0;

        pageLayouts = new RelativeLayout[pageCount];
        canvases = new VideoCanvas[pageCount * onePageNums];
        stateCodes = new int[pageCount * onePageNums];
        startTimes = new long[pageCount * onePageNums];

        // 初始化canvas数组
        for (int j = 0; j < pageCount * onePageNums; j++) {
            canvases[j] = new VideoCanvas(0, 0, activity, sound, dualMode);
            canvases[j].displayIndex = j;
            // Each canvas gets refreshHandler and updateHandler here, so refreshHandler must
            // already be set.
            canvases[j].setUiHandler(refreshHandler);
            canvases[j].bgView
                    .setOnClickListener(new ItemClickListener(j));
            canvases[j].setControlHandler(updateHandler);
        }


        // Canvas i opens node i; a null node leaves its canvas unopened, but the canvas still
        // occupies the slot.
        for (int i1 = 0; i1 < list.size(); i1++) {
            HaiqoraPlayNode node = list.get(i1);
            if (node != null) {
                canvases[i1].setParentNodeId(node.node.dwParentNodeId);
                canvases[i1].openChannel(node.getName(), node.getConnParams(), node.getRoute(),
                        true,
                        vender, node, snapCallback);
            }

        }
        // setDisplayMode posts a refreshLayout through setLand, and rebuildPages(false) builds the
        // pages at once without starting playback. The posted refreshLayout later runs
        // rebuildPages(true), which starts the visible cells.
        setDisplayMode(totalCount);
        rebuildPages(false);
        // Registers a packet callback through VideoPlayer's static setter; only OnPacket does any
        // work.
        VideoPlayer.setCoreProvider(new PacketCallback() {

            @Override
            public void OnPacketInfo(long user_id, int type, long parentNodeId, int cmd) {

            }

            @Override
            public void OnPacket(long user_id, int type, byte[] param1, int size) {

                try {
                    // Decodes the whole byte array with the platform default charset and does not
                    // use size.
                    String decode = new String(param1);
                    String sssd = " received length:" + size + ",  " + decode + "";
                    if (TextUtils.isEmpty(decode)) {
                        return;
                    }

                    // Malformed JSON throws JSONException, which the catch below handles, so a bad
                    // packet only prints a stack trace.
                    JSONObject root = JSON.parseObject(decode);

                    JSONObject value = null;
                    // Only operation 113 is handled. It carries the Wi-Fi signal percentage for
                    // the player whose session id equals user_id, and negative values are
                    // ignored.
                    switch (root.getIntValue("Operation")) {
                        case 0:
                            break;
                        case 113:// 信号值
                            value = root.getJSONObject("Value");
                            int signal = value.getIntValue("Signal");
                            if (signal < 0) {
                                return;
                            }

                            // Only the first canvas whose player session id equals user_id is
                            // updated; the overlay shows the new value on that cell's next poll
                            // message.
                            for (int i = 0; i < canvases.length; i++) {
                                if (canvases[i].videoPlayer != null
                                        && canvases[i].videoPlayer.getSessionId() == user_id) {
                                    canvases[i].signalStrength = signal;
                                    return;
                                }
                            }
                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Releases the current ready canvases on a background thread. The Handler, created here on the
     * calling thread's Looper, then runs initPlayers and calls ls with null on that thread, so
     * this must be called from a Looper thread.
     */
    public void initAsync(Activity activity, List<HaiqoraPlayNode> list, int vender, boolean sound, ResultCallback ls) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                initPlayers(activity, list, vender, sound);
                ls.onResult(null);
                super.handleMessage(msg);
            }
        };

        runAsync(handler);
    }

    /**
     * Returns true for a second tap on the selected cell while clickCount is still 1. clickHandler
     * clears clickCount after 200 ms, so the 500 ms check never applies in practice. For example,
     * taps at t = 0 and t = 150 return true, but a tap at t = 300 starts a new first tap. A first
     * tap on a cell that is not selected does not arm the count; num is not read.
     */
    public boolean checkDoubleClick(int index, int num) {

        if (clickCount == 0 && currentIndex == index) {
            clickCount++;
            lastClickTime = System.currentTimeMillis();
            clickHandler.postDelayed(this, 200);
        } else if (clickCount == 1 && currentIndex == index) {
            long step = System.currentTimeMillis() - lastClickTime;
            if (step < 500) {
                String s = "click~~~~~~!!!count is " + clickCount;
                return true;
            } else
                clickCount = 0;
        }
        return false;

    }

    /**
     * Posted by checkDoubleClick through clickHandler; ends the double-tap window.
     */
    @Override
    public void run() {
        clickCount = 0;
    }


    /**
     * Returns in dual mode. The selected cell's zoom is reset even when the count does not change.
     * Otherwise the per-page count and page total are updated, the landscape selection is cleared
     * and the pages are rebuilt with autostart. For example, 10 channels at 9 per page give 9 / 9
     * + 1 = 2 pages.
     */
    public void setOnePageNum(int num) {
        if (dualMode) return;
        int index = currentIndex;
        canvases[index].pinchZoom.reset(soundEnabled);
        if (num == onePageNums) {
            return;
        }
        if (selectNumListener != null) {
            selectNumListener.onOnePageNumChanged(num);
        }

        onePageOneNum = false;
        onePageNums = num;
        pageCount = (totalCount - 1) / onePageNums + 1;
        landscapeSelected = false;
        if (stateChangeListener != null)
            stateChangeListener.onLandChanged(index, false);
        // The old layouts must be emptied here because rebuildPages only sees the new, empty
        // array; a canvas root still inside an old layout would have a parent, and Android's
        // addView rejects a view that already has one.
        for (int i = 0; i < pageLayouts.length; i++) {
            pageLayouts[i].removeAllViews();
        }
        pageLayouts = new RelativeLayout[pageCount];
        rebuildPages(true);
        // Keeps the selection inside the real channels after the page count changes.
        if (index > totalCount - 1) {
            index = totalCount - 1;
        }
        currentIndex = index;
        selectIndex(index);

    }


    public int gettotal() {
        return totalCount;
    }

    public int getOnePageNums() {
        return onePageNums;
    }

    public void settotal(int number) {
        this.totalCount = number;
    }

    public void setIndex(int index) {
        this.currentIndex = index;
    }

    public void setOnePageOneNum(int index) {
        onePageOneNum = true;

        // The previous per-page count is saved so a double tap or setOnePageNum(defaultOnePageNum)
        // can return to it.
        defaultOnePageNum = onePageNums;
        onePageNums = 1;
        // The number of slots stays the same: 2 pages of 4 become 8 pages of 1, so rebuildPages
        // keeps all 8 canvases. currentIndex is set first so the rebuilt pager opens on that
        // cell's page.
        pageCount = pageCount * defaultOnePageNum;
        currentIndex = index;

        // Emptied for the same reason as in setOnePageNum: the canvases must leave their old
        // parents before being added to the new layouts.
        for (int i = 0; i < pageLayouts.length; i++) {
            pageLayouts[i].removeAllViews();
        }

        pageLayouts = new RelativeLayout[pageCount];
        rebuildPages(true);
        String ds = "canvas length=" + canvases.length + ",onePageNums="
                + onePageNums + ",pageNums=" + pageCount
                + ",currentPage=" + currentPage + ",index=" + index;
        selectIndex(index);

    }

    /**
     * 选中某个通道
     *
     * @param index
     */
    public void selectIndex(int index) {
        if (currentIndex != index) {
            currentIndex = index;
            // The alarm update is called on stateChangeListener inside the selectChangeListener
            // check, so both listeners must be set before selection changes.
            if (selectChangeListener != null) {
                selectChangeListener.onSelectChanged(index);
                stateChangeListener.onAlarmChanged(index, hasAlarm(index));
            }
        }
        // The feature flags are reported on every call, even when the index does not change.
        if (stateChangeListener != null) {
            stateChangeListener.onSettingChanged(index, canvases[index].hasLightConfig());
            stateChangeListener.onExperienceChanged(index, canvases[index].isPrivacyEnabled());
            stateChangeListener.onGridChanged(index, canvases[index].hasSmartTrack());
        }
        // The page comes from the pager's current item, not from the index.
        currentPage = getCurrentItem();
        resetCanvasFlags();
        // The highlight is drawn only on multi-cell grids outside dual mode; resetCanvasFlags has
        // already cleared it on all cells.
        if (!dualMode && onePageNums != 1) {
            canvases[index].setSelected(true);
        }
        // 置顶
        canvases[index].getRootLayout().bringToFront();
    }

    /**
     * Restarts a ready cell from the given time: it releases the cell if it is playing, sets
     * isSelected to 1, hasPadding to 0 and startTime, then calls startPlayback. Synchronized on
     * this view; index is not range-checked.
     */
    public synchronized void setCanvasTime(int index, TDateTime time) {
        // With no canvases yet, before initPlayers, there is nothing to seek.
        if (canvases.length == 0) {
            return;
        }
        if (canvases[index].isSourceReady()) {
            canvases[index].started = false;
            if (canvases[index].isPlaying()) {

                canvases[index].releaseResources();
            }
            canvases[index].isSelected = 1;
            canvases[index].hasPadding = 0;
            canvases[index].startTime = time;
            canvases[index].startPlayback();
        }
    }

    public void refreshCurrent() {
        if (canvases[currentIndex].isSourceReady()) {
            canvases[currentIndex].asyncRefresh();
        }
    }

    // 重新播放当前画面
    public void restartCurrent() {
        // Delegates to stopChannel, which marks the cell STATE_ONE and applies it again rather
        // than leaving it stopped.
        if (canvases[currentIndex].isSourceReady()) {
            int index = currentIndex;
            stopChannel(index);
        }
    }

    /**
     * Marks the selected cell stopped on purpose and stops it on a background thread; see
     * stopChannelAsync.
     */
    public void reloadCurrent() {
        int index = currentIndex;
        stopChannelAsync(index);
    }

    /**
     * Marks the cell as starting, clears its failure timer, applies its display state and makes
     * sure the polling loop is running, so the new state is picked up.
     */
    public void stopChannel(int index) {
        canvases[index].flagA = false;
        stateCodes[index] = STATE_ONE;
        startTimes[index] = 0;
        canvases[index].applyDisplayState();
        startRefreshLoop();
    }

    // 暂停所有播放画面
    public void pauseAllPlayback() {
        // Only ready canvases are asked to pause; states and timers are left as they are.
        for (int i = 0; i < canvases.length; i++) {
            if (canvases[i].isSourceReady()) {
                canvases[i].pauseIfPlaying();
            }
        }
    }

    // 释放当前播放画面
    public void releaseCurrent() {
        // Calls togglePrivacy only for a ready cell that is playing or whose play state is
        // ERROR_CODE_6154.
        if (canvases[currentIndex].isSourceReady()
                && (canvases[currentIndex].isPlaying() || canvases[currentIndex]
                .getPlayState() == ERROR_CODE_6154)) {
            canvases[currentIndex].togglePrivacy();
        }
    }

    // 释放当前页所有画面，再次显示时可快速播放
    public void releaseVisibleChannels() {
        // Indices stay inside canvases because its length is pageCount × onePageNums.
        for (int i = currentPage * onePageNums; i < currentPage * onePageNums + onePageNums; i++) {
            releaseChannel(i);
        }
    }

    // 释放点 再次显示时可快速播放
    public void releaseChannel(int index) {
        // A cell whose play state is 1 is skipped. Others release their resources and then go
        // through stopChannel, which marks them STATE_ONE and applies them again.
        if (canvases[index].isSourceReady() && canvases[index].getPlayState() != ACTION_ONE) {

            try {
                if (canvases[index].isSourceReady()) {
                    canvases[index].releaseResources();
                    stopChannel(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Restarts the selected cell asynchronously only while it is ready and playing.
     */
    public void refreshCurrentPlayback() {
        if (canvases[currentIndex].isSourceReady()
                && canvases[currentIndex].isPlaying()) {
            canvases[currentIndex].asyncRestart();
        }
    }

    // 调整当前画面
    public void adjustCurrent(int left, int top) {
        if (canvases[currentIndex].isSourceReady()
                && canvases[currentIndex].isPlaying()) {
            canvases[currentIndex].setDevLight(left, top);
        }
    }

    // 快速重连断开的通道
    public void retryChannel(int index) {

        // Play state 6 gets an asyncRestart. Any other state clears flagA, sets isSelected to 1,
        // stores the current time in hasPadding and calls asyncReconnect.
        if (canvases[index].getPlayState() == 6) {
            canvases[index].asyncRestart();
        } else {
            canvases[index].flagA = false;
            canvases[index].isSelected = 1;
            canvases[index].hasPadding = System.currentTimeMillis();
            canvases[index].asyncReconnect();
        }
    }

    public void switchDisplayMode(int mode) {
        setDisplayMode(mode);
    }

    /**
     * Goes over indices 0 to onePageNums - 1, the first page, not the current one, and skips slots
     * past totalCount. Each ready cell runs asyncPlayWithCallback, whose result triggers
     * stopChannel.
     */
    public void stopAllChannels() {
        for (int i = 0; i < onePageNums; i++) {
            if (i < totalCount && canvases[i].isSourceReady()) {
                canvases[i].asyncPlayWithCallback(new CanvasCallback(i));
            }
        }
    }

    /**
     * Carries the cell index to the result; post queues stopChannel on this view's UI thread,
     * whatever thread delivers onResult.
     */
    public class CanvasCallback implements ResultCallback<VideoCanvas> {
        public int canvasIndex;

        public CanvasCallback(int canvasIndex) {
            this.canvasIndex = canvasIndex;
        }

        @Override
        public void onResult(VideoCanvas canvas) {
            post(new Runnable() {

                @Override
                public void run() {
                    stopChannel(canvasIndex);
                }

            });

        }

    }

    // 停止所有播放
    public void stopAll() {
        // Every ready cell is marked ACTION_FOUR, so updateView will not retry it. flagA is
        // cleared before stopPlay, and one failing cell does not stop the loop.
        for (int i = 0; i < canvases.length; i++) {
            if (canvases[i].isSourceReady()) {
                try {
                    stateCodes[i] = ACTION_FOUR;
                    canvases[i].flagA = false;
                    canvases[i].stopPlay();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
        // An empty message 0 has arg1 = 0 and arg2 = 0, so only cell 0's overlay is refreshed, to
        // the ready text with its background shown.
        updateHandler.sendEmptyMessage(0);
    }

    // 切换当前画面的开始/停止标志
    public void toggleStartStop() {
        // Only the selected cell can end up ready: its flag flips according to isRunning, and
        // every other cell is cleared.
        for (int i = 0; i < canvases.length; i++) {
            if (currentIndex != i) {
                canvases[i].ready = false;
                String s = "stop i " + i;

            } else {
                if (canvases[i].isRunning()) {
                    canvases[i].ready = false;
                    String s = "stop i " + i;
                } else {
                    canvases[i].ready = true;
                    String s = "start i " + i;
                }
            }
        }
    }

    /**
     * Turns the audio channel off on every cell but the selected one. The selected cell gets
     * setPptAudio(true, ...) only when it is not running; otherwise its channel is also turned
     * off.
     */
    public void applyPlayback(int fullPlayOrder, int pptOrder) {
        for (int i = 0; i < canvases.length; i++) {
            if (currentIndex != i) {
                canvases[i].setAudioChannel(false);

            } else {
                if (canvases[i].isRunning())
                    canvases[i].setAudioChannel(false);
                else
                    canvases[i].setPptAudio(true, fullPlayOrder, pptOrder);
            }
        }
    }

    /**
     * Fields are not zero-padded, so a month of 3 appears as "3".
     */
    public String formatDate(TDateTime xStart) {
        return xStart.iYear + "-" + xStart.iMonth + "-"
                + xStart.iDay;
    }

    /**
     * Ignored when no canvas exists at the selected index.
     */
    public void setCurrentNode(HaiqoraPlayNode currentNode) {
        if (null == canvases || canvases.length <= currentIndex)
            return;
        canvases[currentIndex].playNode = currentNode;
    }

    public HaiqoraPlayNode getCurrentNode() {
        return canvases[currentIndex].playNode;
    }

    /**
     * The given flag applies to the selected cell only; every other cell has audio turned off.
     */
    public void setIsAudio(boolean b) {
        for (int i = 0; i < canvases.length; i++) {
            if (currentIndex != i) {
                canvases[i].setAudioEnabled(false);

            } else {
                canvases[i].setAudioEnabled(b);

            }
        }
    }

    /**
     * False when the selected cell is not ready; otherwise true when its audio is not muted.
     */
    public boolean getAudio() {
        if (canvases[currentIndex].isSourceReady())
            return !canvases[currentIndex].isAudioMuted();
        else
            return false;
    }

    /**
     * 开启语音
     *
     * @param b
     */
    public void setCurrentAudio(boolean b) {
        // Ignored unless the selected cell is ready.
        if (canvases[currentIndex].isSourceReady())
            canvases[currentIndex].setAudioEnabled(b);
    }

    /**
     * Flips sound on the selected cell: a cell that is not muted gets sound off, a muted one gets
     * it on; every other cell gets sound off.
     */
    public void updateAudioState() {
        for (int i = 0; i < canvases.length; i++) {
            if (currentIndex != i) {
                canvases[i].setSoundEnabled(false);

            } else {
                if (!canvases[i].isAudioMuted())
                    canvases[i].setSoundEnabled(false);
                else
                    canvases[i].setSoundEnabled(true);
            }
        }
    }

    /**
     * Same pattern as applyPlayback, except the selected, non-running cell gets audio enabled and
     * its audio channel turned on.
     */
    public void updateAllMode() {
        for (int i = 0; i < canvases.length; i++) {
            if (currentIndex != i) {
                canvases[i].setAudioChannel(false);

            } else {
                if (canvases[i].isRunning())
                    canvases[i].setAudioChannel(false);
                else {
                    canvases[i].setAudioEnabled(true);
                    canvases[i].setAudioChannel(true);
                }

            }
        }
    }

    public void setPPT(boolean b) {
        if (canvases[currentIndex].isSourceReady()) {
            canvases[currentIndex].setAudioChannel(b);
        }
    }

    /**
     * The zoom is reset before the stream switch. The null check covers an empty slot, not an
     * index past the end of the array.
     */
    public void setMediaStreamType(int sharpness) {
        if (canvases[currentIndex] != null) {
            canvases[currentIndex].pinchZoom.reset(soundEnabled);
            canvases[currentIndex].switchChannel(sharpness);
        }

    }

    /**
     * Returns 1 when the selected slot is empty.
     */
    public int getStreamType() {
        if (canvases[currentIndex] != null) {
            return canvases[currentIndex].getCurrentStream();
        }
        return 1;
    }

    /**
     * 录制更改
     */
    public void toggleRecord() {

        // Play state 6 on a ready cell triggers retryChannel. Play state 2 toggles recording only
        // when refreshRecordState returns true.
        if (canvases[currentIndex].getPlayState() == 6) {
            if (canvases[currentIndex].isSourceReady())
                retryChannel(currentIndex);
        } else if (canvases[currentIndex].getPlayState() == ACTION_TWO) {
            try {
                if (canvases[currentIndex].refreshRecordState()) canvases[currentIndex].toggleRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * On a background thread, every ready canvas is marked ACTION_FOUR with flagA set and its
     * resources are released. An empty message then signals the handler, whose thread does the
     * follow-up work.
     */
    public void runAsync(Handler handler) {
        new Thread() {

            @Override
            public void run() {
                for (int i = 0; i < canvases.length; i++) {
                    if (canvases[i].isSourceReady()) {
                        try {
                            stateCodes[i] = ACTION_FOUR;
                            canvases[i].flagA = true;

                            canvases[i].releaseResources();
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                }
                handler.sendEmptyMessage(0);

            }
        }.start();
    }

    /**
     * 设置横竖屏
     */
    public void setLand(boolean b) {
        // Landscape always sets landscapeSelected; portrait leaves it as it was.
        this.landscapeMode = b;
        if (b) {
            landscapeSelected = true;
        }
        if (stateChangeListener != null) {
            stateChangeListener.onLandChanged(currentIndex, landscapeSelected);
        }

        // The sizes are cleared and refreshLayout is posted, so it runs later on the UI thread and
        // updateLayoutParams measures again for the new orientation.
        viewHeight = 0;
        viewWidth = 0;
        post(() -> refreshLayout());
    }

    /**
     * Called by the polling thread for each visible cell. A negative state or state 3 starts a
     * timer if none is running. A timer older than 6 seconds is cleared, a restart is posted, and
     * the cell is marked STATE_ONE. For example, a failure at t = 1000 stores 1000, and a poll at
     * t = 7100 sees 6100 > 6000 and restarts the cell.
     */
    private void updateView(int index, int state) {

        if (index >= stateCodes.length) {
            return;
        }

        // Cells stopped on purpose are not tracked or restarted.
        if (stateCodes[index] == ACTION_FOUR) {
            return;
        }

        // These errors are final: the code is stored and the cell is not retried.
        if (state == ERROR_USER || state == ERROR_PASSWORD
                || state == ERROR_TRAFFIC || state == ERROR_CODE_6154) {

            stateCodes[index] = state;
            return;
        }
        // A stored ACTION_TWELVE state triggers an immediate restart, posted so that it runs on
        // updateHandler's thread.
        if (stateCodes[index] == ACTION_TWELVE) {

            updateHandler.post(new CanvasStopTask(index));
        }
        long current = System.currentTimeMillis();
        if (state < ACTION_NONE || state == ACTION_THREE) { // 如果状态是错误或者连接失败
            if (startTimes[index] == 0) { // 开始时间是0，重置为当前时间
                startTimes[index] = current;
            }
        }

        // The != 0 test keeps a cell with no timer from matching, since the current time minus 0
        // is always over 6000.
        if (current - startTimes[index] > 6000 && startTimes[index] != 0) {
            startTimes[index] = 0;

            updateHandler.post(new CanvasStopTask(index));
            stateCodes[index] = STATE_ONE;
        }

    }

    /**
     * 设置状态监听接收器
     *
     * @param stateChangeListener
     */
    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * 设置显示监听接收器
     *
     * @param showListener
     */
    public void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * 设置抓拍监听接收器
     *
     * @param snapCallList
     */
    public void setSnapCallListner(SnapListener snapCallList) {
        this.snapCallback = snapCallList;
    }

    /**
     * Runs on updateHandler's thread. For a ready cell it sets STATE_ONE, clears the failure timer
     * and calls asyncRestart, so the cell is restarted, not left stopped.
     */
    public class CanvasStopTask implements Runnable {
        public int index;

        public CanvasStopTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            resetChannel(index);
        }

        /**
         * Synchronized on this task object; cells that are not ready are left unchanged.
         */
        public synchronized void resetChannel(int index) {
            if (canvases[index].isSourceReady()) {
                stateCodes[index] = STATE_ONE;
                startTimes[index] = 0;
                canvases[index].asyncRestart();
            }
        }
    }

    /**
     * Returns true when it started the selected cell and false when it stopped it. A cell in state
     * 4 or 0 is restarted through stopChannel and onSelectCancelled is sent. Any other state is
     * marked ACTION_FOUR, stopped and flagged with flagA.
     */
    public boolean togglePlay() {
        boolean open = true;

        if (canvases[currentIndex].getPlayState() == ACTION_FOUR
                || canvases[currentIndex].getPlayState() == ACTION_NONE) {
            stopChannel(currentIndex);
            if (selectNumListener != null) {
                selectNumListener.onSelectCancelled();
            }
        } else {
            try {
                // open is set false before stopPlay, so the call returns false even if stopping
                // throws.
                stateCodes[currentIndex] = ACTION_FOUR;
                open = false;
                canvases[currentIndex].stopPlay();
                canvases[currentIndex].flagA = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return open;
    }

    /**
     * Repeats the start/stop pass that rebuildPages runs with autoStart, for the current page and
     * without rebuilding the layouts.
     */
    public void updateVisiblePages() {
        for (int i = 0; i < canvases.length; i++) {
            if (i < totalCount) {
                if (i >= currentPage * onePageNums && i < currentPage * onePageNums + onePageNums) {
                    if (!canvases[i].isPlaying() && canvases[i].getPlayState() != VideoCanvas.STATE_DISCONNECTED && canvases[i].isSourceReady()) {
                        if (!canvases[i].started) {
                            stateCodes[i] = 1;
                            canvases[i].applyDisplayState();
                        }
                    }
                } else if (canvases[i].isPlaying()) {
                    try {
                        canvases[i].flagA = false;
                        canvases[i].stopPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Starts every real cell on the visible page, whether or not it is already playing, and clears
     * flagA on all cells.
     */
    public void reloadVisiblePages() {
        for (int i = 0; i < canvases.length; i++) {
            if (i >= currentPage * onePageNums && i < currentPage * onePageNums + onePageNums && i < totalCount) {
                stateCodes[i] = 1;
                canvases[i].applyDisplayState();
            }
            // Called once per cell, but startRefreshLoop returns at once after the first call
            // starts the loop.
            canvases[i].flagA = false;
            startRefreshLoop();
        }
    }

    public int getIndex() {
        return currentIndex;
    }

    /**
     * 设置点击监听
     *
     * @param touchCallback
     */
    public void setTouchListener(TouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public TouchCallback getTouchListener() {
        return touchCallback;
    }

    public boolean isLandscape() {
        return landscapeMode;
    }

    public boolean isCurrentPlaying() {
        return canvases[currentIndex].isRunning();
    }

    public boolean isCurrentLive() {
        return canvases[currentIndex].isPlaying();
    }

    /**
     * 是否连接状态
     */
    public boolean isCurrentConnected() {
        return canvases[currentIndex].isSourceReady();
    }


    /**
     * Null unless the selected cell is ready and playing.
     */
    public int[] getPlayRate() {

        if (canvases[currentIndex].isSourceReady()
                && canvases[currentIndex].isPlaying()) {
            return canvases[currentIndex].getStreamSize();
        }
        return null;
    }

    /**
     * Reads the selected cell's player directly, so it needs a player there.
     */
    public long getDataCount() {
        return canvases[currentIndex].videoPlayer.getFrameCount();
    }

    public VideoPlayer getPlayerCore() {
        if (null != canvases && canvases.length > currentIndex) {
            return canvases[currentIndex].videoPlayer;
        }
        return null;
    }

    public VideoCanvas getVideoCanvas() {
        if (null != canvases && canvases.length > currentIndex) {
            return canvases[currentIndex];
        }
        return null;
    }

    /**
     * A ready cell that is not playing shows a toast and returns false; a cell that is not ready
     * returns false silently.
     */
    public boolean toggleRecording() throws Exception {

        if (canvases[currentIndex].isSourceReady()) {
            if (canvases[currentIndex].isPlaying()) {
                canvases[currentIndex].toggleRecord();

                return true;
            }
            ToastUtil.show(context, R.string.s_only_play_record);
        }
        return false;
    }

    /**
     * Session id of the selected cell's player; the packet callback matches the same id.
     */
    public long getCurrentCamrea() {
        long id = 0;
        id = canvases[currentIndex].videoPlayer
                .getSessionId();
        return id;
    }

    /**
     * Changes only the in-memory alarmSetInfo and notifies stateChangeListener, which must be set.
     * bIfSetAlarm becomes 1 or 0, and the first notify entry is replaced with a STATE notification
     * carrying pushToken. The return value is false on every path; an out-of-range index or
     * missing alarm info does nothing.
     */
    public boolean setAlarmEnabled(int index, boolean enable) {
        boolean result = false;
        if (index >= canvases.length) {

        } else if (canvases[index].alarmSetInfo == null) {

        } else {
            canvases[index].alarmSetInfo.bIfSetAlarm = enable == false ? 0 : 1;
            NotifyStateInfo info = new NotifyStateInfo();
            info.notify_param = pushToken;
            info.notify_type = NotifyType.STATE;
            // A one-element array is created when the list is missing or empty; otherwise only
            // entry 0 is overwritten.
            if (canvases[index].alarmSetInfo.notifies == null || canvases[index].alarmSetInfo.notifies.length == 0) {
                canvases[index].alarmSetInfo.notifies = new NotifyStateInfo[1];
            }
            canvases[index].alarmSetInfo.notifies[0] = info;
            stateChangeListener.onAlarmChanged(index, hasAlarm(index));
        }
        return result;
    }

    /**
     * True only when the alarm is set to 1 and AppUtils.hasNotify finds a notification for
     * pushToken.
     */
    public boolean hasAlarm(int index) {
        return index < canvases.length && canvases[index].alarmSetInfo != null
                && canvases[index].alarmSetInfo.bIfSetAlarm == 1
                && AppUtils.hasNotify(context, canvases[index].alarmSetInfo, pushToken);
    }

    /**
     * Runs only while the selected cell is playing. Non-zero commands are limited to one per 500
     * ms through lastZoomTime, and command 0 is sent every time. For example, swipe moves at t =
     * 0, 100 and 600 send commands at 0 and 600.
     */
    public void sendPtzCommand(int command, int step) {

        if (canvases[currentIndex].isPlaying()) {
            if (command != 0) {
                long time = System.currentTimeMillis() - lastZoomTime;
                if (time > 500) {
                    lastZoomTime = System.currentTimeMillis();
                    canvases[currentIndex].videoPlayer.ptzControl(command, step); //调用解码器控制云台
                }
            } else {
                canvases[currentIndex].videoPlayer.ptzControl(command, step); //调用解码器控制云台
            }
        }
    }

    /**
     * Same throttling as sendPtzCommand, with the same shared timestamp, so calls to the two
     * methods limit each other.
     */
    public void sendPtzStep(int command, int step) {
        if (canvases[currentIndex].isPlaying()) {
            if (command != 0) {
                long time = System.currentTimeMillis() - lastZoomTime;
                if (time > 500) {
                    lastZoomTime = System.currentTimeMillis();
                    canvases[currentIndex].videoPlayer.ptzControl(command, step);
                }
            } else {
                canvases[currentIndex].videoPlayer.ptzControl(command, step); //调用解码器控制云台
            }
        }
    }

    /**
     * Unknown states give the stop text and ACTION_ONE gives an empty string. Each listed negative
     * code gets its own resource string.
     */
    public static String getErrorText(Context context,
                                      int state) {
        String str = context.getString(R.string.s_stop);
        switch (state) {
            case ACTION_NONE:
                str = context.getString(R.string.rs_eady);
                break;
            case ACTION_ONE:
                str = "";
                break;
            case ACTION_TWO:
                str = context.getString(R.string.s_stop);
                break;
            case ACTION_THREE:
                str = context.getString(R.string.s_connect_fail);
                break;
            case -13:
                return context.getString(R.string.s_max_channel);
            case -12:
                return context.getString(R.string.s_unsupport_device);
            case -11:
                str = context.getString(R.string.s_exception_error);
                break;
            case -10:
                return context.getString(R.string.s_no_data);
            case -9:
                return context.getString(R.string.s_net_error);

            default:
                return str;
        }

        return str;
    }

    /**
     * Uses the context field, so it needs initPlayers first. Unknown states fall back to the
     * connect-failure text, and ACTION_TWO gives an empty string, so a playing cell's overlay
     * starts with its stats.
     */
    public String getStateText(int state) {
        String errorText;
        switch (state) {
            case ACTION_ONE:
                errorText = context.getString(R.string.s_connecting);
                break;
            case ACTION_TWO:
                errorText = "";
                break;
            case ACTION_THREE:
                errorText = context.getString(R.string.s_connect_fail);
                break;
            case ACTION_FOUR:
                errorText = context.getString(R.string.s_stop);
                break;
            case ERROR_PASSWORD:
                errorText = context.getString(R.string.s_passworderro);
                break;
            case ERROR_USER:
                errorText = context.getString(R.string.s_usererro);
                break;
            case ERROR_REJECT_ACCESS:
                errorText = context.getString(R.string.s_NPC_D_MPI_MON_ERROR_REJECT_ACCESS);
                break;
            case ACTION_NONE:
                errorText = context.getString(R.string.rs_eady);
                break;
            case 10:
                errorText = context.getString(R.string.s_buffering);
                break;
            case 7:
                errorText = context.getString(R.string.s_stop);
                break;
            case ERROR_TRAFFIC:
                errorText = context.getString(R.string.traffic_recharge1);
                break;
            default:
                errorText = context.getString(R.string.s_connect_fail);
                break;
        }
        return errorText;
    }

    public void setChannelTouchListener(IntResultListener l) {
        this.channelTouchListener = l;
    }

    public IntResultListener getChannelTouchListener() {
        return channelTouchListener;
    }

    /**
     * 获取当前列表
     */
    public List<HaiqoraPlayNode> getCurrentNodeList() {
        return nodeList;
    }

    public StateChangeListener getStateChangeListener() {
        return stateChangeListener;
    }

    public Handler getRefreshListhandler() {
        return refreshHandler;
    }

    public void setRefreshListhandler(Handler refreshListhandler) {
        this.refreshHandler = refreshListhandler;
    }

    public ShowListener getShowListener() {
        return showListener;
    }

    /**
     * A cell that is ready but not playing shows a toast; a cell that is not ready does nothing.
     */
    public void screenShot() throws Exception {
        if (canvases[currentIndex].isSourceReady()) {
            if (canvases[currentIndex].isPlaying()) {
                canvases[currentIndex].snapshot();
            } else {
                Toast.makeText(context,
                        R.string.s_only_play_snap, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Saves a snapshot to the canvas's snapshotDir through the callback; a cell that is not
     * playing shows a toast instead.
     */
    public void captureSnapshot(SnapCallback callback) throws Exception {
        if (canvases[currentIndex].isSourceReady()) {
            if (canvases[currentIndex].isPlaying()) {
                canvases[currentIndex].snapshotSave(canvases[currentIndex].snapshotDir, callback);
            } else {
                Toast.makeText(context,
                        R.string.s_only_play_snap, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike captureSnapshot, failures go to the callback: the snapshot resource id when the cell
     * is not playing, 0 when it is not ready.
     */
    public void captureSnapshotForResult(SnapCallback callback) throws Exception {
        if (canvases[currentIndex].isSourceReady()) {
            if (canvases[currentIndex].isPlaying()) {
                canvases[currentIndex].snapshotPng(canvases[currentIndex].snapshotDir, callback);
            } else {
                callback.onFailed(R.string.s_only_play_snap);
            }
        } else {
            callback.onFailed(0);
        }
    }

    /**
     * The state is set before the thread starts, so the polling loop's updateView ignores the cell
     * from now on. The listener is told ACTION_FOUR on the calling thread, possibly before
     * stopPlay has finished.
     */
    public void stopChannelAsync(final int index) {
        stateCodes[index] = ACTION_FOUR;
        new Thread() {
            @Override
            public void run() {
                if (canvases[index].isSourceReady()) {
                    try {
                        canvases[index].stopPlay();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        }.start();

        notifyStateChanged(index, stateCodes[index]);
    }

    /**
     * Returns before any callback when stateChangeListener is null; otherwise one call sends seven
     * callbacks describing the cell.
     */
    public void notifyStateChanged(int index, int state) {
        String ds = index + "画面" + canvases[index].currentMedia + "状态是：" + state;

        if (stateChangeListener == null) {
            return;
        }
        stateChangeListener.onStateChanged(index, state,
                state == ACTION_TWO ? canvases[index].getStatsText()
                        : "", canvases[index].currentMedia, onePageNums);
        stateChangeListener.onPptChanged(index,
                canvases[index].isRunning());
        stateChangeListener.onPlayingChanged(index,
                state == STATE_TWO);
        stateChangeListener.onRecordChanged(index,
                canvases[index].refreshRecordState());
        stateChangeListener.onListenChanged(index,
                !canvases[index].isAudioMuted());
        stateChangeListener.onCaptureChanged(index,
                canvases[index].capturing);
    }

    public boolean isRun() {
        return running;
    }

    public void setRun(boolean isRun) {
        this.running = isRun;
    }

    /**
     * Starts the single polling thread unless one is marked running. Each pass goes through the
     * cells of the current page, sleeping 500 ms per cell in single view and 100 ms otherwise, so
     * a 4-cell page is polled about every 400 ms. Without a network connection it sleeps 500 ms
     * and checks again. The loop ends once running is false.
     */
    public void startRefreshLoop() {
        if (running)
            return;
        running = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    // 退出标志
                    synchronized (canvases) {
                        while (isRun()) {
                            if (application != null && NetworkUtils.isNetworkAvailable(application)) {
                                if (canvases == null) {
                                    continue;
                                }

                                // currentPage and onePageNums are read again at every pass, so
                                // page and grid changes take effect on the next pass.
                                int start = currentPage * onePageNums;
                                for (int i = start; i < start + onePageNums; i++) {
                                    if (onePageNums == 1) {
                                        Thread.sleep(500);
                                    } else if (onePageNums == 4) {
                                        Thread.sleep(100);
                                    } else
                                        Thread.sleep(100);
                                    if ((i >= canvases.length && i >= totalCount) || canvases[i] == null) {
                                        break;
                                    }
                                    int state = canvases[i].getPlayState();

                                    updateView(i, state);

                                    // Handled on the UI thread by updateHandler's what-0 branch,
                                    // with arg1 = cell index and arg2 = the state that updateView
                                    // just processed.
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.arg1 = i;
                                    msg.arg2 = state;
                                    updateHandler.sendMessage(msg);
                                }
                            } else {
                                Thread.sleep(500);
                            }
                        }
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        }.start();
    }


    /**
     * 翻页监听
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Starts the real, ready, not-started cells of the new page; unlike rebuildPages, this
         * pass does not check for disconnected cells. Cells off the page that are playing or busy
         * are stopped. The page's first cell is then selected and reported, and the indicator is
         * updated.
         */
        @Override
        public void onPageSelected(int position) {
            isScrolling = false;
            currentPage = position;
            for (int i = 0; i < canvases.length; i++) {
                if (i >= currentPage * onePageNums && i < currentPage * onePageNums + onePageNums) {
                    if (i < totalCount && !canvases[i].isPlaying() && canvases[i].isSourceReady()) {
                        if (!canvases[i].started) {
                            stateCodes[i] = 1;
                            canvases[i].applyDisplayState();
                        }
                    }
                } else if (canvases[i].isPlaying() || canvases[i].busy) {
                    try {
                        canvases[i].flagA = false;
                        canvases[i].stopPlay();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            selectIndex(currentPage * onePageNums);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(currentPage * onePageNums);
            }
            if (pageIndicatorView != null) {
                pageIndicatorView.updateIndicator(currentPage, pageCount);
            }
            // 单屏界面监听声音
            if (onePageNums == 1) {
                // In single view each page is one cell, so the new cell's zoom is reset.
                canvases[currentIndex].pinchZoom.reset(
                        soundEnabled);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

            // Set on every scroll-state change, including the return to idle; onPageSelected
            // clears it.
            isScrolling = true;
        }

    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Sends the device ids of nodeList, in list order, to queryAlarmSettings. The reply is handled
     * on the calling thread's Looper. Each returned device is stored on the first canvas whose
     * node has the same id, and onAlarmChanged is sent only for the selected cell.
     */
    @SuppressLint("HandlerLeak")
    public void queryAlarmSettings() {
        String[] dev_ids = null;
        if (nodeList != null && nodeList.size() > 0) {
            dev_ids = new String[nodeList.size()];
            for (int k = 0; k < nodeList.size(); k++) {
                dev_ids[k] = nodeList.get(k).getDevId();
            }
            WebSdkApi.getInstance().queryAlarmSettings(dev_ids, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseQueryAlarmSettings result = (ResponseQueryAlarmSettings) msg.obj;
                    // A header code of 200 with a non-empty device list counts as success; any
                    // other reply is only recorded in a local string.
                    if (result != null && result.h != null) {
                        if (result.h.e == 200
                                && result.b != null
                                && result.b.devs != null
                                && result.b.devs.length > 0) {
                            for (int i = 0; i < result.b.devs.length; i++) {
                                TAlarmSetInfor infor = TAlarmSetInfor
                                        .toTAlarmSetInfor(result.b.devs[i]);

                                for (int c = 0; c < canvases.length; c++) {
                                    if (canvases[c].playNode != null && infor.dev_id.equals(canvases[c].playNode.getDevId())) {
                                        canvases[c].alarmSetInfo = infor;
                                        if (currentIndex == c) {
                                            stateChangeListener.onAlarmChanged(c, hasAlarm(c));
                                        }
                                        break;
                                    }
                                }

                            }

                        } else {
                            String s = "查询报警布防失败!code=" + result.h.e;

                        }
                    } else {// 请求失败
                        String s = "查询报警布防失败! error=" + msg.what;

                    }
                    super.handleMessage(msg);
                }
            });
        }
    }

    public void setPageIndicatorView(HaiqoraPageIndicatorView pageIndicatorView) {
        this.pageIndicatorView = pageIndicatorView;
    }

    public HaiqoraPageIndicatorView getPageIndicatorView() {
        return pageIndicatorView;
    }

    public void setPageChangeListener(PageSelectListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setSelectChangeListener(SelectChangeListener selectchangeListener) {
        this.selectChangeListener = selectchangeListener;
    }

    public void setOnSelectNumListener(SelectNumListener selectNumListener) {
        this.selectNumListener = selectNumListener;
    }

    public void resetZoom() {
        // MATRIX scaling is set when a pinch starts in single view, so only then is the screen
        // scale applied again; the zoom scale is reset to 1 in either case.
        if (canvases[currentIndex].imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
            canvases[currentIndex].setScreenScale(soundEnabled);
        }

        canvases[currentIndex].pinchZoom.scale = 1.0f;
    }

    /**
     * Applies only to the selected cell.
     */
    public void setScreenScale(boolean screenScale) {
        canvases[currentIndex].setScreenScale(screenScale);
    }

    /**
     * Empty slots are skipped; selectIndex calls this before it highlights the newly selected
     * cell.
     */
    public void resetCanvasFlags() {
        for (int i = 0; i < canvases.length; i++) {
            if (canvases[i] != null) {

                canvases[i].setSelected(false);
            }
        }
    }

    /**
     * Any pending RefreshTask is always cancelled. With layout true, the polling loop is also
     * stopped and RefreshTask is scheduled after delayTime ms. setDisplayMode calls this with
     * false, 0, which only cancels.
     */
    public void scheduleRefresh(boolean layout, int delayTime) {
        isRefreshPending = layout;
        delayHandler.removeCallbacks(refreshTask);
        if (layout) {
            running = false;
            delayHandler.postDelayed(refreshTask, delayTime);
        }
    }
}
