/*
 * Plays cloud-stored recordings for one device channel and lets the user pick them by day.
 * initViews binds the player, file list, pull-to-refresh, calendar popup and a strip of date tabs,
 * then starts a refresh that calls queryCloudFiles with the startTime/endTime fields. Picking a
 * date tab or a calendar day replaces those fields with that whole day and queries again; picking
 * a file fetches its URL once, keeps it in videoUrlCache and hands it to the player. The calendar
 * popup highlights days with recordings through queryVideoDates, which keeps found days in
 * queriedDays and loaded months in queriedMonths. The three-argument constructor must supply
 * playNode and the times before initViews runs.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Source.TDateTime;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.QueryVideoDateRequest;
import com.NorteNo.Realview.QueryVideoUrlRequest;
import com.NorteNo.Realview.QueryVideoUrlResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.VideoLayout;
import com.belmero.yuzhiconnect.listadapter.CloudFileAdapter;
import com.belmero.yuzhiconnect.webbean.HaiqoraQueryFileRequest;
import com.belmero.yuzhiconnect.webbean.HaiqoraQueryFileResult;

import app.model2.SnapCallback;
import app.base.BaseFragment;
import app.common.util.DateUtils;
import app.util.LogUtils;
import app.push.util.PushUtils;
import app.core.DateTimeUtils;
import app.camera.control.BitmapCallback;
import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Cloud storage playback fragment.
public class HaiqoraCloudStoragePLayFragment extends BaseFragment {

    /**
     * Playback view that also toggles audio and recording and takes snapshots; methods that run
     * from lifecycle or network callbacks check it for null before use.
     */
    @BindView(R.id.id__player)
    public VideoLayout player;

    @BindView(R.id.id__btn_audio)
    public ImageButton btnAudio;

    @BindView(R.id.id__id__btn_record)
    public ImageButton btnRecord;

    /**
     * The snapshot button id is handled here although no field is bound to it; each button is told
     * apart by its view id.
     */
    @OnClick({R.id.id__btn_audio, R.id.id__id__btn_record,
            R.id.id__id__btn_snap, R.id.img_date_select})
    public void Onclick(View onClick) {

        switch (onClick.getId()) {

            // Toggle audio.
            case R.id.id__btn_audio:

                // toggleAudio returns the state after the toggle, and the icon is chosen from that
                // result.
                if (player.toggleAudio()) {

                    btnAudio.setImageResource(R.drawable.haiqora_btn_voice_open_sel);
                } else {

                    btnAudio.setImageResource(R.drawable.haiqora_btn_voice_close_nor);
                }
                break;

            // Toggle recording.
            case R.id.id__id__btn_record:

                // recordCallback is handed to the player so the icon can be reset later from
                // onFile, not only here.
                if (player.toggleRecord(recordCallback)) {

                    btnRecord.setImageResource(R.drawable.haiqora_btn_recording);
                } else {

                    btnRecord.setImageResource(R.drawable.haiqora_btn_record_new);
                }
                break;

            // Take a screenshot.
            case R.id.id__id__btn_snap:

                // The snapshot is started through setupSnapListener, whose callback reports
                // success or failure as a toast.
                setupSnapListener();
                break;

            // Open the date picker.
            case R.id.img_date_select:

                // Finds the last day of startTime's month: Calendar months are zero-based, so
                // iMonth 4 becomes month 3 (April) on day 1, adding a month gives May 1, and
                // stepping back a day gives April 30.
                Calendar calendar = Calendar.getInstance();
                calendar.set(startTime.iYear, startTime.iMonth - 1, 1);
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -1);

                // The popup opens at once; days with recordings are highlighted later, when the
                // date query answers.
                filterPopup.showAsDropDown(tv_date_select, 0, 10);

                // Query available dates for the month of the current start time.
                TDateTime startDateTime = new TDateTime();
                startDateTime.iYear = startTime.iYear;
                startDateTime.iMonth = startTime.iMonth;
                startDateTime.iDay = 1;

                TDateTime endDateTime = new TDateTime();
                endDateTime.iYear = startTime.iYear;
                endDateTime.iMonth = startTime.iMonth;
                endDateTime.iDay = calendar.get(Calendar.DAY_OF_MONTH);
                endDateTime.iHour = 23;
                endDateTime.iMinute = 59;
                endDateTime.iSecond = 59;

                // Unlike onMonthChanged, this path does not check queriedMonths, so the month is
                // queried each time the popup opens.
                queryVideoDates(startDateTime, endDateTime);
                break;
        }
    }

    /**
     * When set, queryCloudFiles selects the file with this id once the list loads and then clears
     * it, so it takes effect for one load only.
     */
    public String alarmId;
    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String id) {
        alarmId = id;
    }

    /**
     * Configure screenshot handling and display the save result.
     */
    private void setupSnapListener() {

        // Exceptions from setSnap are only printed; the user sees a toast only through the
        // callback.
        try {

            player.setSnap(new SnapCallback() {
                @Override
                public void onSaved(String filePath) {
                    // Image saved successfully.
                    showToast(getString(R.string.image_s_save_in));
                }

                @Override
                public void onFailed(Integer errorResId) {
                    // The failure arrives as a string resource id, which is shown directly.
                    showToastRes(errorResId);
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // Stores dates that contain recordings.
    private volatile HashMap<String, CalendarDay> queriedDays = new HashMap<>();

    // Cache months that have already been queried to avoid repeated calls.
    private volatile HashMap<String, Integer> queriedMonths = new HashMap<>();

    /**
     * Set by the constructor; startTime and endTime are later replaced by tab or calendar picks,
     * and a pull-to-refresh queries whatever they hold.
     */
    public HaiqoraPlayNode playNode;
    public TDateTime startTime;
    public TDateTime endTime;
    public String userId;
    public int channelNo;

    /**
     * Leaves playNode and the times unset, while initViews and both queries read them, so those
     * paths need the three-argument constructor.
     */
    public HaiqoraCloudStoragePLayFragment() {
    }

    public HaiqoraCloudStoragePLayFragment(HaiqoraPlayNode node, TDateTime start, TDateTime end) {

        playNode = node;
        startTime = start;
        endTime = end;
        userId = node.getUmid();
        // The channel sent to the server is one more than the node's channel index, so index 0 is
        // sent as 1; queryVideoDates derives the same value from playNode itself.
        channelNo = node.getDev_ch_no() + 1;
    }

    // Recording callback.
    public BitmapCallback recordCallback = new BitmapCallback() {

        @Override
        public void onFile(boolean isRecording, String errorMsg) {

            // Restore the normal record icon.
            if (isRecording) {

                btnRecord.setImageResource(R.drawable.haiqora_btn_record_new);
            }
        }

        @Override
        public void onBitmap(boolean bitmap, Bitmap b) {
        }
    };

    /**
     * Query dates that contain recordings.
     *
     * @param startTime Query start time.
     * @param endTime Query end time.
     */
    @SuppressLint("HandlerLeak")
    private void queryVideoDates(final TDateTime startTime, final TDateTime endTime) {

        // "%02d" pads fields below 10 to two digits, so 7 becomes "07", and leaves the year at
        // four digits; the strings are used only for the log line.
        String startTimeStr = String.format("%02d-%02d-%02d %02d:%02d:%02d",
                startTime.iYear,
                startTime.iMonth,
                startTime.iDay,
                startTime.iHour,
                startTime.iMinute,
                startTime.iSecond);

        String endTimeStr = String.format("%02d-%02d-%02d %02d:%02d:%02d",
                endTime.iYear,
                endTime.iMonth,
                endTime.iDay,
                endTime.iHour,
                endTime.iMinute,
                endTime.iSecond);

        final String date = startTimeStr + "----------------" + endTimeStr;
        FileLogger.logBlue("startTimeStr", date);

        // Query dates that contain recordings.
        WebSdkApi api = WebSdkApi.getInstance();
        // Unlike the file query, this request carries the range as epoch seconds: toMillis divided
        // by 1000.
        QueryVideoDateRequest request = new QueryVideoDateRequest();
        request.uid = playNode.getUmid();
        request.channel = playNode.getDev_ch_no() + 1;
        request.is_video = 0;
        request.gmt_start = DateTimeUtils.toMillis(startTime) / 1000;
        request.gmt_end = DateTimeUtils.toMillis(endTime) / 1000;
        request.share_token = playNode.share_token;
        String sendCloudJsonStr = JSON.toJSONString(request);
        // The anonymous Handler is created on the calling thread's Looper, so handleMessage runs
        // there with a ResponseNewBaseDictionary in msg.obj.
        api.request("1.1.0", "/oss/event/getdate", sendCloudJsonStr, new Handler() {

            @Override
            public void handleMessage(Message msg) {

                ResponseNewBaseDictionary result = (ResponseNewBaseDictionary) msg.obj;

                if (result == null) {

                    LogUtils.log("ResponseNewBaseDictionary is null!!");
                    return;
                }

                Object object = result.data;

                if (object == null) {

                    LogUtils.log("ResponseNewBaseDictionary.data is null!!");
                    return;
                }

                try {

                    // data is read as a JSON array of strings, each a time in epoch seconds, which
                    // is multiplied by 1000 for Date.
                    List<String> timeList = JSON.parseArray(object.toString(), String.class);

                    // Cache returned dates so they can be marked later.
                    for (int i = 0; i < timeList.size(); i++) {

                        long t = Long.parseLong(timeList.get(i));
                        Date date = new Date(t * 1000);
                        CalendarDay day = CalendarDay.from(date);

                        // Days already known are not stored again, so repeated queries of a month
                        // add no duplicates.
                        if (!queriedDays.containsKey(day.toString())) {

                            queriedDays.put(day.toString(), day);
                        }
                    }

                    // Mark this month as queried.
                    final String s = startTime.iYear + "-" + startTime.iMonth;

                    if (!queriedMonths.containsKey(s)) {

                        queriedMonths.put(s, 1);
                    }

                    // Highlight dates that contain recordings.
                    if (calendarView != null && !queriedDays.isEmpty()) {

                        Collection<CalendarDay> dateList = queriedDays.values();
                        for (CalendarDay d : dateList) {

                            // The calendar's selection is used as the highlight, so several days
                            // can be selected at once.
                            calendarView.setDateSelected(d, true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @BindView(R.id.tab_date)
    public CommonTabLayout tabDate;

    @BindView(R.id.tab_HorizontalScrollView)
    public HorizontalScrollView tab_HorizontalScrollView;

    @BindView(R.id.ll_no_file)
    public LinearLayout ll_no_file;

    /**
     * Select a file from the recording list.
     *
     * @param needShowDialog Whether to show a message when the file cannot be played.
     * @param position List position of the selected file.
     */
    @SuppressLint("HandlerLeak")
    private void selectCloudFile(final boolean needShowDialog, final int position) {

        // An empty list means there is nothing to select; position is expected to be a valid index
        // otherwise.
        if (fileAdapter.getData().isEmpty()) {

            return;
        }

        // Update list item selection state.
        for (int i = 0; i < fileAdapter.getData().size(); i++) {

            HaiqoraQueryFileResult item = fileAdapter.getData().get(i);
            item.setSelect(i == position);
        }
        fileAdapter.notifyDataSetChanged();

        // Reuse cached video URL information if available.
        WebSdkApi api = WebSdkApi.getInstance();
        String fileId = fileAdapter.getData().get(position).id;

        // A URL that already played is reused without a network call.
        if (videoUrlCache.containsKey(fileId)) {

            playVideo(videoUrlCache.get(fileId));
            return;
        }

        // Query the cloud file download URL.
        QueryVideoUrlRequest request = new QueryVideoUrlRequest();
        request.event_id = fileId;
        request.url_type = 2;

        final String sendCloudJsonStr = JSON.toJSONString(request);
        LogUtils.log("getCloudFileDetail sendCloudJsonStr: " + sendCloudJsonStr);
        api.request("1.0.2", "/oss/file/getevent", sendCloudJsonStr, new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Parse the query result.
                ResponseNewBaseDictionary result = (ResponseNewBaseDictionary) msg.obj;

                if (result == null) {

                    LogUtils.log("ResponseNewBaseDictionary is null!!");
                    return;
                }

                Object object = result.data;
                if (object == null) {

                    LogUtils.log("ResponseNewBaseDictionary.data is null!!");
                    return;
                }

                String sbData = object.toString();
                FileLogger.logBlue("QueryVideoUrlResponse.data:", sbData);
                // The parse runs before the code check; data that is not valid JSON is treated
                // as an error response.
                QueryVideoUrlResponse urlResponse = null;
                try {
                    // A parse failure leaves urlResponse null, which sends the code below to the
                    // error branch.
                    urlResponse = JSON.parseObject(sbData, QueryVideoUrlResponse.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Playback needs code 200, a non-empty file_url, file_type 1 and file_code 6; any
                // other answer stops the player and shows the no-video state.
                if (result.code == 200 && urlResponse != null) {

                    if (!TextUtils.isEmpty(urlResponse.file_url)
                            && urlResponse.file_type == 1 && urlResponse.file_code == 6) {

                        fileAdapter.notifyItemChanged(position);
                        // The URL is cached before playback, so selecting the same file again
                        // takes the cached path.
                        videoUrlCache.put(fileId, urlResponse);
                        playVideo(urlResponse);
                    } else {

                        if (null != player) {

                            player.pause();
                            player.setNoVideo(true);
                        }

                        // Toasts appear only for user-started selections; the unplayable-file case
                        // and the failed-response case show different messages.
                        if (needShowDialog) {

                            Toast.makeText(requireContext(), R.string.no_video_s_file2, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {

                    if (null != player) {

                        player.pause();
                        player.setNoVideo(true);
                    }

                    if (needShowDialog) {

                        Toast.makeText(requireContext(), R.string.no_video_s_file1, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public CloudFileAdapter fileAdapter;
    public RecyclerView fileRecyclerView;

    @BindView(R.id.id__srl)
    public SmartRefreshLayout haiqorasrl;

    // Query the list of cloud recording files for a specified time range.
    @SuppressLint({"SimpleDateFormat", "DefaultLocale", "HandlerLeak"})
    private void queryCloudFiles(final TDateTime startDateTime, final TDateTime endDateTime) {

        // The progress dialog is hidden only in handleMessage, when the response arrives.
        showProgressDialog();
        String startTimeStr = String.format("%02d-%02d-%02d %02d:%02d:%02d",
                startDateTime.iYear, startDateTime.iMonth, startDateTime.iDay,
                startDateTime.iHour, startDateTime.iMinute, startDateTime.iSecond);

        String endTimeStr = String.format("%02d-%02d-%02d %02d:%02d:%02d",
                endDateTime.iYear, endDateTime.iMonth, endDateTime.iDay,
                endDateTime.iHour, endDateTime.iMinute, endDateTime.iSecond);
        final String date = startTimeStr + "----------------" + endTimeStr;

        HaiqoraQueryFileRequest request = new HaiqoraQueryFileRequest();
        // A single page of up to 1000 files is requested, matching the disabled load-more in
        // initViews; the range is sent as the formatted strings.
        request.is_url = 1;
        request.page_no = 0;
        request.page_size = 1000;
        request.uid = userId;
        request.channel = channelNo;
        request.start_time = startTimeStr;
        request.end_time = endTimeStr;
        request.is_user = 0;
        request.is_video = 0;
        request.share_token = playNode.share_token;

        String sendCloudJsonStr = JSON.toJSONString(request);
        LogUtils.log("getCloudFileDetail sendCloudJsonStr: " + sendCloudJsonStr);

        WebSdkApi api = WebSdkApi.getInstance();
        api.request("1.0.2", "/oss/event/get", sendCloudJsonStr, new Handler() {

            // Clears the list and shows the empty view along with a toast.
            public void showNoFile() {

                // getContext() being null means the fragment is no longer attached, so the UI is not
                // touched.
                if (getContext() != null) {

                    Toast.makeText(requireContext(), R.string.no_video_s_file, Toast.LENGTH_SHORT).show();
                    fileAdapter.replaceData(new ArrayList<>());
                    ll_no_file.setVisibility(View.VISIBLE);
                }
            }

            @Override
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {

                // Refresh and progress indicators are stopped before any early return, so they end
                // even when the response is null.
                if (haiqorasrl != null) {

                    haiqorasrl.finishRefresh();
                }
                hideProgressDialog();

                ResponseNewBaseDictionary result = (ResponseNewBaseDictionary) msg.obj;
                if (result == null) {

                    LogUtils.log("ResponseNewBaseDictionary is null!!");
                    return;
                }

                Object object = result.data;
                if (object == null) {

                    LogUtils.log("ResponseNewBaseDictionary is null!!");
                    return;
                }

                String sbData = object.toString();
                LogUtils.debug("ResponseNewBaseDictionary.data:" + sbData);

                try {

                    List<HaiqoraQueryFileResult> queryFileResults = JSON.parseArray(sbData, HaiqoraQueryFileResult.class);
                    // A null or empty list is shown as "no files" instead of leaving the old list
                    // on screen.
                    if (queryFileResults == null || queryFileResults.size() == 0) {

                        LogUtils.log("queryFileResults is null");
                        showNoFile();
                        return;
                    }

                    // requireActivity below throws when the fragment is detached, so the loop is
                    // skipped in that case.
                    if (getActivity() == null) {

                        return;
                    }

                    for (int i = 0; i < queryFileResults.size(); i++) {

                        HaiqoraQueryFileResult fileResult = queryFileResults.get(i);
                        // Each file gets display text for its alarm type, derived from its type
                        // field.
                        fileResult.setAlarmType(PushUtils.getAlarmTypeText(requireActivity(), fileResult.type));
                    }

                    ll_no_file.setVisibility(View.GONE);
                    fileAdapter.replaceData(queryFileResults);

                    // Open the file matching the pending alarm id.
                    if (!TextUtils.isEmpty(alarmId)) {

                        for (int i = 0; i < queryFileResults.size(); i++) {

                            HaiqoraQueryFileResult file = queryFileResults.get(i);
                            String id1 = "alarmId:" + alarmId + ",id:" + file.id;
                            FileLogger.logBlue("id", id1);

                            // alarmId is tested again because it is set to null on a match, which
                            // stops later items from also being selected.
                            if (!TextUtils.isEmpty(alarmId) && file.id.equals(alarmId)) {

                                selectCloudFile(true, i);
                                alarmId = null;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any JSON failure while parsing the list is reported as a data error toast.
                    Toast.makeText(requireContext(), R.string.data_s_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Calendar date-filter popup.
    private PopupWindow filterPopup;

    @BindView(R.id.img_date_select)
    public ImageView tv_date_select;

    /**
     * Builds tabCount tabs from today backwards: with 30, index 0 is today and index 29 is 29 days
     * earlier. The stored time of 23:59:59 is not used on selection, which reads only the date.
     */
    private void setupDateTabs() {
        Calendar calendar = Calendar.getInstance();

        // Generate date tabs for the current date and the previous days in descending order.
        HaiqoraPlayBackActivity.TabItem tabItem;
        TDateTime dateTime;
        for (int i = 0; i < tabCount; i++) {
            tabItem = new HaiqoraPlayBackActivity.TabItem("sss", 0, 0);

            dateTime = new TDateTime();
            dateTime.iYear = calendar.get(Calendar.YEAR);
            dateTime.iMonth = calendar.get(Calendar.MONTH) + 1;
            dateTime.iDay = calendar.get(Calendar.DAY_OF_MONTH);

            dateTime.iHour = 23;
            dateTime.iMinute = 59;
            dateTime.iSecond = 59;
            tabItem.setDate(dateTime);

            dateTabs.add(tabItem);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }

        tabDate.setTabData(dateTabs);
        // Choosing a tab makes that whole day the current range and queries its files.
        tabDate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Set the time to 23:59:59.
                TDateTime time = ((HaiqoraPlayBackActivity.TabItem) dateTabs.get(position)).getDate();
                TDateTime endTime = new TDateTime();
                endTime.iYear = time.iYear;
                endTime.iMonth = time.iMonth;
                endTime.iDay = time.iDay;

                endTime.iHour = 23;
                endTime.iMinute = 59;
                endTime.iSecond = 59;

                // Set the time to 00:00:00.
                TDateTime startDateTime = new TDateTime();
                startDateTime.iYear = time.iYear;
                startDateTime.iMonth = time.iMonth;
                startDateTime.iDay = time.iDay;

                startDateTime.iHour = 0;
                startDateTime.iMinute = 0;
                startDateTime.iSecond = 0;

                HaiqoraCloudStoragePLayFragment.this.startTime = startDateTime;
                HaiqoraCloudStoragePLayFragment.this.endTime = endTime;

                queryCloudFiles(startDateTime, endTime);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Selects the tab for the initial startTime; if that day is not among the tabs nothing is
        // selected.
        scrollToDateTab(startTime.iYear, startTime.iMonth, startTime.iDay);
    }

    /**
     * Declared above dateTabs, so it already holds 30 when dateTabs' initializer reads it; field
     * initializers run in source order.
     */
    public int tabCount = 30;

    // Calendar inside the date-filter popup.
    public MaterialCalendarView calendarView;

    /**
     * Configure the calendar filter popup.
     */
    private void setupCalendarPopup() {
        // Inflated without a parent; the PopupWindow supplies the size.
        View popupView = LayoutInflater.from(getContext())
                .inflate(R.layout.nordl0429_layout_filte_time, null);

        // Create the popup window.
        filterPopup = new PopupWindow(popupView, -1, -2);
        // Together these let a touch outside the popup dismiss it.
        filterPopup.setOutsideTouchable(true);
        filterPopup.setFocusable(true);

        // Initialize the calendar.
        calendarView = popupView.findViewById(R.id.id__calendarView);

        // Default to today.
        calendarView.setSelectedDate(new Date());

        TextView tv_no_filte_time = popupView.findViewById(R.id.id__tv_no_filte_time);
        tv_no_filte_time.setVisibility(View.GONE);

        // Load recording dates when the month changes.
        calendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

                System.out.println("onMonthChanged eTime: " + date.toString());

                // Find the last day of the selected month.
                Calendar calendar = Calendar.getInstance();
                // The code treats getMonth() as zero-based, passing it straight to Calendar and
                // adding 1 for TDateTime and the key.
                calendar.set(date.getYear(), date.getMonth(), 1);
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -1);

                // Skip months that have already been queried.
                final String s = date.getYear() + "-" + (date.getMonth() + 1);
                // queriedMonths is filled only after a successful answer, so a month whose query
                // failed is requested again the next time it is shown.
                if (queriedMonths.containsKey(s)) {
                    return;
                }

                // Set the time to 00:00:00.
                TDateTime startTime = new TDateTime();
                startTime.iYear = date.getYear();
                startTime.iMonth = date.getMonth() + 1;
                startTime.iDay = 1;

                // Set the time to 23:59:59.
                TDateTime endTime = new TDateTime();
                endTime.iYear = date.getYear();
                endTime.iMonth = date.getMonth() + 1;
                endTime.iDay = calendar.get(Calendar.DAY_OF_MONTH);
                endTime.iHour = 23;
                endTime.iMinute = 59;
                endTime.iSecond = 59;

                queryVideoDates(startTime, endTime);
            }
        });

        // Load the recording list according to the selected date.
        calendarView.setOnDateChangedListener((widget, date, isChecked) -> {

            onCalendarDateSelected(widget, date, isChecked);
        });
    }

    private void onFileItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Clicks on list items always show a toast if the file cannot be played.
        selectCloudFile(true, position);
    }

    private void onCalendarDateSelected(MaterialCalendarView widget, CalendarDay date, boolean isChecked) {

        // The formatted date is used only for logging.
        String dateText = DateUtils.formatDate(date.getDate(),
                new SimpleDateFormat("yyyy-MM-dd"));
        LogUtils.log("selectDate: " + dateText);
        // Keeps the tab strip in step with the calendar; days older than the tab range leave the
        // tabs unchanged.
        scrollToDateTab(date.getYear(), (date.getMonth() + 1), date.getDay());

        // Set the time to 00:00:00 and query the video list.
        TDateTime startDateTime = new TDateTime();
        startDateTime.iYear = date.getYear();
        startDateTime.iMonth = date.getMonth() + 1;
        startDateTime.iDay = date.getDay();

        // Set the time to 23:59:59.
        TDateTime endDateTime = new TDateTime();
        endDateTime.iYear = date.getYear();
        endDateTime.iMonth = date.getMonth() + 1;
        endDateTime.iDay = date.getDay();

        endDateTime.iHour = 23;
        endDateTime.iMinute = 59;
        endDateTime.iSecond = 59;

        HaiqoraCloudStoragePLayFragment.this.startTime = startDateTime;
        HaiqoraCloudStoragePLayFragment.this.endTime = endDateTime;

        queryCloudFiles(startDateTime, endDateTime);
        // The popup closes while the file query is still running.
        filterPopup.dismiss();
    }

    /**
     * Scroll the date tab list to the specified date.
     */
    public void scrollToDateTab(int year, int month, int day) {
        // Stops at the first tab whose year, month and day match.
        for (int i = 0; i < dateTabs.size(); i++) {
            TDateTime time = ((HaiqoraPlayBackActivity.TabItem) dateTabs.get(i)).getDate();
            if (time.iDay != day || time.iYear != year || time.iMonth != month) continue;

            // Select the corresponding tab.
            tabDate.setCurrentTab(i);

            // Scroll the date tab list.
            try {
                // Reads CommonTabLayout's private tab container by reflection to find each tab's
                // position; if the field is absent or inaccessible, only setCurrentTab takes
                // effect.
                Field f = tabDate.getClass().getDeclaredField("mTabsContainer");
                f.setAccessible(true);
                LinearLayout mTabsContainer = (LinearLayout) f.get(tabDate);
                if (mTabsContainer != null) {
                    if (mTabsContainer.getChildCount() > i) {
                        int x = 0;
                        // For tabs past index 4 the strip scrolls to the left edge of the previous
                        // tab, so i = 7 aligns tab 6 with the left side; earlier tabs leave it at
                        // 0.
                        if (i > 4) {
                            x = i - 1;
                        }
                        int scrollWidth = mTabsContainer.getChildAt(x).getLeft();
                        tab_HorizontalScrollView.scrollTo(scrollWidth, 0);
                    }
                }
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
            break;
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The shared title bar is hidden in this fragment.
        view.findViewById(R.id.rlrpid98title).setVisibility(View.GONE);

        // Set up the player.
        player.initViews();
        player.setPlayNode(this.playNode);

        // Initialize the list view and adapter.
        fileRecyclerView = view.findViewById(R.id.rpid98rv);
        fileAdapter = new CloudFileAdapter(R.layout.item_video_file);
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds the adapter to the RecyclerView so it can manage the list's views.
        fileAdapter.bindToRecyclerView(fileRecyclerView);

        fileAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onFileItemClick(adapter, view1, position);
        });

        // Configure list refresh and loading behavior.
        haiqorasrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Re-queries the current range, which is the constructor's range until a tab or
                // calendar day is picked.
                queryCloudFiles(startTime, endTime);
            }
        });

        haiqorasrl.setEnableLoadmore(false);

        // The calendar popup and tabs must exist before autoRefresh, whose query results and the
        // date button use them.
        setupCalendarPopup();
        setupDateTabs();

        // Starts the refresh, whose listener performs the first file query.
        haiqorasrl.autoRefresh();
    }

    // Tab list used for date selection.
    public ArrayList<CustomTabEntity> dateTabs = new ArrayList<>(tabCount);

    /**
     * In-memory cache for loaded video URLs so already played files can reuse them.
     */
    public Map<String, QueryVideoUrlResponse> videoUrlCache = new HashMap<>();
    public boolean hasPendingQuery = false;

    // Play the selected file through the player.
    private void playVideo(QueryVideoUrlResponse videoUrlResponse) {

        // Nothing is played when the player view is missing.
        if (null == player) {

            return;
        }

        // The total length is set before play starts.
        player.setTotalTimeLength(videoUrlResponse.file_time);
        player.play(videoUrlResponse.file_url);
    }

    /**
     * Pause the player.
     */
    @Override
    public void onDestroy() {

        // The player is paused when the fragment is destroyed.
        super.onDestroy();

        if (null != player) {

            player.pause();
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        if (null != player) {

            // Playback stops whenever the fragment leaves the foreground and is resumed in
            // onResume.
            player.stopPlayback();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (null != player) {

            player.resume();
        }
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this fragment; the ButterKnife bindings above refer to views in it.
        return R.layout.nordl0429_fg_storage;
    }
}
