/*
 * Shows the signed-in user's devices in a RecyclerView under an auto-flipping banner, and keeps
 * each card's online state and recent alarms current. A list request from onRefresh or
 * fetchDeviceList returns to listHandler, and handleDeviceListResponse stores the converted nodes
 * in the application. updateDeviceList then rebuilds playNodes from the application, and the list
 * response also starts the online-state query and the alarm query. Both queries write into the
 * application's node objects and redraw through refreshIfIdle only once both devStateQuerying and
 * alarmQuerying are false. refreshHandler and the single devStateRunnable form a polling chain
 * that runs between onResume and onPause, while EventBus events trigger reloads, node edits and
 * share prompts.
 */
package com.belmero.yuzhiconnect.view.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.Player.Source.TDateTime;
import com.Player.web.response.AlarmInfo;
import com.Player.web.response.DevItemInfo;
import com.Player.web.response.ResponseBaseDictionary;
import com.Player.web.response.ResponseDevList;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.NorteNo.Beans.CloudOrder;
import com.NorteNo.Beans.DevState1;
import com.NorteNo.Realview.AppImage;
import com.NorteNo.Realview.HaiqoraMessageInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.QueryFileUrlRequest;
import com.NorteNo.Realview.QueryFileUrlResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.HaiqoraSimpleSwipeRefreshLayout;
import com.belmero.yuzhiconnect.listadapter.DeviceListAdapter;
import com.belmero.yuzhiconnect.pushserver.HaiqoraAlarmMessage;
import com.belmero.yuzhiconnect.view.HaiqoraCustomCaptureActivity;
import com.belmero.yuzhiconnect.view.HaiqoraLaunchActivity;
import com.belmero.yuzhiconnect.view.HaiqoraScanQRCodeActivity;
import com.belmero.yuzhiconnect.view.MessageDetailActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraPayYunServiceActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraWebActivity;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraAcAlertSettings;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraDvrSetActivity;
import com.belmero.yuzhiconnect.view.dvr.add.ble.BleSearchActivity;
import com.belmero.yuzhiconnect.view.dvr.share.ShareDevicePermissionSettings;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayActivity;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayBackActivity;
import com.belmero.yuzhiconnect.view.realview.MessagePlayActivity;

import app.client.WebSdkApi;
import app.camera.control.FileLogger;
import app.account.AccountManager;
import app.account.Callbacks;
import app.account.DeviceApi;
import app.base.BaseFragment;
import app.base.callback.PermissionCallback;
import app.base.callback.PermissionCallbackAdapter;
import ui.dialog.ProgressDialog;
import ui.dialog.MessageDialog;
import app.common.util.DisplayUtils;
import app.util.NetworkUtils;
import app.util.NodeUtils;
import app.client.PrefsUtil;
import app.player.adapter.ImagePagerAdapter;
import app.player.adapter.PlayNodeCallback;
import app.core.Constants;
import app.core.Throttle;
import app.model4.PlayNodeRequest;
import app.model4.SessionStub;
import app.push.util.PushUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Also implements AdapterView.OnItemLongClickListener, but the RecyclerView's long presses arrive
 * through the adapter listener set in initRecyclerView, which opens the settings sheet instead of
 * the delete dialog.
 */
