/*
 * Lists the alarms recorded for the camera playing in the host VideoActivity, lets the user narrow
 * them by child camera, day and alarm type, and plays the clip that belongs to a tapped alarm.
 * loadData starts queryAlarms, and handleAlarmResponse turns its reply into HaiqoraAlarmBean items
 * kept in alarmBeans. applyFilters copies the items matching the three selection fields into the
 * adapter, and loadAlarmImages fills in cloud thumbnails afterwards. A tap goes through
 * playAlarmVideo, which plays a cloud event URL in the shared VideoLayout (cached per event id in
 * videoUrlCache) or falls back to playAlarmPlayback, which opens device playback five seconds
 * before the alarm. playVideo only plays once loadData has created videoHelper, and the filter
 * popups are built in initViews before any filter tab can open them.
 */
package com.belmero.yuzhiconnect.view.realview.video;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;

import com.Player.Source.TDateTime;
import com.Player.web.response.AlarmInfo;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.NorteNo.Realview.DeviceAttr;
import com.NorteNo.Realview.HaiqoraMessageInfo;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.QueryFileUrlRequest;
import com.NorteNo.Realview.QueryFileUrlResponse;
import com.NorteNo.Realview.QueryUidInfo;
import com.NorteNo.Realview.QueryVideoUrlRequest;
import com.NorteNo.Realview.QueryVideoUrlResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.bean.HaiqoraAlarmBean;
import com.belmero.yuzhiconnect.custom.VideoLayout;
import com.belmero.yuzhiconnect.listadapter.HaiqoraAlarmAdapter;
import com.belmero.yuzhiconnect.listadapter.HaiqoraSelectDevAdapter;
import com.belmero.yuzhiconnect.view.MessageDetailActivity;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayBackActivity;

import app.account.Callbacks;
import app.account.DeviceApi;
import app.base.BaseFragment;
import app.common.util.DateUtils;
import app.util.LogUtils;
import app.core.Constants;
import app.model3.LoginInfo;
import app.push.util.PushUtils;
import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import app.player.VideoPlayer;

import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Works on one playing node and a VideoLayout shared with the host. Both are set by the
 * two-argument constructor or, for a restored fragment, in initViews before anything reads them.
 */
public class VideoMessageFragment extends BaseFragment {
    private Handler handler = new Handler();
    @BindView(R.id.id__recyclerView)
    public RecyclerView haiqorarecyclerView;
    @BindView(R.id.id__srl)
    public SmartRefreshLayout haiqorasrl;
    public HaiqoraSelectDevAdapter devAdapter;
    private PopupWindow devicePopup;
    @BindView(R.id.id__select_tab)
    public LinearLayout haiqoraselect_tab;
    @BindView(R.id.id__tv_filte_device)
    public TextView haiqoratv_filte_device;
    @BindView(R.id.id__tv_filte_time)
    public TextView haiqoratv_filte_time;
    @BindView(R.id.id__tv_filte_alarm)
    public TextView haiqoratv_filte_alarm;
    @BindView(R.id.ll_filte_device)
    public LinearLayout ll_filte_device;
    /**
     * Shows the filtered subset of alarmBeans; its data is replaced on every applyFilters call.
     */
    private HaiqoraAlarmAdapter alarmAdapter;
    /**
     * Told onSuccess(1) on every row tap, before playback starts; null means nobody is told.
     */
    public Callbacks.SimpleCallback<Integer, Integer> pageListener;

    public VideoLayout videoLayout;

    public HaiqoraPlayNode playNode;
    /**
     * Every alarm from the last reply whose dev_id matched a known camera, before filtering. It is
     * rebuilt on each query and is the source applyFilters copies from.
     */
    private List<HaiqoraAlarmBean> alarmBeans;
    /**
     * The three filter fields hold display strings. Null, empty, or the matching "all devices",
     * "no time filter" or "all types" resource string means that filter is off.
     */
    private String selectedDeviceName;
    private String selectedDate;
    private String selectedAlarmType;
    /**
     * Set by row taps, by the video icon and by applyFilters, which picks the first bean it keeps.
     */
    private HaiqoraAlarmBean selectedAlarm;
    private PopupWindow timePopup;
    private HaiqoraPlayNode lastPlayNode;
    private PopupWindow alarmTypePopup;
    private HaiqoraApplication app;

    /**
     * Created in loadData; playVideo returns without playing while this is null.
     */
    public VideoPlayer videoHelper;

    /**
     * Cloud video replies keyed by the alarm's link_video_id, so tapping the same alarm again
     * plays without a new request. Only replies that passed the playable checks are stored, and
     * the map lives as long as this fragment instance.
     */
    public Map<String,QueryVideoUrlResponse> videoUrlCache = new HashMap<>();

    public VideoMessageFragment() {
    }

