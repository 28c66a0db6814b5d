/*
 * Lists a device's cloud-stored alarm recordings for a time range and plays the one the user taps.
 * `start` puts the play node, umid, channel and first range into the Intent. `initView` reads
 * them, sets up the list and the date popup, then runs `queryCloudFiles` for that range. Picking a
 * day in the popup queries that day up to 23:59:59. Tapping a row runs `requestVideoUrl`, which
 * either takes a cached reply from `urlCache` or asks the server, then hands the file URL to the
 * player. The audio, record and snapshot buttons all act on that same player.
 */
package com.belmero.yuzhiconnect.view.realview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Source.TDateTime;
import com.Player.web.response.ResponseNewBaseDictionary;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.QueryVideoUrlRequest;
import com.NorteNo.Realview.QueryVideoUrlResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.VideoLayout;
import com.belmero.yuzhiconnect.listadapter.CloudFileAdapter;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraQueryFileRequest;
import com.belmero.yuzhiconnect.webbean.HaiqoraQueryFileResult;

import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import app.camera.control.BitmapCallback;
import app.camera.control.FileLogger;
import app.client.WebSdkApi;
import app.model2.SnapCallback;
import app.common.util.DateUtils;
import app.util.LogUtils;
import app.push.util.PushUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class-wide HandlerLeak suppression covers the anonymous Handler subclasses that receive the
 * server replies in `requestVideoUrl` and `queryCloudFiles`.
 */
