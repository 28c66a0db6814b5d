/*
 * Loads alarm records for one play node through the web SDK and lists them. The user can narrow
 * the list by camera name, calendar day and alarm type, and can open an alarm's details, its image
 * or live playback. initViews wires the list adapter, pull-to-refresh and three drop-down filter
 * popups. loadData calls autoRefresh, whose listener runs queryAlarms, and its Handler passes the
 * reply to handleAlarmResponse. That method keeps alarms from known cameras in alarmBeans, and
 * filterAlarms copies the subset matching selectedDev, selectedTime and selectedAlarmType into the
 * adapter. In cloud mode, image links come from the application's file URL cache or from one
 * batched request in fetchImageUrls, which fills the cache and redraws the list.
 */
package com.belmero.yuzhiconnect.view.main;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.Player.web.response.AlarmInfo;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.Player.web.response.ResponseQueryAlarm;
import com.NorteNo.Realview.HaiqoraMessageInfo;
import com.NorteNo.Realview.HaiqoraMultiMediaBean;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.QueryFileUrlRequest;
import com.NorteNo.Realview.QueryFileUrlResponse;
import com.NorteNo.Realview.QueryVideoUrlResponse;
import com.alibaba.fastjson.JSON;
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
import com.belmero.yuzhiconnect.view.HaiqoraMediaDetailsActivity;
import com.belmero.yuzhiconnect.view.MessageDetailActivity;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayActivity;

import app.player.VideoPlayer;
import app.client.WebSdkApi;
import app.base.BaseFragment;
import app.util.LogUtils;
import app.common.util.DateUtils;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import app.model3.LoginInfo;
import app.push.util.PushUtils;
import app.core.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 云报警界面
 */
public class HaiqoraCloudEventFragment extends BaseFragment {
    @BindView(R.id.id__tv_filte_device)
    public TextView haiqoratv_filte_device;
    @BindView(R.id.id__tv_filte_time)
    public TextView haiqoratv_filte_time;
    @BindView(R.id.id__tv_filte_alarm)
    public TextView haiqoratv_filte_alarm;
    @BindView(R.id.id__recyclerView)
    public RecyclerView haiqorarecyclerView;
    @BindView(R.id.id__srl)
    public SmartRefreshLayout haiqorasrl;
    /**
     * Plays a file_url chosen by playVideo; onPause pauses it, onResume may resume it, and
     * onDestroy stops it.
     */
    @BindView(R.id.id__player)
    public VideoLayout player;
    @BindView(R.id.id__select_tab)
    public LinearLayout haiqoraselect_tab;
    /**
     * The three filter popups are built once in initViews and shown below haiqoraselect_tab by
     * onViewClicked, so they must exist before any filter tab is tapped.
     */
    private PopupWindow devPopup;
    private PopupWindow timePopup;
    private PopupWindow alarmTypePopup;
    private HaiqoraAlarmAdapter alarmAdapter;
    private Handler handler = new Handler();
    private HaiqoraApplication application;
    /**
     * A null or empty value, or exactly the matching "all"/"no time" string resource, means
     * filterAlarms skips that filter.
     */
    private String selectedDev;
    /**
     * Holds the yyyy-MM-dd text of the picked calendar day, or the "no time filter" string after a
     * reset.
     */
    private String selectedTime;
    private String selectedAlarmType;
    /**
     * Set by a tap on a list row and also to the first result after filtering; the row tap opens
     * the detail screen from it.
     */
    private HaiqoraAlarmBean selectedAlarm;
    private HaiqoraPlayNode currentNode;
    /**
     * Full, unfiltered result of the last successful query; each response replaces it, and
     * filterAlarms only reads it.
     */
    private List<HaiqoraAlarmBean> alarmBeans;
    public VideoPlayer videoPlayer;
    /**
     * Looked up by playAlarm with an alarm's link_video_id: a hit plays the cached file_url, a
     * miss falls back to live playback of that camera.
     */
    public Map<String, QueryVideoUrlResponse> videoUrlCache = new HashMap<>();

    /**
     * Leaves playNode null; queryAlarms describes what is queried in that case.
     */
    public HaiqoraCloudEventFragment() {
        super();
    }

