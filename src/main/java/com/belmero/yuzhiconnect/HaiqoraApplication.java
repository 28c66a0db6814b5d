/*
 * Holds process-wide state for the app: the device node list given to setNodes, split into DVR and
 * camera lists and published to DeviceApi, plus a message list and an LRU cache of recording
 * playback URL responses. onCreate builds the cache and empty lists and installs the crash
 * handler. It calls initSdk only when the stored privacy flag is set; otherwise it turns off JPush
 * collection auth. A lifecycle callback counts started activities. On each return to the
 * foreground after the first launch, it compares the current language with the one saved when the
 * app went to the background and redoes push registration if it changed. getVisibleNodes,
 * collectUnsharedNodes and getSharedNodes all scan the same nodes list and group cameras under a
 * DVR by matching the camera's parent ID to the DVR's node ID.
 */
package com.belmero.yuzhiconnect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.Player.web.response.UserInfo;
import com.NorteNo.Realview.HaiqoraMessageInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.QueryFileUrlResponse;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.belmero.yuzhiconnect.listadapter.DeviceListAdapter;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;

import app.client.core.module.device.ble.BleManager;
import app.account.AccountManager;
import app.account.DeviceApi;
import app.base.ActivityStack;
import app.util.LogUtils;
import app.util.NodeUtils;
import app.module.core.NodeInfo;
import app.core.CrashHandler;
import app.push.util.PushUtils;
import app.player.PlayerConfig;
import app.player.VideoPlayer;
import app.AppConfig;
import app.client.WebSdkApi;
import com.raizlabs.android.dbflow.config.FlowConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Application，用于缓存设备节点等信息
 */
public class HaiqoraApplication extends Application {
    /**
     * Full node list as last passed to setNodes, or an empty list from onCreate until then;
     * getNodes hands out a copy made by NodeUtils.copyNodeList, while getAllNodes returns this
     * list itself.
     */
    private List<HaiqoraPlayNode> nodes;
    private ArrayList<HaiqoraMessageInfo> messages;
    /**
     * Rebuilt by every setNodes call and null before the first one; a top camera is placed in both
     * this list and cameraNodes.
     */
    private List<HaiqoraPlayNode> dvrNodes;
    private List<HaiqoraPlayNode> cameraNodes;
    /**
     * Created in initSdk and replaceable through setSdkClient; stays null while initSdk has not
     * run, for example when privacy was not agreed at startup.
     */
    public static PlayerConfig sdkClient;
    public LruCache<String, QueryFileUrlResponse> fileUrlCache;//缓存某piv某段录像的播放url的地址
    public static Context appContext;

    /**
     * Number of activities started but not yet stopped, kept by the callbacks in
     * registerActivityCallbacks.
     */
    private static int activeActivityCount = 0;
    /**
     * Language code recorded when the last started activity stopped or when applyLanguageChange
     * saw a change; empty in a fresh process.
     */
    private static String currentLanguage = "";

    private static final String FIRST_LAUNCH_KEY = "first_launch";
    /**
     * Overwritten in onCreate from the "app_config" preferences, where a missing key reads as
     * true.
     */
    private boolean firstLaunch = true;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // The static ClassicsHeader texts are reassigned from this context's resources
                // every time a header is built, so they follow the locale of the context creating
                // the layout.
                ClassicsHeader.REFRESH_HEADER_PULLDOWN = context.getString(R.string.header_pulldown);
                ClassicsHeader.REFRESH_HEADER_REFRESHING = context.getString(R.string.header_refreshing);
                ClassicsHeader.REFRESH_HEADER_LOADING = context.getString(R.string.header_loading);
                ClassicsHeader.REFRESH_HEADER_RELEASE = context.getString(R.string.header_release);
                ClassicsHeader.REFRESH_HEADER_FINISH = context.getString(R.string.header_finish);
                ClassicsHeader.REFRESH_HEADER_FAILED = context.getString(R.string.header_failed);
                ClassicsHeader.REFRESH_HEADER_LASTTIME = context.getString(R.string.header_lasttime);
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Same as the header: the static footer texts are refreshed from the given context
                // on each footer creation.
                ClassicsFooter.REFRESH_FOOTER_PULLUP = context.getString(R.string.footer_pullup);
                ClassicsFooter.REFRESH_FOOTER_RELEASE = context.getString(R.string.footer_release);
                ClassicsFooter.REFRESH_FOOTER_LOADING = context.getString(R.string.footer_loading);
                ClassicsFooter.REFRESH_FOOTER_REFRESHING = context.getString(R.string.footer_refreshing);
                ClassicsFooter.REFRESH_FOOTER_FINISH = context.getString(R.string.footer_finish);
                ClassicsFooter.REFRESH_FOOTER_FAILED = context.getString(R.string.footer__failed);
                ClassicsFooter.REFRESH_FOOTER_ALLLOADED = context.getString(R.string.footer__all_load);
                //指定为经典Footer
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    /**
     * Pre-decrement, so the caller sees the new count; with one started activity, a stop returns
     * 0.
     */
    public static int decrementActivityCount() {
        return --activeActivityCount;
    }