@SuppressLint("HandlerLeak")
public class HaiqoraCloudStoragePLayActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.id__player)
    public VideoLayout player;

    @BindView(R.id.img_date_select)
    public TextView tv_date_select;

    @BindView(R.id.id__btn_audio)
    public ImageButton btnAudio;

    @BindView(R.id.id__id__btn_record)
    public ImageButton btnRecord;


    /**
     * Created in `initView`, not bound by annotation. The adapter's data list is what
     * `requestVideoUrl` and `onFileItemClick` index by row position.
     */
    public RecyclerView recyclerView;
    public CloudFileAdapter fileAdapter;
    /**
     * Built once in `initDatePicker`. `Onclick` uses it directly, so `initView` must have run
     * before the date label can be tapped.
     */
    private PopupWindow datePopup;
    /**
     * Maps an event id to a reply that passed every check in `requestVideoUrl`. A hit plays at
     * once with no network request; rejected replies are never stored, so their rows are asked for
     * again on each tap.
     */
    public Map<String, QueryVideoUrlResponse> urlCache = new HashMap<>();
    public HaiqoraPlayNode playNode;
    /**
     * Filled from the Intent in `initView`. The channel already carries the plus one added in
     * `start`.
     */
    public String umid;
    public int channel;
    public TDateTime startTime;
    public TDateTime endTime;
    /**
     * Passed to `toggleRecord`. `onBitmap` does nothing. `onFile` sets the record button back to
     * its idle image whenever it is called with `isRecording` true.
     */
    public BitmapCallback recordListener = new BitmapCallback() {
        @Override
        public void onBitmap(boolean result, Bitmap bitmap) {
        }

        @Override
        public void onFile(boolean isRecording, String filePath) {
            if (isRecording) {
                btnRecord.setImageResource(R.drawable.haiqora_btn_record_new);
            }
        }
    };

    /**
     * Only registers the player's snapshot callback: success shows the saved-image message and
     * failure passes its code to `showSnapResult`. An exception from `setSnap` is printed and
     * dropped, and nothing is shown to the user.
     */
    private void initSnapCallback() {
        try {
            player.setSnap(new SnapCallback() {
                @Override
                public void onSaved(String path) {
                    showMessage(getString(R.string.image_s_save_in));
                }

                @Override
                public void onFailed(Integer data) {
                    showSnapResult(data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private void requestVideoUrl(boolean showToast,int position) {
        if(this.fileAdapter.getData().size()==0){
            return;
        }
        HaiqoraQueryFileResult qr = this.fileAdapter.getData().get(position);
        WebSdkApi webSdkApi = WebSdkApi.getInstance();
        String eventId = qr.id;
        if (urlCache.containsKey(eventId)) {
            QueryVideoUrlResponse response = urlCache.get(eventId);
            playVideo(response);
        } else {
            QueryVideoUrlRequest request = new QueryVideoUrlRequest();
            request.event_id = eventId;
            request.url_type = 2;
            String sendCloudJsonStr = JSON.toJSONString(request);
            LogUtils.debug("getCloudFileDetail sendCloudJsonStr: " + sendCloudJsonStr);
            webSdkApi.queryDeviceConfigNew("1.0.2", "/oss/file/getevent", sendCloudJsonStr, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    ResponseNewBaseDictionary responseNewBaseDictionary = (ResponseNewBaseDictionary) msg.obj;
                    if (responseNewBaseDictionary == null) {
                        LogUtils.debug("ResponseNewBaseDictionary is null!!");
                        return;
                    }
                    Object object = responseNewBaseDictionary.data;
                    if (object == null) {
                        LogUtils.debug("ResponseNewBaseDictionary.data is null!!");
                        return;
                    }
                    String queryFilesJSON = object.toString();
                    FileLogger.logBlue("QueryVideoUrlResponse.data:",queryFilesJSON);

                    // Parsing happens before the code check; data that is not valid JSON ends in
                    // the same "no video file" toast, shown only if showToast is set.
                    QueryVideoUrlResponse response;
                    try {
                        response = JSON.parseObject(queryFilesJSON, QueryVideoUrlResponse.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (showToast) {
                            Toast.makeText(HaiqoraCloudStoragePLayActivity.this, R.string.no_video_s_file1, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    // A reply plays only when the code is 200, `file_url` is non-empty,
                    // `file_type` is 1 and `file_code` is 6. For example, code 200 with
                    // `file_code` 5 falls to the toast branch and nothing is cached. Every
                    // rejection shows the same `no_video_s_file1` toast, and only when `showToast`
                    // is set.
                    if (responseNewBaseDictionary.code == 200 ) {
                        if (!TextUtils.isEmpty(response.file_url)) {
                            if (response.file_type == 1) {
                                if (response.file_code == 6) {
                                    // The rows are refreshed, then the reply is cached, so a later
                                    // tap on the same event plays straight from `urlCache`.
                                    fileAdapter.notifyDataSetChanged();
                                    urlCache.put(eventId, response);
                                    playVideo(response);
                                } else {
                                    if (showToast) {
                                        Toast.makeText(HaiqoraCloudStoragePLayActivity.this, R.string.no_video_s_file1, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                if (showToast) {
                                    Toast.makeText(HaiqoraCloudStoragePLayActivity.this, R.string.no_video_s_file1, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (showToast) {
                                Toast.makeText(HaiqoraCloudStoragePLayActivity.this, R.string.no_video_s_file1, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (showToast) {
                            Toast.makeText(HaiqoraCloudStoragePLayActivity.this, R.string.no_video_s_file1, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    @SuppressLint({"SimpleDateFormat", "DefaultLocale"})
    private void queryCloudFiles(TDateTime tStartDate, TDateTime tEndDate) {
        String startTime = String.format("%02d-%02d-%02d %02d:%02d:%02d", tStartDate.iYear, tStartDate.iMonth, tStartDate.iDay
                , tStartDate.iHour, tStartDate.iMinute, tStartDate.iSecond);
        String endTime = String.format("%02d-%02d-%02d %02d:%02d:%02d", tEndDate.iYear, tEndDate.iMonth, tEndDate.iDay
                , tEndDate.iHour, tEndDate.iMinute, tEndDate.iSecond);
        String date = startTime + "----------------" + endTime;
        HaiqoraQueryFileRequest request = new HaiqoraQueryFileRequest();
        request.channel = 1;
        request.is_url = 1;
        request.page_no = 0;
        request.page_size = 1000;
        request.uid = umid;
        // This replaces the 1 set above, so the request carries the channel taken from the Intent.
        request.channel = channel;
        request.start_time = startTime;
        request.end_time = endTime;
        request.is_user = 1;
        String sendCloudJsonStr = JSON.toJSONString(request);
        LogUtils.debug("getCloudFileDetail sendCloudJsonStr: " + sendCloudJsonStr);
        WebSdkApi webSdkApi = WebSdkApi.getInstance();
        webSdkApi.queryDeviceConfigNew("1.0.2", "/oss/event/get", sendCloudJsonStr, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseNewBaseDictionary responseNewBaseDictionary = (ResponseNewBaseDictionary) msg.obj;
                if (responseNewBaseDictionary == null) {
                    LogUtils.debug("ResponseNewBaseDictionary is null!!");
                    return;
                }
                Object object = responseNewBaseDictionary.data;
                if (object == null) {
                    LogUtils.debug("ResponseNewBaseDictionary is null!!");
                    return;
                }
                String queryFilesJSON = object.toString();
                LogUtils.info("ResponseNewBaseDictionary.data:" + queryFilesJSON);
                try {
                    // A null or empty array goes to `showNoFiles`. Otherwise each row gets its
                    // alarm-type text from `result.type` before replacing the adapter data, and
                    // the empty-list layout is hidden. A parse failure shows `data_s_error` and
                    // leaves the old rows in place.
                    List<HaiqoraQueryFileResult> queryFileResults = JSON.parseArray(queryFilesJSON, HaiqoraQueryFileResult.class);
                    if (queryFileResults == null || queryFileResults.size() == 0) {
                        LogUtils.debug("queryFileResults is null");
                        showNoFiles();
                    } else {
                        for (HaiqoraQueryFileResult result : queryFileResults) {
                            String text = PushUtils.getAlarmTypeText(getActivity(), result.type);
                            result.setAlarmType(text);
                        }
                        findViewById(R.id.ll_no_file).setVisibility(View.GONE);
                        fileAdapter.replaceData(queryFileResults);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(HaiqoraCloudStoragePLayActivity.this, R.string.data_s_error, Toast.LENGTH_SHORT).show();
                }
            }

            // Clears the rows so results from an earlier range do not stay on screen, then shows
            // the no-file toast and the `ll_no_file` layout.
            public void showNoFiles() {
                fileAdapter.replaceData(new ArrayList<>());
                Toast.makeText(HaiqoraCloudStoragePLayActivity.this, R.string.no_video_s_file, Toast.LENGTH_SHORT).show();
                findViewById(R.id.ll_no_file).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Inflates the popup once. It is outside-touchable and focusable, so a touch outside dismisses
     * it. The calendar starts on today, and the `id__tv_no_filte_time` text is hidden.
     */
    private void initDatePicker() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.nordl0429_layout_filte_time, null);
        this.datePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        datePopup.setOutsideTouchable(true);
        datePopup.setFocusable(true);
        MaterialCalendarView calendarView = (MaterialCalendarView) contentView.findViewById(R.id.id__calendarView);

        // 设置当前选择的天数
        calendarView.setSelectedDate(new Date());
        TextView tv_timeSub = ((TextView) contentView.findViewById(R.id.id__tv_no_filte_time));
        tv_timeSub.setVisibility(View.GONE);

        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                // A selection updates the label, runs `queryCloudFiles` from the chosen day to
                // 23:59:59 of that day, then closes the popup. The start bound sets only year,
                // month and day; its hour, minute and second keep whatever a new TDateTime holds.
                final Date selectedCalendar = date.getDate();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String selectDate = DateUtils.formatDate(selectedCalendar, simpleDateFormat);
                String dateStr = DateUtils.formatDate(selectedCalendar, DateUtils.DATE_FORMAT);
                tv_date_select.setText(dateStr);
                LogUtils.debug("selectDate: " + selectDate);
                TDateTime tStartDate = new TDateTime();
                tStartDate.iYear = date.getYear();
                // The month from `CalendarDay` is shifted up by one before use, so a month value
                // of 0 is sent as "01".
                tStartDate.iMonth = date.getMonth() + 1;
                tStartDate.iDay = date.getDay();
                TDateTime tStartTime = new TDateTime();
                tStartTime.iYear = date.getYear();
                tStartTime.iMonth = date.getMonth() + 1;
                tStartTime.iDay = date.getDay();
                tStartTime.iHour = 23;
                tStartTime.iMinute = 59;
                tStartTime.iSecond = 59;

                // 执行查询
                queryCloudFiles(tStartDate, tStartTime);
                datePopup.dismiss();
            }
        });
    }

    /**
     * Clicks pass `showToast` true, so a tapped row that cannot play tells the user.
     */
    private void onFileItemClick(BaseQuickAdapter adapter, View view, int position) {
        HaiqoraQueryFileResult qr = fileAdapter.getData().get(position);
        requestVideoUrl(true,position);
    }

    /**
     * Skips playback when the player view is null.
     */
    private void playVideo(QueryVideoUrlResponse response) {
        if (player == null) {
            return;
        }
        player.play(response.file_url);
    }


    /**
     * Launches the activity. The channel is passed on plus one, so a zero-based 0 becomes channel
     * 1 on the server request; tb and te set the first query range and must not be null, as
     * initView reads startTime fields directly.
     */
    public static void start(Context context, HaiqoraPlayNode playNode, String umid,int channel, TDateTime tb, TDateTime te) {
        Intent intent = new Intent(context, HaiqoraCloudStoragePLayActivity.class);
        intent.putExtra("playnode",playNode);
        intent.putExtra("umid",umid);
        // A caller's zero-based channel 0 arrives here, and in the server request, as 1.
        intent.putExtra("channel", channel + 1);
        intent.putExtra("startTime",tb);
        intent.putExtra("endTime",te);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_fg_storage;
    }

    @OnClick({R.id.img_date_select, R.id.id__btn_audio,R.id.id__id__btn_record, R.id.id__id__btn_snap})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.id__id__btn_snap:
                // 快照
                initSnapCallback();
                break;
            case R.id.id__btn_audio:
                // The audio button toggles audio, and the icon follows the returned state.
                if(player.toggleAudio()){
                    btnAudio.setImageResource(R.drawable.haiqora_btn_voice_open_sel);
                }else{
                    btnAudio.setImageResource(R.drawable.haiqora_btn_voice_close_nor);
                }

                break;
            case R.id.id__id__btn_record:
                // `toggleRecord` returns true when recording has started, which shows the
                // recording icon. False shows the idle icon.
                boolean recordState = player.toggleRecord(recordListener);
                if (recordState) {
                    btnRecord.setImageResource(R.drawable.haiqora_btn_recording);
                } else {
                    btnRecord.setImageResource(R.drawable.haiqora_btn_record_new);
                }
                break;
            case R.id.img_date_select:
                // The popup exists only after initView has run initDatePicker.
                datePopup.showAsDropDown(tv_date_select, 0, 10);

                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // On destroy the player is paused.
            player.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Leaving the screen stops playback; `onResume` below calls `resume` on the player to
            // continue.
            player.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void initView() {
        // `super.initView` runs first, then the Intent extras are read before `player.setPlayNode`
        // uses the node.
        super.initView();
        Intent intent = getIntent();
        playNode = (HaiqoraPlayNode) intent.getSerializableExtra("playnode");
        umid = intent.getStringExtra("umid");
        // Defaults to 1 when the extra is missing.
        channel = intent.getIntExtra("channel",1);
        startTime = (TDateTime) intent.getSerializableExtra("startTime");
        endTime = (TDateTime) intent.getSerializableExtra("endTime");

        player.setPlayNode(playNode);
        // The label is built without padding, so month 3 and day 5 show as "3" and "5".
        tv_date_select.setText(startTime.iYear+"-"+startTime.iMonth+"-"+startTime.iDay);

        recyclerView = findViewById( R.id.rpid98rv);
        fileAdapter = new CloudFileAdapter(R.layout.item_video_file);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the first query, because that query's reply handler
        // writes rows into it.
        fileAdapter.bindToRecyclerView(recyclerView);
        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            HaiqoraCloudStoragePLayActivity.this.onFileItemClick(adapter, view, position);
        });
        initDatePicker();

        // Fills the list for the range passed through `start`. No video plays until a row is
        // tapped.
        queryCloudFiles(startTime,endTime);

    }
}