    /**
     * Picking a day stores two renderings: yyyy-MM-dd in selectedTime for filtering and
     * DateUtils.DATE_FORMAT text for the tab label. Either choice reapplies all filters and closes
     * the popup.
     */
    private void initTimeFilterPopup() {
        View rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.nordl0429_layout_filte_time, null);
        timePopup = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setOutsideTouchable(true);
        timePopup.setFocusable(true);

        MaterialCalendarView calendarView = rootView.findViewById(R.id.id__calendarView);
        TextView resetTimeTextView = rootView.findViewById(R.id.id__tv_no_filte_time);

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Date time = date.getDate();

                // filterAlarms tests alarm_time.contains(selectedTime), so this pattern has to
                // match the way the date is written inside alarm_time.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                selectedTime = DateUtils.formatDate(time, simpleDateFormat);

                haiqoratv_filte_time.setText(DateUtils.formatDate(time, DateUtils.DATE_FORMAT));
                LogUtils.log("selectDate: " + selectedTime);

                filterAlarms();
                timePopup.dismiss();
            }
        });

        resetTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset label itself becomes selectedTime; filterAlarms compares against this
                // same string resource to recognise "no time filter", which keeps label and filter
                // in step.
                selectedTime = getString(R.string.filter_time_s_no);
                haiqoratv_filte_time.setText(selectedTime);
                filterAlarms();
                timePopup.dismiss();
            }
        });
    }

    /**
     * Child-click handler: only the id__iv_video child reacts, and it opens the media viewer with
     * a one-image list at index 0. A bean whose image URL is still empty, because it is not cached
     * or fetched yet, ignores the tap.
     */
    private void onAlarmImageClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.id__iv_video) {
            HaiqoraAlarmBean haiqoraAlarmBean = alarmAdapter.getData().get(position);
            String imgUrl = haiqoraAlarmBean.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                List<HaiqoraMultiMediaBean> imgList = new ArrayList<>();
                HaiqoraMultiMediaBean media = new HaiqoraMultiMediaBean(imgUrl);
                imgList.add(media);
                HaiqoraMediaDetailsActivity.launch(getActivity(), imgList, 0);
            }
        }
    }

    /**
     * Node whose alarms are listed: a DVR contributes its children's device ids, a camera its own
     * id.
     */
    public HaiqoraPlayNode playNode;

    public HaiqoraCloudEventFragment(HaiqoraPlayNode playNode) {
        super();
        this.playNode = playNode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_fragment_cloud;
    }



    /**
     * Does nothing until loadData has created videoPlayer.
     */
    private void playVideo(QueryVideoUrlResponse videoResponse) {
        if (videoPlayer == null) return;
        player.play(videoResponse.file_url);
    }

    @SuppressLint("HandlerLeak")
    private void queryAlarms() {
        // queryDevIds stays null when playNode is null, and the query below is still sent with it.
        String[] queryDevIds = null;
        // Example: a DVR with three children yields a three-element queryDevIds holding each
        // child's dev id in child order.
        if (playNode != null) {
            if (playNode.isDvr() && playNode.getChildren() != null && playNode.getChildren().size() > 0) {
                queryDevIds = new String[playNode.getChildren().size()];
                int i = 0;
                for (HaiqoraPlayNode haiqoraPlayNode : playNode.getChildren()) {
                    queryDevIds[i] = haiqoraPlayNode.getDevId();
                    i++;
                }
            } else if (playNode.isCamera()) {// 是摄像机
                queryDevIds = new String[]{playNode.getDevId()};
            } else {
                hideProgressDialog();
                return;
            }
        } else {
            hideProgressDialog();
        }
        // The reply arrives through this Handler with a ResponseQueryAlarm expected in msg.obj;
        // msg.what is only used in the failure text.
        WebSdkApi.getInstance().setAlarmTimes(0, 300, null, queryDevIds, null, null, null, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // If the bound refresh layout is null, the reply is dropped without touching any
                // view.
                if (null == haiqorasrl) {
                    return;
                }
                haiqorasrl.finishRefresh();
                hideProgressDialog();
                ResponseQueryAlarm responseQueryAlarm = (ResponseQueryAlarm) msg.obj;
                // A missing response or a missing header both count as failure and only show a
                // toast; the current list stays as it is.
                if (responseQueryAlarm == null || responseQueryAlarm.h == null) {
                    showToastRes(R.string.get_alarm_s_fail);
                    String errMsg = " 查询报警失败! error=" + msg.what;
                } else {
                    // Header code 200 means success. Any exception from handleAlarmResponse,
                    // including a null alarms array, is caught and printed so the handler does not
                    // crash.
                    if (responseQueryAlarm.h.e == 200) {
                        try {
                            handleAlarmResponse(responseQueryAlarm);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToastRes(R.string.get_alarm_s_fail);
                        String errMsg = " 查询报警失败!code=" + responseQueryAlarm.h.e;
                    }
                }
            }
        });
    }

    /**
     * Turns the raw alarms into beans, keeps only those whose dev_id matches a camera node, and
     * then filters and resolves images. Example: 10 alarms, 2 of them from devices not in
     * getCameraNodes, give 8 beans. The first matching camera node wins.
     */
    private void handleAlarmResponse(ResponseQueryAlarm responseQueryAlarm) {
        AlarmInfo[] alarms = responseQueryAlarm.b.alarms;
        List<HaiqoraPlayNode> cameraNodes = application.getCameraNodes();
        alarmBeans = new ArrayList<>();

        for (AlarmInfo alarmInfo : alarms) {
            HaiqoraAlarmBean alarmBean = new HaiqoraAlarmBean();
            alarmBean.setAlarmInfo(alarmInfo);
            // The type filter compares this text for equality with the name picked in the type
            // popup, which lists the strings from PushUtils.alarmTypeNames.
            alarmBean.setAlarmType(PushUtils.getAlarmTypeText(requireActivity(), alarmInfo.alarm_event));
            if (cameraNodes != null && cameraNodes.size() > 0) {
                for (HaiqoraPlayNode cameraNode : cameraNodes) {
                    if (alarmBean.getAlarmInfo().dev_id.equals(cameraNode.getDevId())) {
                        alarmBean.setConnParms(cameraNode.getConnParams());
                        alarmBean.setDevIds(cameraNode.getDevId());
                        alarmBean.setName(cameraNode.getName());
                        // The camera name is also written into the AlarmInfo, which is the object
                        // handed to HaiqoraMessageInfo when a row is tapped.
                        alarmBean.getAlarmInfo().dev_name = cameraNode.getName();
                        alarmBeans.add(alarmBean);
                        break;
                    }
                }
            }
        }

        // With no matching alarms this returns before filterAlarms, so the adapter keeps whatever
        // it showed before and only a toast appears.
        if (alarmBeans.size() < 1) {
            showToastRes(R.string.no_s_alarm_record);
            return;
        }

        // The list is shown before image links resolve. filteredAlarms holds these same bean
        // objects, so URLs set below appear after the next notifyDataSetChanged.
        filterAlarms();

        if (Constants.cloudEnabled && alarmBeans.size() > 0) {
            LruCache<String, QueryFileUrlResponse> fileUrlCache = application.getFileUrlCache();
            List<String> imgIds = new ArrayList<>();

            // Each bean follows one path: a cached file URL is used at once; file_source_type 1
            // with a link_img_id queues the id for the batch fetch; otherwise a non-empty
            // alarm_big_img is used directly.
            for (HaiqoraAlarmBean alarmBean : alarmBeans) {
                AlarmInfo info = alarmBean.getAlarmInfo();
                if (info == null) {
                    continue;
                }
                // LruCache rejects null keys
                QueryFileUrlResponse fileUrlResponse = info.link_img_id == null ? null : fileUrlCache.get(info.link_img_id);
                if (fileUrlResponse != null) {
                    alarmBean.setImgUrl(fileUrlResponse.file_url);
                } else {
                    if (info.file_source_type == 1 && !TextUtils.isEmpty(info.link_img_id)) {
                        imgIds.add(info.link_img_id);
                    } else if (!TextUtils.isEmpty(info.alarm_big_img)) {
                        alarmBean.setImgUrl(info.alarm_big_img);
                    }
                }
            }
            // Called even with an empty id list; fetchImageUrls then sends nothing.
            fetchImageUrls(imgIds, alarmBeans);
        }
    }

    /**
     * Opens the play screen with a one-element list holding the camera whose dev id equals the
     * bean's devIds; with no match nothing opens.
     */
    private void playAlarmRecord(int pos) {
        ArrayList<HaiqoraPlayNode> haiqoraPlayNodes = new ArrayList<>();
        String devIds = alarmAdapter.getData().get(pos).getDevIds();
        List<HaiqoraPlayNode> cameraNodes = application.getCameraNodes();
        for (HaiqoraPlayNode cameraNode : cameraNodes) {
            if (cameraNode.getDevId().equals(devIds)) {
                haiqoraPlayNodes.add(cameraNode);
                break;
            }
        }
        if (haiqoraPlayNodes.size() > 0) {
            HaiqoraPlayActivity.start(getActivity(), haiqoraPlayNodes);
        }
    }


    /**
     * Starts from a copy of alarmBeans and removes the beans that fail each active filter, so a
     * bean must pass all three. Example: 6 alarms, the device filter keeps 4, the day filter keeps
     * 2 of those, and type is "all", so 2 are shown.
     */
    private void filterAlarms() {
        // Before the first successful response this does nothing, so filter choices made earlier
        // only take effect when handleAlarmResponse calls this method.
        if (alarmBeans == null || alarmBeans.size() == 0) return;

        List<HaiqoraAlarmBean> filteredAlarms = new ArrayList<>(alarmBeans);
        // Matching is by display name, so every camera sharing the picked name passes.
        if (!TextUtils.isEmpty(selectedDev) && !selectedDev.equals(getString(R.string.all_s_devices))) {
            for (HaiqoraAlarmBean alarmBean : alarmBeans) {
                if (!selectedDev.equals(alarmBean.getName())) {
                    filteredAlarms.remove(alarmBean);
                }
            }
        }

        if (!TextUtils.isEmpty(selectedTime) && !selectedTime.equals(getString(R.string.filter_time_s_no))) {
            for (HaiqoraAlarmBean alarmBean : alarmBeans) {
                if (!alarmBean.getAlarmInfo().alarm_time.contains(selectedTime)) {
                    filteredAlarms.remove(alarmBean);
                }
            }
        }

        if (!TextUtils.isEmpty(selectedAlarmType) && !selectedAlarmType.equals(getString(R.string.all_s_types))) {
            for (HaiqoraAlarmBean alarmBean : alarmBeans) {
                if (!selectedAlarmType.equals(alarmBean.getAlarmType())) {
                    filteredAlarms.remove(alarmBean);
                }
            }
        }

        if (filteredAlarms.size() > 0) {
            // The first surviving alarm becomes selectedAlarm, while the select flags are set on
            // the adapter's current rows before they are replaced.
            selectedAlarm = filteredAlarms.get(0);
            for (int i = 0; i < alarmAdapter.getData().size(); i++) {
                if (i == 0) {
                    alarmAdapter.getData().get(i).setSelect(true);
                } else {
                    alarmAdapter.getData().get(i).setSelect(false);
                }
            }
            alarmAdapter.notifyDataSetChanged();
        }

        // Runs even when nothing matched, so a filter combination with no hits empties the list.
        alarmAdapter.replaceData(filteredAlarms);
    }

    /**
     * Chooses how to show the alarm at pos: cached cloud video if its link_video_id is in
     * videoUrlCache, otherwise live playback of its camera. pos must be a valid index into the
     * adapter's data.
     */
    @SuppressLint("HandlerLeak")
    private void playAlarm(int pos, boolean bPlayIfNoVideo) {
        if (alarmAdapter.getData().size() == 0) return;
        HaiqoraAlarmBean haiqoraAlarmBean = alarmAdapter.getData().get(pos);
        // Without a link_video_id, live playback happens only when bPlayIfNoVideo is true;
        // otherwise the call does nothing.
        if (haiqoraAlarmBean == null || haiqoraAlarmBean.getAlarmInfo() == null ||
                TextUtils.isEmpty(haiqoraAlarmBean.getAlarmInfo().link_video_id)) {

            if (bPlayIfNoVideo) {
                playAlarmRecord(pos);
            }
            return;
        }

        // In the SDK's local mode with bPlayIfNoVideo set, live playback is used without checking
        // the cache.
        if (WebSdkApi.getInstance().isLocalMode() && bPlayIfNoVideo) {
            playAlarmRecord(pos);
            return;
        }

        String videoId = alarmAdapter.getData().get(pos).getAlarmInfo().link_video_id;
        if (videoUrlCache.containsKey(videoId)) {
            playVideo(videoUrlCache.get(videoId));
        } else {
            playAlarmRecord(pos);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stopPlayback();
        }
    }

    /**
     * Reuses the device-filter layout and adapter, with LoginInfo items carrying only a name and a
     * selected flag. The rows are "all types", preselected, followed by one row per
     * PushUtils.alarmTypeNames resource in that order, so 5 ids give 6 rows.
     */
    private void initAlarmTypePopup() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.nordl0429_layout_filte_dev, null);
        alarmTypePopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alarmTypePopup.setOutsideTouchable(true);
        alarmTypePopup.setFocusable(true);

        RecyclerView recyclerView = inflate.findViewById(R.id.id__recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        HaiqoraSelectDevAdapter devAdapter = new HaiqoraSelectDevAdapter(R.layout.nordl0429_item_select_dev);
        devAdapter.bindToRecyclerView(recyclerView);
        devAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: only the tapped row stays selected, and its name becomes the
                // type filter and the tab label.
                for (int i = 0; i < devAdapter.getData().size(); i++) {
                    if (i == position) {
                        devAdapter.getData().get(i).setSelected(true);
                        selectedAlarmType = devAdapter.getData().get(i).getName();
                        haiqoratv_filte_alarm.setText(selectedAlarmType);
                    } else {
                        devAdapter.getData().get(i).setSelected(false);
                    }
                }
                devAdapter.notifyDataSetChanged();

                filterAlarms();
                alarmTypePopup.dismiss();
            }
        });

        List<LoginInfo> loginInfos = new ArrayList<>();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setName(getString(R.string.all_s_types));
        loginInfo.setSelected(true);
        loginInfos.add(loginInfo);

        int length = PushUtils.alarmTypeNames.length;
        String[] arr = new String[length];
        for (int i = 0; i < length; i++) {
            arr[i] = getString(PushUtils.alarmTypeNames[i]);
        }

        for (String s : arr) {
            LoginInfo login = new LoginInfo();
            login.setName(s);
            loginInfos.add(login);
        }
        devAdapter.replaceData(loginInfos);

    }

    /**
     * Lists "all devices", preselected, followed by each camera node's name. A null camera list
     * leaves only the "all" row. This reads application, so it must run after initViews has
     * assigned it.
     */
    private void initDevPopup() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.nordl0429_layout_filte_dev, null);
        devPopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        devPopup.setOutsideTouchable(true);
        devPopup.setFocusable(true);

        RecyclerView recyclerView = inflate.findViewById(R.id.id__recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        HaiqoraSelectDevAdapter devAdapter = new HaiqoraSelectDevAdapter(R.layout.nordl0429_item_select_dev);
        devAdapter.bindToRecyclerView(recyclerView);
        devAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < devAdapter.getData().size(); i++) {
                    if (i == position) {
                        devAdapter.getData().get(i).setSelected(true);
                        selectedDev = devAdapter.getData().get(i).getName();
                        haiqoratv_filte_device.setText(selectedDev);
                    } else {
                        devAdapter.getData().get(i).setSelected(false);
                    }
                }
            devAdapter.notifyDataSetChanged();
            filterAlarms();
            devPopup.dismiss();
            }

        });

        List<LoginInfo> loginInfos = new ArrayList<>();
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setName(getString(R.string.all_s_devices));
        loginInfo.setSelected(true);
        loginInfos.add(loginInfo);

        List<HaiqoraPlayNode> cameraNodes = application.getCameraNodes();
        if (cameraNodes != null) {
            for (HaiqoraPlayNode cameraNode : cameraNodes) {
                LoginInfo login = new LoginInfo();
                login.setName(cameraNode.getName());
                loginInfos.add(login);
            }
        }
        devAdapter.replaceData(loginInfos);

    }

    /**
     * Resolves image file ids to URLs in one request, with the ids serialised to JSON by fastjson.
     * On code 200 the data is parsed as a QueryFileUrlResponse array. Each entry with a non-empty
     * id goes into the shared LruCache, so later queries hit the cache in handleAlarmResponse. A
     * null response or any other code leaves the images empty.
     */
    @SuppressLint("HandlerLeak")
    public void fetchImageUrls(List<String> imgFileId, List<HaiqoraAlarmBean> beans) {
        if (imgFileId.size() > 0) {
            WebSdkApi webSdkApi = WebSdkApi.getInstance();
            QueryFileUrlRequest request = new QueryFileUrlRequest();
            request.file_ids = imgFileId.toArray(new String[]{});
            webSdkApi.queryDeviceConfigNew("1.0.2", "/oss/file/get", JSON.toJSONString(request), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseNewBaseDictionary response = (ResponseNewBaseDictionary) msg.obj;
                    if (response != null && response.code == 200) {
                        List<QueryFileUrlResponse> queryFileUrlResponses = JSON.parseArray(response.data.toString(), QueryFileUrlResponse.class);
                        LruCache<String, QueryFileUrlResponse> fileUrlCache = application.getFileUrlCache();

                        for (int i = 0; i < queryFileUrlResponses.size(); i++) {
                            QueryFileUrlResponse queryFileUrlResponse = queryFileUrlResponses.get(i);

                            if (!TextUtils.isEmpty(queryFileUrlResponse.id)) {
                                fileUrlCache.put(queryFileUrlResponse.id, queryFileUrlResponse);
                            }

                            // Only the first bean whose link_img_id equals the returned id
                            // receives the URL, because of the break below.
                            for (HaiqoraAlarmBean alarmBean : beans) {
                                if (alarmBean.getAlarmInfo() == null || alarmBean.getAlarmInfo().link_img_id == null
                                        || !alarmBean.getAlarmInfo().link_img_id.equals(queryFileUrlResponse.id)) {
                                    continue;
                                }

                                alarmBean.setImgUrl(queryFileUrlResponse.file_url);
                                break;
                            }
                        }
                        // Redraws the list so the rows show the URLs just set on their beans.
                        alarmAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Order matters: application must be set before initDevPopup reads camera nodes, and the
     * popups must be built before any filter tab is clicked.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        application = (HaiqoraApplication) getActivity().getApplication();

        alarmAdapter = new HaiqoraAlarmAdapter(R.layout.nordl0429_item_alarm);
        haiqorarecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        alarmAdapter.bindToRecyclerView(haiqorarecyclerView);
        alarmAdapter.setOnItemChildClickListener((adapter, view, position)
                -> {
            onAlarmImageClick(adapter, view, position);
        });
        alarmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap records the selection, marks only that row selected, and opens the
                // message detail screen for it.
                selectedAlarm = alarmAdapter.getData().get(position);
                for (int i = 0; i < alarmAdapter.getData().size(); i++) {
                    if (i == position) {
                        alarmAdapter.getData().get(i).setSelect(true);
                    } else {
                        alarmAdapter.getData().get(i).setSelect(false);
                    }
                }
                alarmAdapter.notifyDataSetChanged();
                HaiqoraMessageInfo info = new HaiqoraMessageInfo(requireActivity(), selectedAlarm.getAlarmInfo());
                // The detail screen shows the localized alarm type text as its message.
                info.setMessage(selectedAlarm.getAlarmType());
                MessageDetailActivity.launch(requireActivity(), info);
            }
        });

        haiqorasrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryAlarms();
            }
        });
        // Only pull-to-refresh is enabled; the query always asks for one fixed range and there is
        // no paging.
        haiqorasrl.setEnableLoadmore(false);

        initDevPopup();
        initTimeFilterPopup();
        initAlarmTypePopup();
    }

    @Override
    public void loadData() {
        super.loadData();

        // autoRefresh fires the refresh listener, which runs queryAlarms. videoPlayer is created
        // only after that call, and playVideo relies on it.
        haiqorasrl.autoRefresh();
        videoPlayer = new VideoPlayer(getContext(), 2);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player resumes only when getStatus returns 6; in any other state it is left alone.
        if (player != null && player.getStatus() == 6) {
            player.resume();
        }
        // A set PushUtils.pushEnabled triggers one refresh unless one is already running. The flag
        // is cleared on every resume, so later resumes do not refresh again.
        if (PushUtils.pushEnabled) {
            if (!haiqorasrl.isRefreshing()) {
                haiqorasrl.autoRefresh();
            }
        }
        PushUtils.pushEnabled = false;
    }

    /**
     * Each filter tab opens its popup anchored below the tab bar.
     */
    @OnClick({R.id.id__tv_filte_device, R.id.id__tv_filte_time, R.id.id__tv_filte_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id__tv_filte_device:
                devPopup.showAsDropDown(haiqoraselect_tab);
                break;
            case R.id.id__tv_filte_time:
                timePopup.showAsDropDown(haiqoraselect_tab);
                break;
            case R.id.id__tv_filte_alarm:
                alarmTypePopup.showAsDropDown(haiqoraselect_tab);
                break;
        }
    }
}