    /**
     * Binds the node to the layout at once, so the player and the alarm list refer to the same
     * camera.
     */
    public VideoMessageFragment(VideoLayout layout, HaiqoraPlayNode node) {
        videoLayout = layout;
        playNode = node;
        layout.setPlayNode(node);
    }

    public void setPageListener(Callbacks.SimpleCallback<Integer, Integer> pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Switches to another camera and requeries its alarms; when the fragment isn't added yet, no
     * query is made here. Filter popups built for the earlier node are kept as they are.
     */
    public void setPlayNode(HaiqoraPlayNode node) {
        this.playNode = node;
        videoLayout.setPlayNode(node);
        if(isAdded()) {
            queryAlarms();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_message;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews(View view) {
        super.initViews(view);
        // A fragment the system restores (after a configuration change) is rebuilt through the
        // empty constructor; it takes the player and the playing camera from its VideoActivity.
        if (playNode == null) {
            VideoActivity host = (VideoActivity) getActivity();
            videoLayout = host.videoLayout;
            playNode = host.playLayout.getCurrentNode();
            videoLayout.setPlayNode(playNode);
        }
        // Supplies the node lists and the shared file URL cache used below.
        app = (HaiqoraApplication) getActivity().getApplication();

        alarmAdapter = new HaiqoraAlarmAdapter(R.layout.nordl0429_item_alarm);
        haiqorarecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        alarmAdapter.bindToRecyclerView(haiqorarecyclerView);

        // Returning true consumes the long press, so it is not also handled as a tap.
        alarmAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                return true;
            }
        });

        // Only the video icon inside a row reacts; see onAlarmChildClick.
        alarmAdapter.setOnItemChildClickListener((baseQuickAdapter, view1, i) -> {
            onAlarmChildClick(baseQuickAdapter, view1, i);
        });

        alarmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The host is told first (argument 1). Then the tapped row becomes the only
                // selected one and its clip is played with clickReh true, which lets
                // playAlarmVideo fall back to device playback.
                if (pageListener != null) {
                    pageListener.onSuccess(1);
                }

                setSelectedAlarm(VideoMessageFragment.this, getAlarmAdapter(VideoMessageFragment.this).getData().get(i));
                for (int j = 0; j < getAlarmAdapter(VideoMessageFragment.this).getData().size(); j++) {
                    if (j == i) {
                        getAlarmAdapter(VideoMessageFragment.this).getData().get(j).setSelect(true);
                    } else {
                        getAlarmAdapter(VideoMessageFragment.this).getData().get(j).setSelect(false);
                    }
                }
                getAlarmAdapter(VideoMessageFragment.this).notifyDataSetChanged();
                playAlarmItem(VideoMessageFragment.this,i, true);
            }
        });

        // Pull to refresh runs a fresh query; the current filter selections stay and are applied
        // to the new result by handleAlarmResponse.
        haiqorasrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadAlarms(VideoMessageFragment.this);
            }
        });
        // Only pull-to-refresh is used; the list is filled by the single query in queryAlarms.
        haiqorasrl.setEnableLoadmore(false);

        // All three popups must exist before onViewClicked can show them. initDeviceFilter reads
        // playNode, so it has to run after the restore branch above has set it.
        initDeviceFilter();
        initTimeFilter();
        initAlarmTypeFilter();
    }

    @SuppressLint("HandlerLeak")
    private void playAlarmVideo(int position, boolean clickReh) {
        // Guards the get(position) calls below against an empty list.
        if(alarmAdapter.getData().size()==0){
            return;
        }
        WebSdkApi webApi = WebSdkApi.getInstance();
        if (webApi.isLocalMode()&&clickReh) {
            //直接播放回放
            playAlarmPlayback(position);
            return;
        }
        HaiqoraAlarmBean haiqoraAlarmBean = alarmAdapter.getData().get(position);
        if(haiqoraAlarmBean!=null && haiqoraAlarmBean.getAlarmInfo()!=null){
            if (TextUtils.isEmpty(haiqoraAlarmBean.getAlarmInfo().link_video_id)) {
               if(clickReh){
                   playAlarmPlayback(position);
               }
            }else {
                String eventId = haiqoraAlarmBean.getAlarmInfo().link_video_id;
                if(videoUrlCache.containsKey(eventId)){
                    QueryVideoUrlResponse queryVideoUrlReponse = videoUrlCache.get(eventId);
                    playVideo(queryVideoUrlReponse);
                }else {
                    // The dialog is hidden first thing in the reply handler, whatever the outcome.
                    showProgressDialog();
                    QueryVideoUrlRequest request = new QueryVideoUrlRequest();
                    request.event_id = eventId;
                    request.url_type = 2;

                    String sendCloudJsonStr = JSON.toJSONString(request);
                    LogUtils.info("getCloudFileDetail sendCloudJsonStr: " + sendCloudJsonStr);
                    webApi.requestCloud("1.0.2", "/oss/file/getevent", sendCloudJsonStr, new Handler() {
                        @Override
                        public void handleMessage(Message msg2) {
                            hideProgressDialog();
                            // A null reply or null data ends here with no playback and no
                            // fallback.
                            ResponseNewBaseDictionary response = (ResponseNewBaseDictionary)msg2.obj;
                            if (response == null) {
                                LogUtils.info("ResponseNewBaseDictionary is null!!");
                                return;
                            }

                            if (response.data == null) {
                                LogUtils.info("ResponseNewBaseDictionary.data is null!!");
                                return;
                            }

                            String responseJsonStr = response.data.toString();
                            LogUtils.debug("ResponseNewBaseDictionary.data:" + responseJsonStr);
                            QueryVideoUrlResponse cloudDetailResponse = null;
                            try {
                                // A parse failure leaves cloudDetailResponse null, which falls
                                // through to device playback below.
                                cloudDetailResponse = JSON.parseObject(responseJsonStr, QueryVideoUrlResponse.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (response.code == 200 && cloudDetailResponse != null) {
                                if (!TextUtils.isEmpty(cloudDetailResponse.file_url)) {
                                    // Only a reply with a URL, file_type 1 and file_code 6 is
                                    // cached and played. Any other reply, and any code other than
                                    // 200, opens device playback for the same position instead.
                                    if (cloudDetailResponse.file_type == 1 && cloudDetailResponse.file_code == 6) {
                                        alarmAdapter.notifyDataSetChanged();
                                        videoUrlCache.put(eventId,cloudDetailResponse);
                                        playVideo(cloudDetailResponse);
                                    } else {
                                        //直接走回放流程
                                        playAlarmPlaybackAt(VideoMessageFragment.this,position);
                                    }
                                }else {
                                    playAlarmPlaybackAt(VideoMessageFragment.this,position);
                                }
                            }else {
                                playAlarmPlaybackAt(VideoMessageFragment.this,position);
                            }
                        }
                    });

                }
            }
        }else {
           // A bean without AlarmInfo can only go to device playback, and only on a real tap.
           if(clickReh){
               playAlarmPlayback(position);
           }
        }
    }

    /**
     * Builds the alarm-type popup empty. Its rows are filled each time the type tab is tapped
     * (onViewClicked), because the list depends on the capabilities the device reports. It reuses
     * the device-filter row layouts and keeps its adapter in devAdapter.
     */
    private void initAlarmTypeFilter() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.nordl0429_layout_filte_dev, null);
        alarmTypePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alarmTypePopup.setOutsideTouchable(true);
        alarmTypePopup.setFocusable(true);
        RecyclerView recyclerView = popView.findViewById(R.id.id__recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        devAdapter = new HaiqoraSelectDevAdapter(R.layout.nordl0429_item_select_dev);
        devAdapter.bindToRecyclerView(recyclerView);
        devAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Exactly one row ends up selected. Its name becomes selectedAlarmType, which
                // applyFilters compares with each bean's alarm type text; both strings come from
                // PushUtils.getAlarmTypeText, so they match.
                for (int j = 0; j < devAdapter.getData().size(); j++) {
                    if (j == i) {
                        devAdapter.getData().get(j).setSelected(true);
                        selectedAlarmType = devAdapter.getData().get(j).getName();
                        haiqoratv_filte_alarm.setText(selectedAlarmType);
                    } else {
                        devAdapter.getData().get(j).setSelected(false);
                    }
                }
                devAdapter.notifyDataSetChanged();
                refreshAlarmList(VideoMessageFragment.this);
                alarmTypePopup.dismiss();
            }
        });
    }

    private void initDeviceFilter() {
        // A device filter is built only under a DVR, where several child cameras share one parent.
        // For any other node the filter row is hidden and devicePopup stays null.
        if(playNode.parentIsDvr) {
            View popView = LayoutInflater.from(getActivity()).inflate(R.layout.nordl0429_layout_filte_dev, null);
            devicePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            devicePopup.setOutsideTouchable(true);
            devicePopup.setFocusable(true);
            RecyclerView recyclerView = popView.findViewById(R.id.id__recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            HaiqoraSelectDevAdapter adapter = new HaiqoraSelectDevAdapter(R.layout.nordl0429_item_select_dev);
            adapter.bindToRecyclerView(recyclerView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    for (int j = 0; j < adapter.getData().size(); j++) {
                        if (j == i) {
                            adapter.getData().get(j).setSelected(true);
                            selectedDeviceName = adapter.getData().get(j).getName();
                            haiqoratv_filte_device.setText(selectedDeviceName);
                        } else {
                            adapter.getData().get(j).setSelected(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    refreshAlarmList(VideoMessageFragment.this);
                    devicePopup.dismiss();
                }
            });
            // The first entry is the preselected "all devices" row, which applyFilters treats as
            // no filter. Example: a DVR with cameras A and B yields the rows all, A, B.
            List<LoginInfo> devices = new ArrayList<>();
            LoginInfo loginInfo0 = new LoginInfo();
            loginInfo0.setName(getString(R.string.all_s_devices));
            loginInfo0.setSelected(true);
            devices.add(loginInfo0);
            // The names come from getChildCameras, the same cameras queryAlarms requests alarms
            // for.
            List<HaiqoraPlayNode> childCameras = getChildCameras(playNode);
            for (int i = 0; i < childCameras.size(); i++) {
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setName(childCameras.get(i).getName());
                devices.add(loginInfo);
            }
            adapter.replaceData(devices);
        } else {
            ll_filte_device.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the calendar popup. Picking a day sets selectedDate as yyyy-MM-dd, and the "no
     * filter" text clears the date filter; both reapply the filters and close the popup.
     */
    private void initTimeFilter() {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.nordl0429_layout_filte_time, null);
        timePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setOutsideTouchable(true);
        timePopup.setFocusable(true);
        MaterialCalendarView materialCalendarView = popView.findViewById(R.id.id__calendarView);
        TextView noTime = popView.findViewById(R.id.id__tv_no_filte_time);
        // Marks today's cell bold, 1.6 times larger and red.
        materialCalendarView.addDecorator(new DayViewDecorator() {
            private CalendarDay today;
            private ForegroundColorSpan todayColor;

            @Override
            public void decorate(DayViewFacade view) {
                view.addSpan(new StyleSpan(Typeface.BOLD));
                view.addSpan(new RelativeSizeSpan(1.6f));
                view.addSpan(todayColor);
            }

            @Override
            public boolean shouldDecorate(CalendarDay day) {
                // today and its colour span are created on the first shouldDecorate call and
                // reused. decorate runs only after shouldDecorate returned true, so todayColor is
                // set by then.
                if (today == null) {
                    today = CalendarDay.today();
                    todayColor = new ForegroundColorSpan(Color.parseColor("#ff2222"));
                }
                return today.equals(day);
            }
        });
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Date pickedDate = date.getDate();
                // applyFilters matches this yyyy-MM-dd string as a substring of each alarm_time,
                // so it has to keep the same pattern as the alarm timestamps.
                selectedDate = DateUtils.formatDate(pickedDate, new SimpleDateFormat("yyyy-MM-dd"));
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                Date now = calendar.getTime();
                FileLogger.logBlue("selectDate1",now.getTime()+"--"+pickedDate.getTime());
                FileLogger.logBlue("selectDate",now.getTime()%pickedDate.getTime()+"--"+"86400000");
                // The tab reads "today" when the picked value lies before now but less than
                // 86400000 ms (24 h) before it. Example: a value 10 h before now passes both
                // checks; one 30 h before fails the second, so the formatted date is shown, and a
                // value after now also shows the date.
                if(pickedDate.getTime() < now.getTime() && (pickedDate.getTime()+86400000>now.getTime())){
                    haiqoratv_filte_time.setText(R.string.today);
                }else {
                    haiqoratv_filte_time.setText(DateUtils.formatDate(pickedDate,DateUtils.DATE_FORMAT));
                }
                FileLogger.logBlue("selectDate","selectDate: "+selectedDate);
                refreshAlarmList(VideoMessageFragment.this);
                timePopup.dismiss();
            }
        });
        noTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "no filter" text itself is stored in selectedDate; applyFilters recognises
                // that string and skips the date check.
                selectedDate = getString(R.string.filter_time_s_no);
                haiqoratv_filte_time.setText(selectedDate);
                refreshAlarmList(VideoMessageFragment.this);
                timePopup.dismiss();
            }
        });
    }

    /**
     * Opens the detail screen for the row whose video icon was tapped, with the alarm type text as
     * the message. It also makes that row selectedAlarm, but it does not change the row
     * highlighting or play anything.
     */
    private void onAlarmChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        if (view.getId() == R.id.id__iv_video) {
            selectedAlarm = alarmAdapter.getData().get(i);
            HaiqoraMessageInfo haiqoraMessageInfo = new HaiqoraMessageInfo(getContext(), selectedAlarm.getAlarmInfo());
            haiqoraMessageInfo.setMessage(selectedAlarm.getAlarmType());
            MessageDetailActivity.launch(getActivity(), haiqoraMessageInfo);
        }
    }



    @Override
    public void loadData() {
        super.loadData();
        showProgressDialog();
        queryAlarms();
        videoHelper = new VideoPlayer(getContext(),2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The VideoLayout is shared with the host activity, so the fragment only pauses it here.
        if(videoLayout!=null) {
            videoLayout.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(videoLayout!=null) {
            videoLayout.stopPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(videoLayout!=null){
            if (videoLayout.getStatus() == 6){
                videoLayout.resume();
            }
        }
    }

    /**
     * The device and date tabs open popups built in initViews. The alarm-type tab first asks for
     * the device's UID info and opens its popup only from that reply.
     */
    @OnClick({R.id.id__tv_filte_device, R.id.id__tv_filte_time, R.id.id__tv_filte_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__tv_filte_device:
                devicePopup.showAsDropDown(haiqoraselect_tab);
                break;
            case R.id.id__tv_filte_time:
                timePopup.showAsDropDown(haiqoraselect_tab);
                break;
            case R.id.id__tv_filte_alarm:
                DeviceApi.queryUidInfo(playNode.getUmid(), new Callbacks.SimpleCallback<List<QueryUidInfo>, Integer>() {
                    @Override
                    public void onSuccess(List<QueryUidInfo> queryUidInfos) {
                        // Starts from the default list PushUtils.alarmTypes; if the first UID
                        // record carries attr JSON, its s_alarms replaces that list. A parse
                        // error, or a null parse result, throws inside the try and keeps the
                        // default. An s_alarms of null leaves alarmTypes null, and then no popup
                        // appears.
                        int[] alarmTypes = PushUtils.alarmTypes;
                        try {
                            if (queryUidInfos != null && !queryUidInfos.isEmpty()) {
                                QueryUidInfo queryUidInfo = queryUidInfos.get(0);
                                if (!TextUtils.isEmpty(queryUidInfo.attr)) {
                                    DeviceAttr caps = JSON.parseObject(queryUidInfo.attr, DeviceAttr.class);
                                    alarmTypes = caps.s_alarms;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (alarmTypes != null) {
                            // The rows are rebuilt on every tap with "all types" as the
                            // highlighted first row, followed by one row per alarm type in the
                            // order of alarmTypes.
                            List<LoginInfo> devices = new ArrayList<>();
                            LoginInfo loginInfo0 = new LoginInfo();
                            loginInfo0.setName(getString(R.string.all_s_types));
                            loginInfo0.setSelected(true);
                            devices.add(loginInfo0);
                            String[] alarmTypeTexts = new String[alarmTypes.length];
                            for (int i = 0; i < alarmTypeTexts.length; i++) {
                                alarmTypeTexts[i] = PushUtils.getAlarmTypeText(getContext(), alarmTypes[i]);
                                LoginInfo loginInfo = new LoginInfo();
                                loginInfo.setName(alarmTypeTexts[i]);
                                devices.add(loginInfo);
                            }
                            devAdapter.replaceData(devices);
                            alarmTypePopup.showAsDropDown(haiqoraselect_tab);
                        }
                    }

                    // A failed UID query shows nothing and leaves the filter as it was.
                    @Override
                    public void onFailure(Integer status) {

                    }
                });
                break;
        }
    }

    /**
     * Returns, in the order of app.getAllNodes(), every node whose parent id equals the given
     * node's and that is a camera; the given node itself is included when it is a camera. The
     * result may be empty, and queryAlarms handles that.
     */
    public List<HaiqoraPlayNode> getChildCameras(HaiqoraPlayNode panentNode) {
        List<HaiqoraPlayNode> childCameras = new ArrayList<>();
        HaiqoraApplication app = (HaiqoraApplication) getContext().getApplicationContext();
        List<HaiqoraPlayNode> cameras = app.getAllNodes();
        for (int i = 0; i < cameras.size(); i++) {
            HaiqoraPlayNode camera = cameras.get(i);
            if (!camera.getParentId().equals(panentNode.getParentId())) {
                continue;
            }
            if (camera.isCamera()) {
                childCameras.add(camera);
            }
        }
        return childCameras;
    }

    @SuppressLint("HandlerLeak")
    private void queryAlarms() {
        int begin = 0;
        String[] devs;
        if (playNode.isTopCamera()) {
            devs = new String[]{playNode.getDevId()};
        } else if (playNode.parentIsDvr) {
            List<HaiqoraPlayNode> childCameras = getChildCameras(playNode);
            // No sibling cameras means nothing to ask for; the dialog is closed here because no
            // reply handler will run.
            if (childCameras.isEmpty()) {
                hideProgressDialog();
                return;
            }
            String[] allDevs = new String[childCameras.size()];
            for (int i = 0; i < allDevs.length; i++) {
                allDevs[i] = childCameras.get(i).getDevId();
            }
            devs = allDevs;
        } else {
            hideProgressDialog();
            return;
        }
        WebSdkApi webApi = WebSdkApi.getInstance();
        webApi.queryAlarmList(begin, 0, null, devs, null, null, null, new Handler() {
            @Override
            public void handleMessage(Message msg2) {
                // A reply that arrives after the bound views are gone returns before touching
                // them.
                if (haiqorasrl == null) {
                    return;
                }
                // The refresh spinner and the dialog are closed before any check, so every reply
                // outcome ends the loading state.
                haiqorasrl.finishRefresh();
                hideProgressDialog();
                ResponseQueryAlarm result = (ResponseQueryAlarm)msg2.obj;
                if (result == null) {
                    showToastRes(R.string.get_alarm_s_fail);
                    return;
                }
                // A missing header or a header code other than 200 counts as a failure and shows
                // the same toast.
                if (result.h==null) {
                    showToastRes(R.string.get_alarm_s_fail);
                    return;
                } else if (result.h.e != 200) {
                    showToastRes(R.string.get_alarm_s_fail);
                    return;
                }
                // Exceptions while building the list, such as an alarm without a dev_id, are
                // printed; the adapter is replaced only if applyFilters was reached.
                try {
                    handleAlarmResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pairs each alarm with the camera node whose dev id equals its dev_id and copies that
     * camera's connection params, dev id and name into the bean; alarms with no matching camera
     * are left out. Example: alarms for dev ids X and Y, where only X is a known camera, give one
     * bean. With no camera nodes every alarm is skipped and the "no alarm record" toast shows.
     */
    private void handleAlarmResponse(ResponseQueryAlarm result) {
        List<HaiqoraPlayNode> nodes = app.getCameraNodes();
        alarmBeans = new ArrayList<>();

        for (AlarmInfo alarmInfo : result.b.alarms) {
            HaiqoraAlarmBean alarmBean = new HaiqoraAlarmBean();
            alarmBean.setAlarmInfo(alarmInfo);
            alarmBean.setAlarmType(PushUtils.getAlarmTypeText(getContext(), alarmInfo.alarm_event));
            if (nodes == null || nodes.isEmpty()) {
                continue;
            }
            for (HaiqoraPlayNode camera : nodes) {
                if (!alarmBean.getAlarmInfo().dev_id.equals(camera.getDevId())) {
                    continue;
                }
                alarmBean.setConnParms(camera.getConnParams());
                alarmBean.setDevIds(camera.getDevId());
                alarmBean.setName(camera.getName());
                alarmBeans.add(alarmBean);
                break;
            }

        }

        // With no beans the adapter is not touched, so rows from an earlier query stay on screen.
        if(alarmBeans.size()<1){
            showToastRes(R.string.no_s_alarm_record);
            return;
        }

        // Filtering runs before the image URLs are filled in. The beans are the same objects the
        // adapter holds, so URLs set below appear on its next redraw.
        applyFilters();

        // Image URLs are chosen in this order: a cached cloud reply for link_img_id first, then a
        // cloud fetch when file_source_type is 1 and a link_img_id exists, otherwise alarm_big_img
        // when it is not empty. Only the cloud ids are batched into one request.
        if (Constants.cloudEnabled) {
            if (alarmBeans.size() > 0) {
                List<String> fileIds = new ArrayList<>();
                LruCache<String, QueryFileUrlResponse> fileUrlCache = app.getFileUrlCache();
                for (HaiqoraAlarmBean item : alarmBeans) {
                    AlarmInfo alarmInfo = item.getAlarmInfo();
                    if (alarmInfo == null) {
                        continue;
                    }
                    QueryFileUrlResponse cachedItem = alarmInfo.link_img_id == null ? null : fileUrlCache.get(alarmInfo.link_img_id);
                    if (cachedItem != null) {
                        item.setImgUrl(cachedItem.file_url);
                    } else if (alarmInfo.file_source_type == 1 && !TextUtils.isEmpty(alarmInfo.link_img_id)) {
                        // 从云存中取
                        fileIds.add(alarmInfo.link_img_id);
                    } else {
                        if (!TextUtils.isEmpty(alarmInfo.alarm_big_img)) {
                            item.setImgUrl(alarmInfo.alarm_big_img);
                        }
                    }
                }
                loadAlarmImages(fileIds, alarmBeans);
            }

        }

    }

    @SuppressLint("HandlerLeak")
    public void loadAlarmImages(List<String> fileIds, List<HaiqoraAlarmBean> beans) {
        if (fileIds.isEmpty()) {
            return;
        }
        WebSdkApi webApi = WebSdkApi.getInstance();
        QueryFileUrlRequest request = new QueryFileUrlRequest();
        request.file_ids = fileIds.toArray(new String[0]);
        webApi.requestCloud("1.0.2", "/oss/file/get", JSON.toJSONString(request), new Handler() {
            @Override
            public void handleMessage(Message msg2) {
                ResponseNewBaseDictionary response = (ResponseNewBaseDictionary)msg2.obj;
                if (response == null || response.code != 200) {
                    return;
                }
                List<QueryFileUrlResponse> data = JSON.parseArray(response.data.toString(), QueryFileUrlResponse.class);
                LruCache<String, QueryFileUrlResponse> fileUrlCache = VideoMessageFragment.getApp(VideoMessageFragment.this).getFileUrlCache();
                for (int i = 0; i < data.size(); i++) {
                    QueryFileUrlResponse item = data.get(i);
                    if (!TextUtils.isEmpty(item.id)) {
                        fileUrlCache.put(item.id, item);
                    }
                    // The inner loop stops at the first match, so when two beans share one image
                    // id only the first gets the URL.
                    for (HaiqoraAlarmBean alarm : beans) {
                        if (alarm.getAlarmInfo() != null && alarm.getAlarmInfo().link_img_id != null) {
                            if (alarm.getAlarmInfo().link_img_id.equals(item.id)) {
                                alarm.setImgUrl(item.file_url);
                                break;
                            }
                        }
                    }
                }
                getAlarmAdapter(VideoMessageFragment.this).notifyDataSetChanged();
            }
        });
    }

    /**
     * Copies alarmBeans and removes every bean that fails an active filter: the device name must
     * equal the bean name, alarm_time must contain selectedDate, and the alarm type text must
     * equal selectedAlarmType. A bean must pass all three. Example: device A together with one
     * picked day keeps only A's alarms from that day. The result replaces the adapter data even
     * when it is empty.
     */
    private void applyFilters() {
        if (alarmBeans==null || alarmBeans.size() == 0) {
            return;
        }
        List<HaiqoraAlarmBean> acceptBeans = new ArrayList<>(alarmBeans);
        if (!TextUtils.isEmpty(selectedDeviceName) && !selectedDeviceName.equals(getString(R.string.all_s_devices))) {
            for (HaiqoraAlarmBean alarmBean : alarmBeans) {
                if (!selectedDeviceName.equals(alarmBean.getName())) {
                    acceptBeans.remove(alarmBean);
                }
            }
        }
        if (!TextUtils.isEmpty(selectedDate) && !selectedDate.equals(getString(R.string.filter_time_s_no))) {
            for (HaiqoraAlarmBean alarmBean : alarmBeans) {
                if (!alarmBean.getAlarmInfo().alarm_time.contains(selectedDate)) {
                    acceptBeans.remove(alarmBean);
                }
            }
        }
        if (!TextUtils.isEmpty(selectedAlarmType) && !selectedAlarmType.equals(getString(R.string.all_s_types))) {
            for (HaiqoraAlarmBean alarmBean : alarmBeans) {
                if (!selectedAlarmType.equals(alarmBean.getAlarmType())) {
                    acceptBeans.remove(alarmBean);
                }
            }
        }
        // The first kept bean becomes selectedAlarm. The selection flags are set on the adapter's
        // current contents, before replaceData swaps in acceptBeans.
        if (acceptBeans.size() > 0) {
            selectedAlarm = acceptBeans.get(0);
            for (int i = 0; i < alarmAdapter.getData().size(); i++) {
                if (i == 0) {
                    alarmAdapter.getData().get(i).setSelect(true);
                } else {
                    alarmAdapter.getData().get(i).setSelect(false);
                }
            }
            alarmAdapter.notifyDataSetChanged();
        }
        alarmAdapter.replaceData(acceptBeans);
    }

    /**
     * Static forwarders that take the fragment as their first argument; the anonymous listeners
     * and handlers above reach private members through several of them. The setters return the
     * value they just stored.
     */
    public static HaiqoraAlarmBean setSelectedAlarm(VideoMessageFragment videoMessageFragment, HaiqoraAlarmBean item) {
        videoMessageFragment.selectedAlarm = item;
        return videoMessageFragment.selectedAlarm;
    }

    public static HaiqoraAlarmAdapter getAlarmAdapter(VideoMessageFragment videoMessageFragment) {
        return videoMessageFragment.alarmAdapter;
    }

    public static void showToast(VideoMessageFragment videoMessageFragment, int no_s_alarm_record) {
        videoMessageFragment.showToastRes(no_s_alarm_record);
    }

    public static HaiqoraApplication getApp(VideoMessageFragment videoMessageFragment) {
        return videoMessageFragment.app;
    }

    public static PopupWindow getAlarmTypePopup(VideoMessageFragment videoMessageFragment) {
        return videoMessageFragment.alarmTypePopup;
    }

    public static String getSelectedAlarmType(VideoMessageFragment videoMessageFragment) {
        return videoMessageFragment.selectedAlarmType;
    }

    public static String setSelectedAlarmType(VideoMessageFragment videoMessageFragment, String selectedAlarmType) {
        videoMessageFragment.selectedAlarmType = selectedAlarmType;
        return videoMessageFragment.selectedAlarmType;
    }

    /**
     * Reapplies the current filters to alarmBeans without a new query.
     */
    public static void refreshAlarmList(VideoMessageFragment videoMessageFragment) {
        videoMessageFragment.applyFilters();
    }

    public static String getSelectedDeviceName(VideoMessageFragment videoMessageFragment) {
        return videoMessageFragment.selectedDeviceName;
    }

    public static String setSelectedDeviceName(VideoMessageFragment videoMessageFragment, String selectedDeviceName) {
        videoMessageFragment.selectedDeviceName = selectedDeviceName;
        return videoMessageFragment.selectedDeviceName;
    }

    public static PopupWindow getDevicePopup(VideoMessageFragment videoMessageFragment) {
        return videoMessageFragment.devicePopup;
    }

    public static String getSelectedDate(VideoMessageFragment videoMessageFragment) {
        return videoMessageFragment.selectedDate;
    }

    public static String setSelectedDate(VideoMessageFragment videoMessageFragment, String selectedDate) {
        videoMessageFragment.selectedDate = selectedDate;
        return videoMessageFragment.selectedDate;
    }

    public static PopupWindow getTimePopup(VideoMessageFragment videoMessageFragment) {
        return videoMessageFragment.timePopup;
    }

    /**
     * i is the adapter position and b is the clickReh flag of playAlarmVideo.
     */
    public static void playAlarmItem(VideoMessageFragment videoMessageFragment, int i, boolean b) {
        videoMessageFragment.playAlarmVideo(i,b);
    }

    /**
     * Requeries alarms for the current node; the pull-to-refresh listener goes through here.
     */
    public static void reloadAlarms(VideoMessageFragment videoMessageFragment) {
        videoMessageFragment.queryAlarms();
    }

    public static void dismissLoading(VideoMessageFragment videoMessageFragment) {
        videoMessageFragment.hideProgressDialog();
    }

    public static void playVideoResponse(VideoMessageFragment videoMessageFragment,QueryVideoUrlResponse cloudDetailResponse) {
        videoMessageFragment.playVideo(cloudDetailResponse);
    }

    public static void finishLoading(VideoMessageFragment videoMessageFragment) {
        videoMessageFragment.hideProgressDialog();
    }

    public static void handleAlarmResult(VideoMessageFragment videoMessageFragment, ResponseQueryAlarm result) {
        videoMessageFragment.handleAlarmResponse(result);
    }

    public static void showFailToast(VideoMessageFragment videoMessageFragment, int resId) {
        videoMessageFragment.showToastRes(resId);
    }

    /**
     * Plays a cloud clip in the shared layout. lastName records the event id, and the reply's
     * file_time is set as the total length before play starts. Does nothing until loadData has
     * created videoHelper.
     */
    private void playVideo( QueryVideoUrlResponse cloudDetailResponse) {
        if(videoHelper==null){
            return;
        }
        videoLayout.lastName = cloudDetailResponse.event_id;
        videoLayout.setTotalTimeLength(cloudDetailResponse.file_time);
        videoLayout.play(cloudDetailResponse.file_url);
    }

    /**
     * The cloud reply handler uses this to fall back to device playback for the same position.
     */
    public static void playAlarmPlaybackAt(VideoMessageFragment videoMessageFragment, int i) {
        videoMessageFragment.playAlarmPlayback(i);
    }

    @SuppressLint("SimpleDateFormat")
    private void playAlarmPlayback(int position) {
        HaiqoraAlarmBean alarmBean = alarmAdapter.getData().get(position);
        String alarmDevIds = alarmBean.getDevIds();
        if(alarmBean.getAlarmInfo()!=null) {
            Calendar calendar = Calendar.getInstance();
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(alarmBean.getAlarmInfo().alarm_time);
                if(date!=null) {
                    // 从报警时间前5秒开始回放
                    calendar.setTime(new Date(date.getTime()-5000L));
                    // Every field comes from the shifted time, so an alarm at 00:00:03 seeks to
                    // 23:59:58 and the whole window moves to the previous day. Calendar.MONTH is
                    // zero-based, hence the +1.
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    int second = calendar.get(Calendar.SECOND);

                    // Searches all nodes, not only cameras; the first node with a matching dev id
                    // is used.
                    List<HaiqoraPlayNode> allNodes = app.getAllNodes();
                    HaiqoraPlayNode cameraToPlay = null;
                    for (HaiqoraPlayNode playNode : allNodes) {
                        if (playNode.getDevId().equals(alarmDevIds)) {
                            cameraToPlay = playNode;

                            // startPlaybackAtSeek gets the window start (00:00:00), the window end
                            // (23:59:59) and the seek point. The seek point is endTime, which
                            // holds the alarm time minus five seconds.
                            TDateTime tDateTime = new TDateTime();
                            TDateTime startTime = new TDateTime();
                            TDateTime endTime = new TDateTime();
                            endTime.iYear = (short) year;
                            endTime.iMonth = (short) month;
                            endTime.iDay = (byte) day;
                            endTime.iHour = hourOfDay;
                            endTime.iMinute = minute;
                            endTime.iSecond = second;
                            tDateTime.iYear = (short) year;
                            tDateTime.iMonth = (short) month;
                            tDateTime.iDay = (byte) day;
                            tDateTime.iHour = 23;
                            tDateTime.iMinute = 59;
                            tDateTime.iSecond = 59;
                            startTime.iYear = (short) year;
                            startTime.iMonth = (short) month;
                            startTime.iDay = (byte) day;
                            startTime.iHour = 0;
                            startTime.iMinute = 0;
                            startTime.iSecond = 0;
                            HaiqoraPlayBackActivity.startPlaybackAtSeek(getContext(), cameraToPlay, startTime, tDateTime, endTime);
                            break;
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

}