    /**
     * Post-increment, so the caller sees the count before this start; going from 0 to 1 returns 0,
     * which is how onActivityStarted detects a move to the foreground.
     */
    public static int incrementActivityCount() {
        return activeActivityCount++;
    }

    public static boolean isFirstLaunch(HaiqoraApplication instance) {
        return instance.firstLaunch;
    }

    public static boolean setFirstLaunch(HaiqoraApplication instance, boolean value) {
        instance.firstLaunch = value;
        return value;
    }

    public static void syncLanguage(Context context) {
        applyLanguageChange(context);
    }

    public static String setCurrentLanguage(String value) {
        currentLanguage = value;
        return value;
    }

    public static String getLanguageOf(Context context) {
        return languageCode(context);
    }

    /**
     * Called from onCreate after loadFirstLaunchFlag, so firstLaunch already holds the stored
     * value when the first activity starts.
     */
    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // True only when no other activity was started, i.e. the app is coming to the
                // foreground.
                if (incrementActivityCount() == 0) {
                    // In a new process currentLanguage is still empty, so the first foreground
                    // after a non-first launch always finds a difference and re-registers push;
                    // for example "" against "en".
                    if (!isFirstLaunch(HaiqoraApplication.this)) {
                        syncLanguage(activity);
                    } else {
                        // On the very first launch the language check is skipped; the flag is
                        // persisted as false so later process starts take the sync branch.
                        SharedPreferences prefs = getSharedPreferences("app_config", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(FIRST_LAUNCH_KEY, false);
                        editor.apply();
                        setFirstLaunch(HaiqoraApplication.this, false);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the last started activity stops, the language is saved so the next
                // foreground can tell whether it changed in between.
                if (decrementActivityCount() == 0) {
                    setCurrentLanguage(getLanguageOf(activity));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Push registration is redone only when the language code differs from the saved one;
     * TextUtils.equals also treats two nulls as equal.
     */
    private static void applyLanguageChange(Context context) {
        String newLanguage = languageCode(context);
        if (!TextUtils.equals(currentLanguage, newLanguage)) {
            PushUtils.registerUserPush(context);
            currentLanguage = newLanguage;
        }
    }

    /**
     * Reads the configuration's locale field and collapses any language code ending in "zh" to
     * "zh".
     */
    private static String languageCode(Context context) {
        Locale displayLanguage = context.getResources().getConfiguration().locale;
        String code = displayLanguage.getLanguage();
        return code.endsWith("zh") ? "zh" : code;
    }

    /**
     * Order matters: SDK settings such as the hostname-verifier options are applied before init2,
     * the login-expired listener is set after init, credentials are loaded before DBFlow starts,
     * and push is initialised last and only with privacy consent.
     */
    public static void initSdk(Application app) {
        WebSdkApi.sdkInitialized = false;

        VideoPlayer.connectTimeoutSec = 7;

        // BLE support is enabled before a BLE node is registered with the manager.
        BleManager.getInstance().setEnabled(true);
        //BLE初始化
        BleManager.register(new NodeInfo(app, "BLE"));

        NodeUtils.appName= app.getString(R.string.app_names_);
        WebSdkApi.customVerifierOnly = true;
        WebSdkApi.setHostnameVerifier(null);
        WebSdkApi.getInstance().init2(app);

        // Runs when the web SDK reports an expired login. It clears the stored user, shows a
        // toast, finishes every activity in ActivityStack, marks the account logged out and saves
        // that state, then opens the login screen.
        WebSdkApi.getInstance().setLoginExpiredListener((context) -> {
                    UserInfo.setUserInfo(app, null);

                    Toast.makeText(app, R.string.s_note_login_again, Toast.LENGTH_SHORT).show();

                    //登录过期,重新登录
                    ActivityStack.getInstance().finishAll();
                    AccountManager.loggedIn = false;
                    AccountManager.saveCredentials(app.getApplicationContext());

                    Intent intent = new Intent(app.getApplicationContext(), HaiqoraUserLoginActivity.class);

                    // The intent is started from the application context, not from an activity,
                    // which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.getApplicationContext().startActivity(intent);//跳转到登录页面
                }
        );

        // 10 * 1000 gives a 10 second read timeout in milliseconds.
        VideoPlayer.readTimeoutMs = 10 * 1000;
        AppConfig.logEnabled = true;
        // Device logs go into a DevLog folder under the app base directory.
        NodeUtils.devLogDir = AppConfig.getBaseDir(app) + "/DevLog/";

        sdkClient = new PlayerConfig();

        AccountManager.loadCredentials(app);

        FlowConfig flowConfig = new FlowConfig.Builder(app)
                .openDatabasesOnInit(true)
                .build();
        FlowManager.init(flowConfig);

        if (PushUtils.isPrivacyAgreed(app)) {
            // Handler() binds to the calling thread's looper, here the main thread from onCreate;
            // 2 * 1000 delays push setup by 2000 ms.
            new Handler().postDelayed(() -> PushUtils.initPush(app), 2 * 1000);
        }
    }

    /**
     * Reads the flag that onActivityStarted writes to the same "app_config" file.
     */
    private void loadFirstLaunchFlag() {
        SharedPreferences prefs = getSharedPreferences("app_config", MODE_PRIVATE);
        firstLaunch = prefs.getBoolean(FIRST_LAUNCH_KEY, true);
    }

    /**
     * Copies the thumbnail file's last-modified time in milliseconds into the node; if the file is
     * absent, the node keeps its previous time.
     */
    private void updateThumbnailTime(HaiqoraPlayNode node) {
        File file = new File(node.getImgThumbPath());
        if (file.exists()) {
            node.setImgTime(file.lastModified());
        }
    }

    /**
     * listMode true selects the big-image row type; false selects the small-image one.
     */
    public void assignItemType(HaiqoraPlayNode node) {
        if (AccountManager.listMode) {
            node.setItemType(DeviceListAdapter.ITEM_TYPE_BIG_IMG);
        } else {
            node.setItemType(DeviceListAdapter.ITEM_TYPE_SMALL_IMG);
        }
    }

    /**
     * Keeps the given list by reference and reclassifies it. For example [DVR A, camera B, top
     * camera C] gives DVR [A, C] and camera [B, C]; nodes of none of these kinds are left out of
     * both. A null list fails at size().
     */
    public void setNodes(List<HaiqoraPlayNode> nodes) {
        this.nodes = nodes;
        dvrNodes = new ArrayList<>();
        cameraNodes = new ArrayList<>();
        for (int i = 0; i < this.nodes.size(); i++) {
            HaiqoraPlayNode node = this.nodes.get(i);
            if (node.isTopCamera()) {
                dvrNodes.add(node);
                cameraNodes.add(node);
            } else if (node.IsDvr()) {
                dvrNodes.add(node);
            } else if (node.isCamera()) {
                cameraNodes.add(node);
            }
        }
        DeviceApi.setDvrNodes(dvrNodes);
        DeviceApi.setCameraNodes(cameraNodes);
    }

    public void setSdkClient(PlayerConfig sdkClient) {
        HaiqoraApplication.sdkClient = sdkClient;
    }

    /**
     * Forcing fontScale to 1 before super.attachBaseContext makes the application context ignore
     * the system font-size setting.
     */
    @Override
    public void attachBaseContext(Context base) {
        Configuration cfg = base.getResources().getConfiguration();
        cfg.fontScale = 1;
        Context newBase = base.createConfigurationContext(cfg);
        super.attachBaseContext(newBase);
    }

    public ArrayList<HaiqoraMessageInfo> getMessages() {
        return this.messages;
    }

    public LruCache<String, QueryFileUrlResponse> getFileUrlCache() {
        return this.fileUrlCache;
    }

    public List<HaiqoraPlayNode> getNodes() {
        return NodeUtils.copyNodeList(this.nodes);
    }

    public List<HaiqoraPlayNode> getCameraNodes() {
        return this.cameraNodes;
    }


    /**
     * Builds a flattened tree. Each DVR is followed by its child cameras when its expansion flag
     * is set. index 0, 1 and 2 pick isExanble, isExanble2 and isExanble3; any other index leaves
     * every DVR collapsed. Cameras whose parent ID is empty or "0" are listed at top level; other
     * cameras appear only under an expanded DVR.
     */
    public synchronized List<HaiqoraPlayNode> getVisibleNodes(int index) {
        List<HaiqoraPlayNode> ret = new ArrayList();
        for (int i = 0; i < this.nodes.size(); i++) {
            HaiqoraPlayNode node = this.nodes.get(i);
            if (node.IsDvr()) {
                ret.add(node);
                boolean isExpand = false;
                switch (index) {
                    case 0: {
                        isExpand = node.isExanble;
                        break;
                    }
                    case 1: {
                        isExpand = node.isExanble2;
                        break;
                    }
                    case 2: {
                        isExpand = node.isExanble3;
                        break;
                    }
                    default:
                        break;
                }
                if (isExpand) {
                    for (int j = 0; j < this.nodes.size(); j++) {
                        HaiqoraPlayNode currentNode = this.nodes.get(j);
                        // Each matching child is marked parentIsDvr so callers can render it as
                        // nested; the inner scan makes the method quadratic in the node count.
                        if ((currentNode.getParentId().equals(node.getNode().dwNodeId)) && (currentNode.isCamera())) {
                            currentNode.parentIsDvr = true;
                            ret.add(currentNode);
                        }
                    }
                }
            } else if (node.isCamera() && (TextUtils.isEmpty(node.getParentId()) || "0".equals(node.getParentId()))) {
                ret.add(node);
            }
        }
        return ret;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);

        //设置缓存io数据大小
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 16);
        // Plain LruCache counts each entry as size 1, so this value caps the number of cached
        // entries. For example, a 256 MB heap gives 16,777,216.
        fileUrlCache = new LruCache(cacheSize);

        appContext = this;

        //初始化异常捕获工具
        CrashHandler.getInstance().init(this);
        nodes = new ArrayList<>();
        setMessages(new ArrayList<HaiqoraMessageInfo>());

        // Mode 0 is MODE_PRIVATE; IS_AGREE defaults to false, so without a stored consent initSdk
        // is skipped.
        SharedPreferences prefs = getSharedPreferences("showPolicyPrivacy", 0);
        boolean privacyAgreed = prefs.getBoolean("IS_AGREE", false);
        if (privacyAgreed) {
            initSdk(this);
        } else {
            JCollectionAuth.setAuth(appContext, false);
        }

        // The flag must be loaded before the callbacks can fire on the first activity start.
        loadFirstLaunchFlag();
        registerActivityCallbacks();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LogUtils.info("MyApplication:onTerminate");
    }

    /**
     * Lists DVRs and top cameras whose share_state is not 1. Each DVR gets its child cameras, each
     * with a refreshed thumbnail time and parentIsDvr set, as its children; a top camera gets a
     * one-item children list holding itself. Row types follow listMode, and the result is sorted
     * or filtered by DeviceApi.filterNodes with listSort.
     */
    public synchronized List<HaiqoraPlayNode> collectUnsharedNodes(Context context) {
        List<HaiqoraPlayNode> ret = new ArrayList();
        for (int i = 0; i < this.nodes.size(); i++) {
            HaiqoraPlayNode node = this.nodes.get(i);
            if ((node.IsDvr()) && (node.share_state != 1)) {
                ret.add(node);
                assignItemType(node);
                List
                        <HaiqoraPlayNode> children = new ArrayList();
                for (int j = 0; j < this.nodes.size(); j++) {
                    HaiqoraPlayNode currentNode = this.nodes.get(j);
                    if (currentNode.getParentId().equals(node.getNode().dwNodeId) && currentNode.isCamera()) {
                        updateThumbnailTime(currentNode);
                        currentNode.parentIsDvr = true;
                        children.add(currentNode);
                    }
                }
                node.setChildren(children);
            } else if ((node.isTopCamera()) && (node.share_state != 1)) {
                updateThumbnailTime(node);
                node.parentIsDvr = false;
                ret.add(node);
                assignItemType(node);
                List
                        <HaiqoraPlayNode> children = new ArrayList();
                children.add(node);
                node.setChildren(children);
            }
        }
        return DeviceApi.filterNodes(context, AccountManager.listSort, ret);
    }

    public List<HaiqoraPlayNode> getDvrNodes() {
        return this.dvrNodes;
    }

    public List<HaiqoraPlayNode> getAllNodes() {
        return this.nodes;
    }

    public PlayerConfig getSdkClient() {
        return sdkClient;
    }

    /**
     * Lists only DVRs and top cameras with share_state 1, in list order; unlike
     * collectUnsharedNodes it sets no children or item types and skips DeviceApi filtering.
     */
    public synchronized List<HaiqoraPlayNode> getSharedNodes(Context context) {
        List
                <HaiqoraPlayNode> ret = new ArrayList();
        for (int i = 0; i < this.nodes.size(); i++) {
            HaiqoraPlayNode node = this.nodes.get(i);
            if ((node.IsDvr()) && (node.share_state == 1)) {
                ret.add(node);
            } else {
                if (!node.isTopCamera() || node.share_state != 1) {
                    continue;
                }
                ret.add(node);
            }
        }
        return ret;
    }

    public void setMessages(ArrayList<HaiqoraMessageInfo> messages) {
        this.messages = messages;
    }
}