public class HaiqoraFgDevListManager extends BaseFragment
        implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemLongClickListener {

    /**
     * Passed with the tapped view's id to Throttle.isRepeat in handleItemChildClick; when that
     * call reports a repeat, the tap is dropped before any action runs.
     */
    private static final int CLICK_INTERVAL = 1000;

    /**
     * Filled by ButterKnife; initViews uses mRecyclerView and tv_device_list directly, so binding
     * must be complete before initViews runs.
     */
    @BindView(R.id.id__lvLive)
    public RecyclerView mRecyclerView;
    @BindView(R.id.rl_list)
    public View rl_list;
    @BindView(R.id.tv_device_list)
    public TextView tv_device_list;
    private HaiqoraSimpleSwipeRefreshLayout swipeRefreshLayout;
    private Activity activity;
    public HaiqoraApplication application;
    /**
     * Rows shown by the adapter. updateDeviceList replaces this list rather than mutating it, and
     * both query methods build their device-id lists from it. A query that runs before the first
     * load therefore finds it empty and sends nothing.
     */
    public List<HaiqoraPlayNode> playNodes = new ArrayList<>();
    private View rootView2;
    private DeviceListAdapter deviceAdapter;
    private ProgressDialog confirmDialog;
    private ImageButton scanButton;
    private ImageButton addButton;
    public PopupWindow listModePopup;
    public PopupWindow addDevicePopup;
    public MessageDialog shareConfirmDialog;
    public LinearLayout pageIndicator;
    public RadioGroup modeRadioGroup;
    private ProgressDialog bottomDialog;


    /**
     * Created in setupBanner; showBannerImages writes into it, so setupBanner must run before any
     * showBannerImages call.
     */
    public ImagePagerAdapter bannerAdapter;

    public static final int SPAN_COUNT = 2;

    public PlayNodeCallback callback;
    /**
     * Single shared instance, so removeCallbacks in scheduleDevStateRefresh and onPause can cancel
     * a pending post by identity.
     */
    public DevStateRunnable devStateRunnable = new DevStateRunnable();
    /**
     * Lets refreshHandler chain the next poll; set by scheduleDevStateRefresh and cleared in
     * onPause and onDestroy.
     */
    public boolean autoRefreshEnabled = false;
    /**
     * True from the moment a poll is scheduled until its reply is handled. While it is set,
     * refreshIfIdle skips redraws and refreshHandler does not reschedule.
     */
    public boolean devStateQuerying = false;
    /**
     * Guards queryDeviceAlarms against overlapping requests and also holds back refreshIfIdle
     * until the alarm reply is handled.
     */
    public boolean alarmQuerying = false;

    public void setCallback(PlayNodeCallback callback) {
        this.callback = callback;
    }

    public PlayNodeCallback getCallback() {
        return callback;
    }

    /**
     * Builds the banner's auto-advance. Every page selection queues one flip 3000 later, and the
     * flip selects the next page, which queues the next flip, so the chain keeps itself going.
     * Only a drag removes pending flips. Cached images are shown at once, and the server list
     * replaces them when it arrives.
     */
    public void setupBanner(ViewPager viewPager, LinearLayout pageIndicator) {
        // 轮播图自动翻到下一页
        Runnable flipToNextPage = () -> {
            // A flip that fires while the fragment is not resumed does nothing and queues nothing.
            // The chain then waits until the next page selection.
            if (isResumed()) {
                // Wraps to the first page after the last one. With 3 pages and current item 2, (2
                // + 1) % 3 = 0.
                int i = (viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount();
                viewPager.setCurrentItem(i);
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the dot whose index equals the selected page and whitens the rest.
                // This assumes every child of pageIndicator is an ImageView, which
                // showBannerImages ensures.
                if (pageIndicator != null) {
                    FileLogger.logBlue("onPageSelected", "position:" + position);
                    for (int i = 0; i < pageIndicator.getChildCount(); i++) {
                        ImageView imageView = (ImageView) pageIndicator.getChildAt(i);
                        if (position == i) {
                            imageView.setImageResource(com.belmero.yuzhiconnect.R.drawable.circle_theme);
                        } else {
                            imageView.setImageResource(com.belmero.yuzhiconnect.R.drawable.circle_white);
                        }
                    }
                }
                // Adds a new pending flip without removing one that is already queued; only the
                // drag branch below clears pending flips.
                viewPager.postDelayed(flipToNextPage, 3000);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // A user drag cancels every queued flip of this runnable. The onPageSelected that
                // follows the swipe starts the chain again.
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    viewPager.removeCallbacks(flipToNextPage);
                }
            }
        });
        bannerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(bannerAdapter);
        // The last banner saved in prefs is drawn immediately, so the header is not blank while
        // the request runs. If the stored value is null, showBannerImages falls back to the
        // bundled drawables.
        PrefsUtil settingsStore = PrefsUtil.of(requireActivity());
        showBannerImages((AppImage) settingsStore.read("AppImage"));
        AccountManager.getBannerImages(
                new Callbacks.SimpleCallback<List<AppImage>, Integer>() {
                    @Override
                    public void onSuccess(List<AppImage> appImages) {
                        // Only the first entry whose key is "banner" is saved and shown. A failure
                        // or a missing entry leaves the cached or default images in place.
                        for (int i = 0; i < appImages.size(); i++) {
                            if ("banner".equals(appImages.get(i).key)) {
                                settingsStore.write("AppImage", appImages.get(i));
                                showBannerImages(appImages.get(i));
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Integer integer) {

                    }
                });
        // Starts the first flip; later flips come from onPageSelected.
        viewPager.postDelayed(flipToNextPage, 3000);
        // Stores the runnable on the view so code that holds the ViewPager can reach the pending
        // flip.
        viewPager.setTag(flipToNextPage);
    }

    /**
     * Chooses banner images for the device locale. A Chinese locale keeps URLs tagged "zh-CN" and
     * any other locale keeps "en". For example, urls tagged [en, zh-CN, en] on an English device
     * give two URLs. The list mixes URL strings and drawable ids, hence Object.
     */
    private void showBannerImages(AppImage appImage) {
        List<Object> list = new ArrayList<>();
        boolean lang_cn = NetworkUtils.isChineseLocale(requireContext());
        Integer ad1 = R.drawable.ad1;
        Integer ad2 = R.drawable.ad2;
        if (appImage != null && appImage.urls != null) {
            for (int i = 0; i < appImage.urls.length; i++) {
                if (lang_cn) {
                    if ("zh-CN".equals(appImage.urls[i].lang))
                        list.add(appImage.urls[i].url);
                } else {
                    if ("en".equals(appImage.urls[i].lang))
                        list.add(appImage.urls[i].url);
                }
            }
            // Server data with no entry for this locale falls back to the same two local drawables
            // as the no-data case.
            if (list.isEmpty()) {
                list.add(ad2);
                list.add(ad1);
            }
        } else {
            list.add(ad2);
            list.add(ad1);
        }
        //设置圆点
        if (pageIndicator != null) {
            pageIndicator.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(requireContext());
                if (i == 0) {
                    imageView.setImageResource(com.belmero.yuzhiconnect.R.drawable.circle_theme);
                } else {
                    imageView.setImageResource(com.belmero.yuzhiconnect.R.drawable.circle_white);
                }
                pageIndicator.addView(imageView, i);
            }
        }
        bannerAdapter.setImages(requireContext(), list);
    }

    /**
     * Collects the distinct, non-empty umids of nodes in playNodes whose dev_type is not 10 and
     * asks the server for their online state. Each returned state is copied into every node of
     * application.getAllNodes with a matching umid, so nodes that are not shown can be updated
     * too. The handler then clears devStateQuerying, continues the polling chain and tries a
     * redraw.
     */
    @SuppressLint("HandlerLeak")
    public void queryDeviceOnlineState() {
        devStateQuerying = true;
        FileLogger.logBlue("getDevState", "获取设备在线状态");
        WebSdkApi websdk = WebSdkApi.getInstance();
        List<String> devs = new ArrayList<>();
        for (int i = 0; i < playNodes.size(); i++) {
            String umid = playNodes.get(i).umid;
            // Several nodes can carry the same umid. For example, umids [A, A, B] produce devs [A,
            // B].
            if (!devs.contains(umid)) {
                if (!TextUtils.isEmpty(umid)) {
                    if (playNodes.get(i).dev_type != 10) {
                        devs.add(umid);
                    }
                }
            }
        }
        // Serialised as an object with one array, e.g. {"devs":["A","B"]}.
        Map<String, Object> map = new HashMap<>();
        map.put("devs", devs);
        com.google.gson.Gson writer = new com.google.gson.Gson();
        String jsonOutput = writer.toJson(map);
        System.out.println("jsonOutput = " + jsonOutput);
        // With no ids, no request is sent and refreshHandler gets no message. The 30-second chain
        // stops here until scheduleDevStateRefresh is called again from onResume or a list load.
        if (!devs.isEmpty()) {
            websdk.queryNodeDetails(
                    235,
                    jsonOutput,
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            ResponseBaseDictionary vsp = (ResponseBaseDictionary) msg.obj;
                            // A missing or non-200 reply updates nothing, but the code below still
                            // clears the flag and keeps the chain going.
                            if (vsp == null || vsp.h == null || vsp.h.e != 200 || vsp.b == null) {
                            } else {
                                String body = vsp.b.toString();
                                JSONObject jsonObject = JSON.parseObject(body);
                                JSONArray devs = jsonObject.getJSONArray("devs");
                                List<DevState1> devState1List = devs.toJavaList(DevState1.class);
                                List<HaiqoraPlayNode> haiqoranodes = application.getAllNodes();
                                for (int i = 0; i < devState1List.size(); i++) {
                                    DevState1 devState1 = devState1List.get(i);
                                    for (int j = 0; j < haiqoranodes.size(); j++) {
                                        HaiqoraPlayNode node = haiqoranodes.get(j);
                                        // The inner loop does not break, so every node sharing the
                                        // umid receives the state and the net_type.
                                        if (devState1.dev_id.equals(haiqoranodes.get(j).umid)) {
                                            node.node.ucDevState = devState1.state;
                                            node.net_type = devState1.net_type;
                                            FileLogger.logBlue("getnet_type", String.valueOf(devState1.net_type));
                                        }
                                    }
                                }
                            }
                            // Clearing the flag must come before the message, because
                            // refreshHandler only reschedules when devStateQuerying is false.
                            // refreshIfIdle redraws only if the alarm query has also finished.
                            devStateQuerying = false;
                            refreshHandler.sendEmptyMessage(0);
                            refreshIfIdle();
                            super.handleMessage(msg);
                        }
                    });
        } else {
            devStateQuerying = false;
            FileLogger.logBlue("getDevState", "获取设备在线状态失败。haiqoranodeList 为空");
        }
    }

    /**
     * Asks for alarms of the channel nodes under each node with connection mode 2 whose dev_type
     * is not 10. Each returned alarm is attached to the first node in application.getAllNodes with
     * the same dev id, or to that node's parent when parentIsDvr is set. Image URLs are then
     * resolved by loadAlarmImages.
     */
    @SuppressLint("HandlerLeak")
    public void queryDeviceAlarms() {
        // A second call while a request is outstanding returns at once without queuing another
        // request.
        if (alarmQuerying) {
            return;
        }
        alarmQuerying = true;//正在查询中
        //获取设备报警
        List<String> devs = new ArrayList<>();

        for (int j = 0; j < playNodes.size(); j++) {
            if (playNodes.get(j).getConnMode() == 2) {
                if (playNodes.get(j).dev_type != 10) {
                    List<HaiqoraPlayNode> children = playNodes.get(j).getChildren();
                    for (int i = 0; i < children.size(); i++) {
                        devs.add(children.get(i).getDevId());
                    }
                }
            }
        }
        // The SDK takes a String array, so the collected ids are copied over in order.
        if (devs.size() > 0) {
            String[] devIds = new String[devs.size()];
            for (int i = 0; i < devs.size(); i++) {
                devIds[i] = devs.get(i);
            }
            FileLogger.logBlue("queryAlarm1", "获取设备报警消息");
            WebSdkApi.getInstance().setAlarmTimes(0, 0, null, devIds,
                    null, null, null, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Runs on every reply, success or failure, before the reply is
                            // inspected.
                            hideDeviceQueryLoading(HaiqoraFgDevListManager.this);
                            ResponseQueryAlarm vsp = (ResponseQueryAlarm) msg.obj;
                            if (null != vsp && vsp.h != null) {
                                if (vsp.h.e == 200 && vsp.b != null) {
                                    try {
                                        AlarmInfo[] alarms = vsp.b.alarms;
                                        if (null != alarms) {
                                            for (int i = 0; i < alarms.length; i++) {
                                                AlarmInfo alarmInfo = alarms[i];
                                                for (HaiqoraPlayNode haiqoranode :
                                                        application.getAllNodes()) {
                                                    if (haiqoranode.getDevId().equals(alarmInfo.dev_id)) {
                                                        if (haiqoranode.parentIsDvr) {
                                                            // The parent is looked up in playNodes only. If it
                                                            // is not among the shown nodes, findNodeById gives
                                                            // null and the alarm is not attached anywhere.
                                                            HaiqoraPlayNode parentNode = NodeUtils.findNodeById(haiqoranode.getParentId(), playNodes);
                                                            if (parentNode != null) {
                                                                parentNode.addAlarmInfo(alarmInfo);
                                                            }
                                                        } else {
                                                            haiqoranode.addAlarmInfo(alarmInfo);
                                                        }
                                                        // Stops at the first matching node, so each alarm is
                                                        // attached once.
                                                        break;
                                                    }
                                                }
                                            }
                                            // Called even when no alarm matched a node;
                                            // loadAlarmImages ends in a notifyDataSetChanged on
                                            // either branch.
                                            loadAlarmImages(alarms);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    String err = " 查询报警失败!code=" + vsp.h.e;
                                }
                            } else {
                                String err = " 查询报警失败! error=" + msg.what;
                            }
                            // Clearing this flag lets refreshIfIdle redraw, provided the
                            // online-state query is not pending.
                            alarmQuerying = false;//查询结束
                            refreshIfIdle();
                        }
                    });
        } else {
            // With no channel ids, the flag is reset and no redraw happens here.
            alarmQuerying = false;
            FileLogger.logBlue("getAlarmList", "获取设备报警消息失败。haiqoranodeList 为空");
        }
    }

    /**
     * Starts ZXing's scanner with the app's capture screen, limited to QR codes, camera 0 and beep
     * on. Because the integrator is built from the activity, the scan result is delivered to the
     * activity's onActivityResult, not to this fragment's.
     */
    private void startQrScan() {
        IntentIntegrator integrator = new IntentIntegrator(requireActivity())
                .setCaptureActivity(HaiqoraCustomCaptureActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .addExtra("dev_type", 1)
                .addExtra("hideOtherWay", true)
                .setPrompt("")// 扫码框下面的文字
                .setCameraId(0) // 前置或者后置摄像头
                .setBeepEnabled(true)// 扫描成功的「哔哔」声，默认开启
                .setBarcodeImageEnabled(true)
                .initiateScan(); // 扫码全屏等等全部由IntentIntegrator处理
    }

    /**
     * Uses the four-argument list query; onRefresh uses the overload that also passes
     * WebSdkApi.localMode and 1. Both replies go to listHandler.
     */
    public void fetchDeviceList() {
        WebSdkApi.getInstance().queryDeviceList("", 0, 0, listHandler);
    }

    @SuppressLint("HandlerLeak")
    private Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleDeviceListResponse(msg);
        }
    };

    /**
     * On code 200, skips null entries and dev_type 10, converts the rest, caches them and stores
     * them in the application before updateDeviceList reads them back. It then starts the
     * online-state poll and the alarm query and handles pending prompts. On a non-200 code, it
     * only stops the spinner; with no reply at all, it stops the spinner and builds an error
     * dialog if the spinner was running.
     */
    public void handleDeviceListResponse(Message msg) {
        ResponseDevList vsp = (ResponseDevList) msg.obj;
        if (null != vsp && vsp.h != null) {
            if (vsp.h.e == 200) {
                // On code 200, vsp.b and its nodes are read without a null check.
                List<DevItemInfo> list = vsp.b.nodes;
                List<HaiqoraPlayNode> haiqoranodes = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    DevItemInfo info = list.get(i);
                    if (info != null) {
                        if (info.dev_type != 10) {
                            haiqoranodes.add(HaiqoraPlayNode.ChangeData(info));
                        }
                    }
                }
                // setNodes must come before updateDeviceList, which rebuilds playNodes from
                // application.collectUnsharedNodes.
                NodeUtils.cacheNodes(haiqoranodes);
                application.setNodes(haiqoranodes);
                updateDeviceList();
                // Sets devStateQuerying right away. An alarm reply that arrives before the state
                // reply therefore does not redraw; updateDeviceList above has already drawn the
                // new list.
                scheduleDevStateRefresh(20);
                queryDeviceAlarms();
                // Runs with the freshly converted nodes, so a pending launch alarm or share
                // request is matched against the current list.
                handleSharePrompts(haiqoranodes);
            } else {
                String err = "获取设备列表失败!code=" + vsp.h.e;
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        } else {
            final String err = "获取设备列表失败! error=" + msg.what;
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
                new MessageDialog.Builder(requireActivity())
                        .setTitleRes(R.string.s_net_s_error)
                        .setPositiveButton(
                                getString(com.belmero.yuzhiconnect.R.string.confirms_),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                        .create();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.belmero.yuzhiconnect.R.layout.nordl0429_fragment_list_manager;
    }

    /**
     * Order matters here. application must be set before any reply handler runs, and the adapter
     * and popups must exist before onRefresh, whose reply calls updateDeviceList. EventBus throws
     * on a second registration of the same subscriber, hence the isRegistered check.
     */
    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        rootView2 = rootView;
        activity = getActivity();
        application = (HaiqoraApplication) activity.getApplication();
        scanButton =
                (ImageButton) rootView2.findViewById(com.belmero.yuzhiconnect.R.id.id__ib_scan_pwd);
        addButton = (ImageButton) rootView2.findViewById(com.belmero.yuzhiconnect.R.id.id__btn_add);
        rootView2.findViewById(com.belmero.yuzhiconnect.R.id.id__btn_menu).setOnClickListener(this);
        tv_device_list.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        swipeRefreshLayout =
                (HaiqoraSimpleSwipeRefreshLayout) rootView2.findViewById(com.belmero.yuzhiconnect.R.id.id__swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initRecyclerView();
        initListModePopup();
        initAddDevicePopup();
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The layout is measured before setRefreshing(true) so the refresh indicator can be drawn
        // before the first layout pass.
        swipeRefreshLayout.measure(0, 0);
        swipeRefreshLayout.setRefreshing(true);
        // The first load; its reply stops the spinner in updateDeviceList or in the error
        // branches.
        onRefresh();
    }

    public void onAddDeviceClick() {

    }

    public class DevStateRunnable implements Runnable {

        @Override
        @SuppressLint("HandlerLeak")
        public void run() {
            // Runs on refreshHandler after the delay given to scheduleDevStateRefresh.
            queryDeviceOnlineState();
        }
    }

    /**
     * Anchors the add-device popup below the menu button; initAddDevicePopup must have built
     * addDevicePopup first.
     */
    public void showAddDevicePopup(boolean show) {
        if (show) {
            addDevicePopup.showAsDropDown(rootView2.findViewById(com.belmero.yuzhiconnect.R.id.id__btn_menu));
        } else {
            addDevicePopup.dismiss();
        }
    }

    /**
     * One option opens the Bluetooth search screen. The other needs the camera permission:
     * requestPermissions returning true starts the scan at once, while a later grant starts it
     * through the callback, and a denial does nothing. Both options close the popup right away.
     * Focusable plus outside-touchable lets a tap outside dismiss it.
     */
    private void initAddDevicePopup() {
        View popView = LayoutInflater.from(getActivity()).inflate(com.belmero.yuzhiconnect.R.layout.layout_pop_add_device, null);
        View rbAddLocal = popView.findViewById(com.belmero.yuzhiconnect.R.id.rb_add_mode);
        rbAddLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BleSearchActivity.launchFrom(getActivity());
                showAddDevicePopup(false);
            }
        });
        View rbAddInternet = popView.findViewById(R.id.rb_add_mode1);
        rbAddInternet.setOnClickListener(view -> {
            if (requestPermissions(R.string.permissionss__camera,
                    2,
                    new PermissionCallback() {
                        @Override
                        public void onPermissionGranted(int requestCode, List<String> list) {
                            startQrScan();
                        }

                        @Override
                        public void onPermissionDenied(int requestCode, List<String> list) {

                        }

                        @Override
                        public void onPermissionPermanentlyDenied(int requestCode, List<String> list) {

                        }

                        @Override
                        public void onSettingsReturned() {

                        }
                    },
                    Manifest.permission.CAMERA)) {
                startQrScan();
            }
            showAddDevicePopup(false);
        });
        addDevicePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部关闭
        addDevicePopup.setOutsideTouchable(true);
        addDevicePopup.setFocusable(true);
    }

    /**
     * Keeps tv_device_list's selected state in step with whether the mode popup is shown.
     */
    public void showListModePopup(boolean show) {
        if (show) {
            listModePopup.showAsDropDown(rootView2.findViewById(com.belmero.yuzhiconnect.R.id.id__btn_menu));
            tv_device_list.setSelected(true);

        } else {
            listModePopup.dismiss();
            tv_device_list.setSelected(false);
        }
    }

    /**
     * The radio button is checked from AccountManager.listMode before the listener is attached, so
     * this initial check does not call onListModeChanged.
     */
    private void initListModePopup() {
        View popView = LayoutInflater.from(getActivity()).inflate(com.belmero.yuzhiconnect.R.layout.layout_pop_select_list_mode, null);
        modeRadioGroup = popView.findViewById(com.belmero.yuzhiconnect.R.id.rg_select_mode);
        if (AccountManager.listMode) {
            modeRadioGroup.check(com.belmero.yuzhiconnect.R.id.rb_big_img_mode);
        } else {
            modeRadioGroup.check(com.belmero.yuzhiconnect.R.id.rb_small_img_mode);
        }
        modeRadioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            onListModeChanged(radioGroup, checkedId);
        });

        listModePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部关闭
        listModePopup.setOutsideTouchable(true);
        listModePopup.setFocusable(true);
    }

    /**
     * The big-image button sets listMode to true and any other id sets it to false. The choice is
     * saved under "LIST_MODE", the popup closes and the list is redrawn.
     */
    private void onListModeChanged(RadioGroup radioGroup, int checkedId) {
        //切换显示方式
        if (checkedId == com.belmero.yuzhiconnect.R.id.rb_big_img_mode) {
            AccountManager.listMode = true;
        } else {
            AccountManager.listMode = false;
        }
        showListModePopup(false);
        PrefsUtil.putBoolean(requireActivity(), "LIST_MODE", AccountManager.listMode);
        updateDeviceList();
    }

    /**
     * Redraws only when neither query is pending. For example, if the state reply arrives while
     * alarms are pending, nothing is drawn until the alarm reply clears its flag and calls this
     * again.
     */
    public void refreshIfIdle() {
        if (devStateQuerying || alarmQuerying) {
        } else {
            updateDeviceList();
        }
    }

    /**
     * Non-OK results return before anything else runs. An OK result with request code 10001
     * reloads the device list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String txt = "fgListonActivityResult: requestCode=" + requestCode + ",resultCode=" + resultCode;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10001:
                fetchDeviceList();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Removing first leaves at most one pending poll. devStateQuerying is set during the wait as
     * well, so refreshIfIdle skips redraws until the reply. The delay is in milliseconds: 20 from
     * onResume or a list load, and 30000 from refreshHandler.
     */
    public void scheduleDevStateRefresh(int delay) {
        autoRefreshEnabled = true;
        devStateQuerying = true;
        refreshHandler.removeCallbacks(devStateRunnable);
        refreshHandler.postDelayed(devStateRunnable, delay);
    }

    /**
     * Fetches cloud orders for the given nodes and writes each order's state into the nodes
     * through setIsOpenCloud; failures are ignored.
     */
    public void queryCloudOrders(final List<HaiqoraPlayNode> nodes) {
        FileLogger.logBlue("queryCloudOrder:cloudOrder.state :", "6666le");
        DeviceApi.fetchCloudOrders(nodes, new Callbacks.SimpleCallback<List<CloudOrder>, Integer>() {
            @Override
            public void onSuccess(List<CloudOrder> cloudOrders) {
                for (final CloudOrder cloudOrder : cloudOrders) {
                    for (HaiqoraPlayNode node : nodes) {
                        node.setIsOpenCloud(cloudOrder.state);
                        FileLogger.logBlue("queryCloudOrder:cloudOrder.state :", String.valueOf(node.isOpenCloud));
                    }
                }
            }

            @Override
            public void onFailure(Integer errCode) {
            }
        });
    }

    /**
     * Fills alarm_big_img for each alarm. Ids found in the application's LruCache are applied at
     * once, and uncached ids with file_source_type 1 are fetched in one request. For example,
     * alarms with ids a (cached), b (type 1, uncached) and c (type 0, uncached) take a's URL from
     * the cache, and only b is requested.
     */
    public void loadAlarmImages(final AlarmInfo[] alarmInfos) {
        final LruCache<String, QueryFileUrlResponse> lruCache = application.getFileUrlCache();
        List<String> file_ids = new ArrayList<>();
        for (int i = 0; i < alarmInfos.length; i++) {
            AlarmInfo alarmInfo = alarmInfos[i];
            // LruCache.get throws on a null key, so a null link_img_id skips the lookup.
            QueryFileUrlResponse urlResponse = alarmInfo.link_img_id == null ? null : lruCache.get(alarmInfo.link_img_id);
            if (urlResponse != null) {
                alarmInfo.alarm_big_img = urlResponse.file_url;
            } else {
                if (alarmInfo.file_source_type == 1) {
                    if (!TextUtils.isEmpty(alarmInfo.link_img_id)) {
                        file_ids.add(alarmInfo.link_img_id);
                    }
                }
            }
        }
        if (!file_ids.isEmpty()) {
            FileLogger.logBlue("queryImgByIds", "获取设备报警图片" + file_ids.size());
            WebSdkApi instance = WebSdkApi.getInstance();
            QueryFileUrlRequest dto = new QueryFileUrlRequest();
            dto.file_ids = file_ids.toArray(new String[0]);
            // Each returned entry is cached under its id and applied to alarms with the same
            // link_img_id, then the list redraws. A reply that is not 200 changes nothing.
            instance.queryDeviceConfigNew("1.0.2", "/oss/file/get", JSON.toJSONString(dto), new Handler() {
                public void handleMessage(Message msg) {
                    ResponseNewBaseDictionary vsp = (ResponseNewBaseDictionary) msg.obj;
                    if (vsp != null && vsp.code == 200) {
                        List<QueryFileUrlResponse> qurs = JSON.parseArray(vsp.data.toString(), QueryFileUrlResponse.class);
                        for (int i = 0; i < qurs.size(); i++) {
                            QueryFileUrlResponse qur = qurs.get(i);
                            // LruCache.put rejects null keys, and empty ids are skipped as well.
                            if (!TextUtils.isEmpty(qur.id)) {
                                lruCache.put(qur.id, qur);
                            }
                            for (int j = 0; j < alarmInfos.length; j++) {
                                AlarmInfo alarmInfo = alarmInfos[j];
                                if (alarmInfo != null
                                        && alarmInfo.link_img_id != null
                                        && alarmInfo.link_img_id.equals(qur.id)) {
                                    alarmInfo.alarm_big_img = qur.file_url;
                                    // Only the first alarm carrying this id is filled in this
                                    // pass.
                                    break;
                                }
                            }
                        }
                        deviceAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            // Nothing to fetch, so redraw now to show URLs taken from the cache.
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean useEventBus() {
        return super.useEventBus();
    }


    /**
     * Any posted SessionStub reloads the list on the main thread. confirmDeleteDevice posts one
     * after a successful unbind, so deletion refreshes through here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshDevEvent(SessionStub devstub) {
        onRefresh();
    }

    /**
     * Finds the shown node with the same node id and stops at the first match. With hasPriority
     * set, only arm_msg changes. Otherwise name, connection parameters, credentials and stream
     * number are copied, and for a DVR every child gets the parent's credentials and stream number
     * plus rebuilt connection parameters. The adapter is refreshed even when no node matched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshNodeEvent(PlayNodeRequest req) {
        for (int i = 0; i < playNodes.size(); i++) {
            HaiqoraPlayNode node = playNodes.get(i);
            if (node.getNodeId().equals(req.getNode().getNodeId())) {
                String txt = "RefreshNodeEvent" + req.getNode().getName();
                if (req.hasPriority) {
                    node.arm_msg = req.priority;
                } else {
                    node.setName(req.getNode().getName());
                    node.setConnParams(req.getNode().getConnParams());
                    node.setDev_user(req.getNode().getDev_user());
                    node.setDev_passaword(req.getNode().getDev_passaword());
                    node.setDev_stream_no(req.getNode().getDev_stream_no());
                    if (node.isDvr()) {
                        List<HaiqoraPlayNode> children = node.getChildren();
                        for (HaiqoraPlayNode nodeChildren : children) {
                            nodeChildren.setDev_user(node.getDev_user());
                            nodeChildren.setDev_passaword(node.getDev_passaword());
                            nodeChildren.setDev_stream_no(node.getDev_stream_no());
                            // Built from the parent's vendor id, umid, ip, port and credentials
                            // with the child's own channel count and channel number. The stream
                            // number is the parent's value, copied to the child just above.
                            nodeChildren.setConnParams(DevItemInfo.toConnectParams(
                                    node.getVendorId(),
                                    node.getUmid(),
                                    node.getIp(),
                                    node.getPort(),
                                    node.getDev_user(),
                                    node.getDev_passaword(),
                                    nodeChildren.getDev_ch_num(),
                                    nodeChildren.getDev_ch_no(),
                                    nodeChildren.getDev_stream_no()));
                        }
                    }
                }
                break;
            }
        }
        deviceAdapter.replaceData(playNodes);
    }

    /**
     * Prompts for a share request that arrived as a push message. A new dialog is built only when
     * none exists or the current one is not showing. Accepting sends respondToShare with 1 and
     * PushUtils.alarmTypes, and on success shows the spinner and reloads. Refusing sends 2 with
     * null, and its result is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSharedDialog(HaiqoraAlarmMessage alarmMessage) {
        if (shareConfirmDialog == null
                || shareConfirmDialog != null && !shareConfirmDialog.isShowing()) {
            shareConfirmDialog =
                    new MessageDialog.Builder(requireActivity())
                            .setTitle(
                                    getString(
                                            R.string.confirm_share_dev,
                                            alarmMessage.user_id,
                                            alarmMessage.dev_name))
                            .setPositiveButtonRes(
                                    com.belmero.yuzhiconnect.R.string.confirms_,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            DeviceApi.respondToShare(
                                                    1,
                                                    alarmMessage.node_id,
                                                    PushUtils.alarmTypes,
                                                    new Callbacks.SimpleCallback<Integer, Integer>() {
                                                        @Override
                                                        public void onSuccess(Integer result) {
                                                            getSwipeRefreshFor(HaiqoraFgDevListManager.this).setRefreshing(true);
                                                            onRefresh();
                                                        }

                                                        @Override
                                                        public void onFailure(Integer errCode) {
                                                        }
                                                    });
                                        }
                                    })
                            .setNegativeButtonRes(
                                    com.belmero.yuzhiconnect.R.string.refuse,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            DeviceApi.respondToShare(
                                                    2,
                                                    alarmMessage.node_id,
                                                    null,
                                                    new Callbacks.SimpleCallback<Integer, Integer>() {
                                                        @Override
                                                        public void onSuccess(Integer result) {
                                                        }

                                                        @Override
                                                        public void onFailure(Integer errCode) {
                                                        }
                                                    });
                                        }
                                    })
                            .create();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing both flags makes a late reply that reaches refreshHandler stop instead of
        // scheduling another poll.
        autoRefreshEnabled = false;
        devStateQuerying = false;
        // Unregistering stops events from reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The spinner started by the caller is stopped by updateDeviceList or by the error
        // branches of handleDeviceListResponse.
        WebSdkApi.getInstance().queryDeviceList(WebSdkApi.localMode, "", 0, 0, 1, listHandler);
    }

    /**
     * Removing the pending runnable stops the 30 s chain while the fragment is paused; onResume
     * starts it again after 20 ms.
     */
    @Override
    public void onPause() {
        autoRefreshEnabled = false;
        devStateQuerying = false;
        refreshHandler.removeCallbacks(devStateRunnable);
        super.onPause();
    }

    /**
     * Rebuilds playNodes from application.collectUnsharedNodes, stops the spinner and replaces the
     * adapter data. With no devices, it installs an empty view whose tap opens the Bluetooth
     * search, replacing the empty view set in initRecyclerView.
     */
    public void updateDeviceList() {
        playNodes = application.collectUnsharedNodes(requireActivity());
        String txt = "GetList:" + playNodes.size();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // 再次刷新页面
        deviceAdapter.replaceData(playNodes);
        if (playNodes.isEmpty()) {
            View emptyView =
                    LayoutInflater.from(requireActivity())
                            .inflate(com.belmero.yuzhiconnect.R.layout.layout_no_device, null);
            emptyView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BleSearchActivity.launchFrom(getActivity());
                        }
                    });
            deviceAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onResume() {
        // Restarts polling 20 ms after resume; onPause cancels it again.
        scheduleDevStateRefresh(20);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The device-list title and the menu button both open the list-mode popup. The scan button
     * needs the camera permission and opens the QR screen at once when requestPermissions returns
     * true, or later through the grant callback; a denial shows a toast. The add button calls
     * onAddDeviceClick, then shows the add popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.belmero.yuzhiconnect.R.id.tv_device_list:
            case com.belmero.yuzhiconnect.R.id.id__btn_menu:
                //显示切换列表样式的pop
                showListModePopup(true);
                break;
            case com.belmero.yuzhiconnect.R.id.id__ib_scan_pwd:
                if (requestPermissions(
                        R.string.permissions_s_desc,
                        1000,
                        new PermissionCallbackAdapter() {
                            @Override
                            public void onPermissionGranted(int requestCode, List<String> list) {
                                HaiqoraScanQRCodeActivity.start(getActivity());
                            }

                            @Override
                            public void onPermissionDenied(int requestCode, List<String> list) {
                                showPermissionToastFor(HaiqoraFgDevListManager.this, getString(R.string.permission_s_camrea));
                            }
                        },
                        Manifest.permission.CAMERA)) {
                    HaiqoraScanQRCodeActivity.start(getActivity());
                }
                break;

            case com.belmero.yuzhiconnect.R.id.id__btn_add:
                //显示添加设备的pop
                onAddDeviceClick();
                showAddDevicePopup(true);
                break;
            default:
                break;
        }
    }

    /**
     * Routes taps on a card's child views. The node is taken from the adapter's data at the given
     * position, and the throttle check comes before any action, so a fast second tap on the same
     * view id does nothing. Thumbnails open alarm details, the play and cloud views open live
     * view, and the remaining views open playback, settings, alarm settings, sharing, the
     * data-plan page or cloud purchase.
     */
    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final HaiqoraPlayNode node = deviceAdapter.getData().get(position);
        // 防止重复点击
        if (Throttle.isRepeat(view.getId(), CLICK_INTERVAL)) {
            return;
        }
        List<AlarmInfo> list = node.getAlarmInfos();
        switch (view.getId()) {
            case com.belmero.yuzhiconnect.R.id.btn_delete:
                confirmDeleteDevice(node);
                break;
            case com.belmero.yuzhiconnect.R.id.item_m_img1:
                // Thumbnails 1 to 3 open alarms 0 to 2 only if that many exist. With two alarms,
                // the third thumbnail does nothing.
                if (list != null && list.size() > 0) {
                    AlarmInfo alarmInfo = list.get(0);
                    HaiqoraMessageInfo haiqoraMessageInfo = new HaiqoraMessageInfo(requireActivity(), alarmInfo);
                    MessageDetailActivity.launch(requireActivity(), haiqoraMessageInfo);
                }
                break;
            case com.belmero.yuzhiconnect.R.id.item_m_img2:
                if (list != null && list.size() > 1) {
                    AlarmInfo alarmInfo = list.get(1);
                    HaiqoraMessageInfo haiqoraMessageInfo = new HaiqoraMessageInfo(requireActivity(), alarmInfo);
                    MessageDetailActivity.launch(requireActivity(), haiqoraMessageInfo);
                }
                break;
            case com.belmero.yuzhiconnect.R.id.item_m_img3:
                if (list != null && list.size() > 2) {
                    AlarmInfo alarmInfo = list.get(2);
                    HaiqoraMessageInfo haiqoraMessageInfo = new HaiqoraMessageInfo(requireActivity(), alarmInfo);
                    MessageDetailActivity.launch(requireActivity(), haiqoraMessageInfo);
                }
                break;
            case R.id.iv_alarm_state:
                //显示对应的设备设置弹出窗
                showDeviceSettingDialog(position);
                break;
            case R.id.play_iv:
            case R.id.rl_bg:
                List<HaiqoraPlayNode> children = node.getChildren();
                if (children.size() > 0) {
                    // The cast requires getChildren to return an ArrayList, or a
                    // ClassCastException is thrown; a node without children opens nothing.
                    HaiqoraPlayActivity.start(requireActivity(), (ArrayList<HaiqoraPlayNode>) children);
                    node.useCountInCrease(requireActivity());
                }
                break;
            case R.id.ll_cloud_event:
                List<HaiqoraPlayNode> children1 = node.getChildren();
                if (!children1.isEmpty()) {
                    HaiqoraPlayActivity.start(requireActivity(), (ArrayList<HaiqoraPlayNode>) children1);
                    node.useCountInCrease(requireActivity());
                }
                break;
            case R.id.ll_playback:
                List<HaiqoraPlayNode> children2 = node.getChildren();
                if (children2.size() > 0) {
                    // Builds two times on today's date, one at 00:00:00 and one at 23:59:59, and
                    // passes the midnight one first. Calendar.MONTH counts from 0, so March gives
                    // 2 + 1 = 3. The year is stored as a short and the day as a byte.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DATE);
                    TDateTime startTime = new TDateTime();
                    TDateTime endTime = new TDateTime();
                    startTime.iYear = endTime.iYear = (short) year;
                    startTime.iMonth = endTime.iMonth = (short) month;
                    startTime.iDay = endTime.iDay = (byte) day;
                    startTime.iHour = 23;
                    startTime.iMinute = 59;
                    startTime.iSecond = 59;
                    endTime.iHour = 0;
                    endTime.iMinute = 0;
                    endTime.iSecond = 0;
                    HaiqoraPlayBackActivity.startPlayback(requireActivity(), children2.get(0), endTime, startTime);
                    node.useCountInCrease(requireActivity());
                }
                break;
            case R.id.ll_settings:
                HaiqoraDvrSetActivity.startWithNode(getActivity(), deviceAdapter.getData().get(position));
                break;
            case R.id.ll_alarm:
                Intent intent5 = new Intent(requireActivity(), HaiqoraAcAlertSettings.class);
                intent5.putExtra("currentId", node.getConnParams());
                intent5.putExtra("sDevId", node.node.sDevId);
                intent5.putExtra("dwNodeId", node.node.dwNodeId);
                intent5.putExtra("deviceName", node.getName());
                requireActivity().startActivity(intent5);
                break;
            case R.id.ll_shared:
                ShareDevicePermissionSettings.start(getContext(), deviceAdapter.getItem(position));
                break;
            case R.id.ll_4g_device:
                // Appends the node's umid to a fixed path on Constants.baseUrl; an umid "X" ends
                // the URL with "renew?sn=X".
                String rechargeUrl = Constants.baseUrl + "/boss-wx/?keyTime=1624440888266#/renew?sn=" + deviceAdapter.getData().get(position).getUmid();
                FileLogger.logBlue("trafficRechargeUrl", "url:" + rechargeUrl);
                HaiqoraWebActivity.start(getContext(), rechargeUrl);
                break;
            case R.id.ll_cloud_service:
                Intent intent3 = new Intent(getActivity(), HaiqoraPayYunServiceActivity.class);
                intent3.putExtra("umid", node.getUmid());
                intent3.putExtra("name", node.getName());
                intent3.putExtra("channel", node.getDev_ch_no());
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        confirmDeleteDevice(playNodes.get(position));
        return true;
    }

    /**
     * Shows a non-cancelable confirm dialog. Confirming shows progress and unbinds the node.
     * Success hides progress, shows a toast, sets PushUtils.pushEnabled and posts a SessionStub so
     * RefreshDevEvent reloads the list. Failure hides progress and shows a toast.
     */
    private void confirmDeleteDevice(final HaiqoraPlayNode node) {
        app.dialog.MessageDialog initDialog =
                new app.dialog.MessageDialog.Builder()
                        .setMessage(getString(R.string.unbind_and_s_delete_device))
                        .setCancelable(false)
                        .setShowCancel(true)
                        .build();
        initDialog.setListener((new app.dialog.MessageDialog.Listener() {
            @Override
            public void onConfirm() {
                showProgressFor(HaiqoraFgDevListManager.this, null);
                DeviceApi.unbindDevice(node,
                        new Callbacks.SimpleCallback<Integer, Integer>() {
                            @Override
                            public void onSuccess(Integer res) {
                                hideProgressOnSuccess(HaiqoraFgDevListManager.this);
                                // The int overload of Toast.makeText treats res as a string
                                // resource id, and errCode below is treated the same way.
                                Toast.makeText(getActivityFor(HaiqoraFgDevListManager.this), res, Toast.LENGTH_SHORT).show();
                                PushUtils.pushEnabled = true;
                                EventBus.getDefault().post(new SessionStub());
                            }

                            @Override
                            public void onFailure(Integer errCode) {
                                hideProgressOnError(HaiqoraFgDevListManager.this);
                                Toast.makeText(getActivityFor(HaiqoraFgDevListManager.this), errCode, Toast.LENGTH_SHORT).show();
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        }));
        initDialog.show(getChildFragmentManager(), HaiqoraFgDevListManager.class.getSimpleName());
    }

    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (autoRefreshEnabled && !devStateQuerying) {
                if (playNodes != null && playNodes.size() > 0) {
                    scheduleDevStateRefresh(30000);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Opens a bottom sheet for the tapped node. The parameter row is hidden when isSupportSettings
     * is false, and the share row when isSelfNotByShared is false; hidden rows cannot be tapped
     * even though they keep listeners. Delete goes through the confirm dialog, and tapping the SN
     * copies it to the clipboard.
     */
    private void showDeviceSettingDialog(int position) {
        final HaiqoraPlayNode node = deviceAdapter.getData().get(position);

        // This local sheet shadows the bottomDialog field; every listener below closes this local
        // sheet.
        BottomSheetDialog bottomDialog = new BottomSheetDialog(requireActivity(), com.belmero.yuzhiconnect.R.style.BottomSheetDialog);
        View bottomView =
                LayoutInflater.from(requireActivity())
                        .inflate(com.belmero.yuzhiconnect.R.layout.dialog_device_setting, null);
        // 去掉有些不支持参数设置的设备
        if (!node.isSupportSettings) {
            bottomView.findViewById(R.id.rl_set).setVisibility(View.GONE);
        }
        // 点击设备参数
        bottomView
                .findViewById(R.id.rl_set)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                HaiqoraDvrSetActivity.startWithNode(getActivity(), node);
                                bottomDialog.cancel();
                            }
                        });
        // 分享权限
        if (!node.isSelfNotByShared) {
            bottomView.findViewById(R.id.rl_share).setVisibility(View.GONE);
        }
        bottomView
                .findViewById(R.id.rl_share)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 跳转到权限设置界面
                                ShareDevicePermissionSettings.start(getContext(), node);
                                bottomDialog.cancel();
                            }
                        });

        // 点击删除设备
        bottomView
                .findViewById(R.id.rl_delete)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDeviceFor(HaiqoraFgDevListManager.this, node);
                                bottomDialog.cancel();
                            }
                        });
        // 点击取消
        bottomView
                .findViewById(R.id.id__btn_cancel)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialog.cancel();
                            }
                        });
        // 显示设备的SN
        final TextView snView =
                (TextView) bottomView.findViewById(com.belmero.yuzhiconnect.R.id.tv_device_sn);
        String sn = node.getUmid();
        // An empty umid shows the ip, a colon and the port, so the copy action always has text to
        // copy.
        snView.setText(TextUtils.isEmpty(sn) ? node.getIp() + ":" + node.getPort() : sn);
        snView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 获取剪贴板管理器：
                        ClipboardManager cm =
                                (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData mClipData = ClipData.newPlainText("SN", snView.getText());
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        showToastFor(HaiqoraFgDevListManager.this, getString(R.string.copy_successful));
                    }
                });
        bottomDialog.setContentView(bottomView);
        bottomDialog.show();
    }

    /**
     * A launch alarm stored in HaiqoraLaunchActivity.alarmMessage takes priority. If any node's
     * dev id equals its CameraId, the alarm player opens, the static is cleared so it opens only
     * once, and share prompts are skipped. Otherwise, the first shared node with share_state 1
     * gets a prompt, and the loop stops at it even when a dialog is already showing, so one prompt
     * at most is shown per load.
     */
    public void handleSharePrompts(List<HaiqoraPlayNode> haiqoranodes) {
        boolean alarm = false;
        for (int i = 0; i < haiqoranodes.size(); i++) {
            HaiqoraPlayNode node = haiqoranodes.get(i);
            if (HaiqoraLaunchActivity.alarmMessage != null &&
                    node.getDevId().equals(HaiqoraLaunchActivity.alarmMessage.CameraId)) {
                alarm = true;
                Intent intent = new Intent(requireContext(), MessagePlayActivity.class);
                // NEW_TASK is added because the intent is built from requireContext rather than
                // started as a child of this screen's task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("playNode", node)
                        .putExtra("imgUrl", HaiqoraLaunchActivity.alarmMessage.AlarmSmallImg)
                        .putExtra("AlarmEvent", HaiqoraLaunchActivity.alarmMessage.AlarmEvent);
                startActivity(intent);
                HaiqoraLaunchActivity.alarmMessage = null;
                break;
            }
        }
        if (alarm) {
            return;
        }
        //处理分享信息
        List<HaiqoraPlayNode> nodes = application.getSharedNodes(requireContext());
        for (final HaiqoraPlayNode node : nodes) {
            if (node.share_state == 1) {
                if (shareConfirmDialog == null
                        || shareConfirmDialog != null && !shareConfirmDialog.isShowing()) {
                    shareConfirmDialog =
                            new MessageDialog.Builder(requireActivity())
                                    .setTitle(
                                            getString(
                                                    R.string.confirm_share_dev, node.share_sou, node.getName()))
                                    .setPositiveButtonRes(
                                            com.belmero.yuzhiconnect.R.string.confirms_,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    // Accepting sends 1 with the push alarm types and
                                                    // reloads on success; refusing below sends 2 with
                                                    // null, and its result is ignored.
                                                    DeviceApi.respondToShare(
                                                            1,
                                                            node.getNodeId(),
                                                            PushUtils.alarmTypes,
                                                            new Callbacks.SimpleCallback<Integer, Integer>() {
                                                                @Override
                                                                public void onSuccess(Integer result) {
                                                                    getSwipeRefreshFor(HaiqoraFgDevListManager.this).setRefreshing(true);
                                                                    onRefresh();
                                                                }

                                                                @Override
                                                                public void onFailure(Integer errCode) {
                                                                }
                                                            });
                                                }
                                            })
                                    .setNegativeButtonRes(
                                            com.belmero.yuzhiconnect.R.string.refuse,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                    DeviceApi.respondToShare(
                                                            2,
                                                            node.getNodeId(),
                                                            null,
                                                            new Callbacks.SimpleCallback<Integer, Integer>() {
                                                                @Override
                                                                public void onSuccess(Integer result) {
                                                                }

                                                                @Override
                                                                public void onFailure(Integer errCode) {
                                                                }
                                                            });
                                                }
                                            })
                                    .create();
                }
                break;
            }
        }
    }

    /**
     * Static forwarders take the fragment as an argument; the anonymous callbacks above call them
     * with HaiqoraFgDevListManager.this. This one returns the activity captured in initViews.
     */
    private static Activity getActivityFor(HaiqoraFgDevListManager manager) {
        return manager.activity;
    }

    /**
     * Shows the base class's progress dialog with the given text; confirmDeleteDevice passes null.
     */
    private static void showProgressFor(HaiqoraFgDevListManager manager, String message) {
        manager.showProgressDialogText(message);
    }

    /**
     * Failure and success both just hide the progress dialog.
     */
    private static void hideProgressOnError(HaiqoraFgDevListManager manager) {
        manager.hideProgressDialog();
    }

    private static void hideProgressOnSuccess(HaiqoraFgDevListManager manager) {
        manager.hideProgressDialog();
    }

    /**
     * Used by the adapter's long-press listener to open the settings sheet for that position.
     */
    private static void showDeviceSettingsFor(HaiqoraFgDevListManager manager, int position) {
        manager.showDeviceSettingDialog(position);
    }

    /**
     * Used by the sheet's delete row, so deletion always passes through the confirm dialog.
     */
    private static void deleteDeviceFor(HaiqoraFgDevListManager manager, HaiqoraPlayNode node) {
        manager.confirmDeleteDevice(node);
    }

    /**
     * Both toast forwarders call the same base method.
     */
    private static void showToastFor(HaiqoraFgDevListManager manager, String message) {
        manager.showToast(message);
    }

    private static void showPermissionToastFor(HaiqoraFgDevListManager manager, String message) {
        manager.showToast(message);
    }

    /**
     * Lets share callbacks start the spinner before their reload.
     */
    private static HaiqoraSimpleSwipeRefreshLayout getSwipeRefreshFor(HaiqoraFgDevListManager manager) {
        return manager.swipeRefreshLayout;
    }

    /**
     * Called first in every alarm reply handler.
     */
    private static void hideDeviceQueryLoading(HaiqoraFgDevListManager manager) {
        manager.hideProgressDialog();
    }

    /**
     * Sizes each card, disables change animations, adds the banner header and wires the listeners.
     * pageIndicator must be assigned before setupBanner, because showBannerImages draws the dots
     * into it.
     */
    public void initRecyclerView() {
        float screenWidth =
                DisplayUtils.screenWidth(requireActivity()) - getContext().getResources().getDimension(R.dimen.size_dimen_size_40);
        // Card width is the screen width minus the size_dimen_size_40 margin, and height is 0.56
        // of that width. A 1080 px screen with a 120 px margin gives 960 by 537.6.
        deviceAdapter = new DeviceListAdapter(screenWidth, 0.56F * screenWidth);

        deviceAdapter.setEmptyView(
                com.belmero.yuzhiconnect.R.layout.nordl0429_layout_empty_view, mRecyclerView);
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // 取消动画
        animator.setSupportsChangeAnimations(false);
        // RecyclerView rejects setHasStableIds once the adapter has observers, so this has to come
        // before bindToRecyclerView.
        deviceAdapter.setHasStableIds(true);
        View headView =
                LayoutInflater.from(requireActivity())
                        .inflate(R.layout.layout_device_head_view, null);
        ViewPager vpAd = headView.findViewById(R.id.vpAd);
        pageIndicator = headView.findViewById(R.id.pageIndicator);
        setupBanner(vpAd, pageIndicator);
        deviceAdapter.addHeaderView(headView);
        deviceAdapter.bindToRecyclerView(mRecyclerView);
        // A long press opens the settings sheet rather than the delete dialog used by
        // onItemLongClick.
        deviceAdapter.setOnItemLongClickListener(
                new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        showDeviceSettingsFor(HaiqoraFgDevListManager.this, position);
                        return true;
                    }
                });
        deviceAdapter.setOnItemChildClickListener(
                (BaseQuickAdapter adapter, View view, int position) ->
                {
                    handleItemChildClick(adapter, view, position);
                });
    }


}
