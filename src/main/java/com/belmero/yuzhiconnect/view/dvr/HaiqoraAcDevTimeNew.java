/*
 * Shows one device's time settings (time zone, sync type, device clock, NTP server) and writes
 * edits back to it through the SDK's custom-function call. A background thread sends a read
 * request (Operation 12, Request_Type 0) and hands the parsed value to the main-thread handler,
 * which fills the views. The single valueBean from that read is then shared state: pickers, the
 * time picker and the menu buttons change it in place, and updateViews redraws from it. Saving
 * sends the same operation with Request_Type 1 from another thread. A success reply toasts and
 * closes the screen.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.bean.HaiqoraSingleSelectBean;
import com.belmero.yuzhiconnect.custom.HaiqoraTimePickerView;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraDevTimeModify;
import com.belmero.yuzhiconnect.webbean.HaiqoraDevTimeRep;

import app.player.PlayerConfig;
import app.model2.ToastUtil;
import app.common.util.DateUtils;
import app.util.LogUtils;
import app.util.DeviceRequest;
import com.google.gson.Gson;
import ui.dialog.ProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HaiqoraAcDevTimeNew extends HaiqoraWithBackActivity implements View.OnClickListener {
    /**
     * Request codes passed to the picker screens and matched in onActivityResult to know which
     * setting came back.
     */
    public static final int REQUEST_CHECK_TIME_TYPE = 0x65;
    public static final int REQUEST_TIME_ZONE = 0x66;
    public static final int REQUEST_NTP_SERVER = 0x67;

    /**
     * Message codes posted from the worker threads; handleMessage switches on them.
     */
    private static final int MSG_MODIFY_SUCCESS = 0x00;
    private static final int MSG_MODIFY_FAILED = 0x01;
    private static final int MSG_GET_FAILED = 0x02;
    private static final int MSG_RESERVED = 0x03;
    private static final int MSG_GET_SUCCESS = 0x04;

    private TextView timeZoneView;
    private TextView checkTimeTypeView;
    private TextView deviceTimeView;
    private TextView phoneTimeView;
    private TextView ntpServerView;
    private LinearLayout ntpServerLayout;
    private LinearLayout deviceTimeLayout;
    private LinearLayout timeZoneLayout;

    /**
     * Labels for the sync types, indexed from 0, while the device numbers types from 1 (see
     * updateTimeType).
     */
    private String[] checkTimeTypes;
    private HaiqoraTimePickerView timePickerView;
    /**
     * Device settings from the last successful read; stays null until MSG_GET_SUCCESS arrives, and
     * every edit mutates this same object.
     */
    private HaiqoraDevTimeRep.ValueBean valueBean;
    /**
     * Formats and parses the device clock in the device's time zone, which updateViews resets on
     * each redraw.
     */
    private SimpleDateFormat dateFormat;
    private HaiqoraApplication app;
    private ProgressDialog loadingDialog;
    private String deviceId;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    /**
     * First entry of the device's server list, held by reference so edits change that list entry
     * itself.
     */
    private HaiqoraDevTimeRep.ValueBean.SrvListBean selectedSrv;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the switch so the spinner closes on success and failure alike.
            loadingDialog.dismiss();
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_MODIFY_SUCCESS:
                    ToastUtil.show(HaiqoraAcDevTimeNew.this, R.string.modify_s_success);
                    // A successful save closes the screen; a failed save keeps it open so the user
                    // can retry.
                    finish();
                    break;
                case MSG_MODIFY_FAILED:
                    ToastUtil.show(HaiqoraAcDevTimeNew.this, R.string.modify_s_failed);
                    break;
                case MSG_GET_FAILED:
                    ToastUtil.show(HaiqoraAcDevTimeNew.this, R.string.s_get_failed);
                    // Without a successful read there is no valueBean to edit, so the screen
                    // closes.
                    finish();
                    break;
                case MSG_GET_SUCCESS:
                    valueBean = (HaiqoraDevTimeRep.ValueBean) msg.obj;
                    updateViews(valueBean);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_ac_dev_time_new_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        app = (HaiqoraApplication) getApplicationContext();
        deviceId = getIntent().getStringExtra("currentId");
        checkTimeTypes = getResources().getStringArray(R.array.check_time_types);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts in the phone's zone until the device reports its own.
        dateFormat.setTimeZone(TimeZone.getTimeZone(DateUtils.getTimeZoneId()));
        initViews();
        requestTimeInfo();

    }

    private void requestTimeInfo() {
        loadingDialog.show();
        new Thread() {
            @Override
            public void run() {
                // With no device id nothing is sent and no message is posted.
                if (!TextUtils.isEmpty(deviceId)) {
                    PlayerConfig player = app.getSdkClient();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Operation", 12);
                    jsonObject.put("Request_Type", 0);
                    String inputJson = jsonObject.toString();
                    String defaultLog = "inputJson:" + inputJson;
                    // 66051: custom function id of the device time settings
                    DevResponse ret = player.callCustomFunc(deviceId,
                            DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                    if (ret == null || ret.ret == -1) {
                        handler.sendEmptyMessage(MSG_GET_FAILED);
                    } else {
                        HaiqoraDevTimeRep info = JSON.parseObject(ret.responseJson,HaiqoraDevTimeRep.class);
                        // Only a result of 1 counts as success; a reply that parses to null or any
                        // other result is treated as a failed read.
                        if (null != info && info.getResult() == 1) {
                            defaultLog = "" + info.toString();
                            // The value object travels in msg.obj so it is handed to the UI thread
                            // instead of being written from this thread.
                            handler.sendMessage(Message.obtain(handler, MSG_GET_SUCCESS, info.getValue()));
                       } else {
                            handler.sendEmptyMessage(MSG_GET_FAILED);
                        }
                    }
                }
                super.run();
            }
        }.start();
    }


    private void updateViews(HaiqoraDevTimeRep.ValueBean valueBean) {
        // Parses and fills the views, writing defaults back into valueBean so a later save sends
        // complete values.
        if (null == valueBean) return;
        try {
            String timezone = "";
            // A missing zone falls back to the phone's zone ID and is stored, so the save sends
            // that zone.
            if (TextUtils.isEmpty(valueBean.getTime_zone())) {
                timezone = DateUtils.getTimeZoneId();
                timeZoneView.setText(timezone);
                valueBean.setTime_zone(timezone);
            } else {
                timezone = valueBean.getTime_zone();
                timeZoneView.setText(valueBean.getTime_zone());
            }
            // Set before formatting so the device time shows as wall-clock time in the device's
            // zone.
            dateFormat.setTimeZone(TimeZone.getTimeZone(timezone));
            if (TextUtils.isEmpty(valueBean.getTime_stamp())) {
                long timeStamp = System.currentTimeMillis();
                Date date = new Date(timeStamp);
                String time = dateFormat.format(date);
                deviceTimeView.setText(time);
                // Stamps are seconds since the epoch, so milliseconds are divided by 1000;
                // 1700000000123 ms is stored as "1700000000".
                valueBean.setTime_stamp(String.valueOf(timeStamp/1000));
            } else {
                // Seconds back to milliseconds; a non-numeric stamp throws here, and the catch
                // below skips the rest of the redraw.
                Date date = new Date(Long.parseLong(valueBean.getTime_stamp())*1000);
                String time = dateFormat.format(date);
                deviceTimeView.setText(time);
            }
            // No zone is set here, so phone time uses the phone's default zone, for comparison
            // with the device time above.
            SimpleDateFormat pformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date pdate = new Date();
            String str = pformat.format(pdate);
            phoneTimeView.setText(str);
            updateTimeType(valueBean.getTime_type());
            List<HaiqoraDevTimeRep.ValueBean.SrvListBean> srvListBeans = valueBean.getSrv_list();
            if (null != srvListBeans && srvListBeans.size() > 0) {
                // Only the first server is shown and edited; a list that is empty or missing
                // leaves selectedSrv unchanged.
                selectedSrv = srvListBeans.get(0);
                ntpServerView.setText(selectedSrv.getSrv_addr() + ":" + selectedSrv.getSrv_port());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews() {
        loadingDialog = new ProgressDialog(this);
        timeZoneView = (TextView) findViewById(R.id.id__tv_time_zone);
        checkTimeTypeView = (TextView) findViewById(R.id.id__tv_check_time_type);
        deviceTimeView = (TextView) findViewById(R.id.id__tv_device_time);
        phoneTimeView = (TextView) findViewById(R.id.id__tv_phone_time);
        ntpServerView = (TextView) findViewById(R.id.id__tv_NTP_server);
        ntpServerLayout = (LinearLayout) findViewById(R.id.id__ll_NTP_server);
        deviceTimeLayout = (LinearLayout) findViewById(R.id.id__ll_device_time);
        timeZoneLayout = (LinearLayout) findViewById(R.id.id__ll_time_zone);
        findViewById(R.id.id__menu_btn1).setOnClickListener(this);
        findViewById(R.id.id__menu_btn2).setOnClickListener(this);
        findViewById(R.id.id__ll_time_zone).setOnClickListener(this);
        findViewById(R.id.id__ll_check_time_type).setOnClickListener(this);
        findViewById(R.id.id__ll_device_time).setOnClickListener(this);
        findViewById(R.id.id__ll_NTP_server).setOnClickListener(this);
        timePickerView = (HaiqoraTimePickerView) findViewById(R.id.id__time_picker);
        timePickerView.setmCallBack(new HaiqoraTimePickerView.Callback() {
            @Override
            public void onTimeChanged(int year, int month, int day, int hour, int minute, int second) {
                // Builds text in the same pattern as dateFormat with two-digit fields, so month 3,
                // day 7, hour 9 become "03", "07", "09".
                String datetime = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day)
                        + " " + String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
                try {
                    // Parsed in dateFormat's zone, so the picked time is read as the device's
                    // local time, not the phone's.
                    Date date = dateFormat.parse(datetime);
                    LogUtils.debug("date.getTime():  " + date.getTime());
                    // Stored as seconds, then redrawn so the device-time row shows the new value;
                    // nothing reaches the device until a save.
                    valueBean.setTime_stamp((date.getTime() / 1000) + "");
                    updateViews(valueBean);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode == RESULT_OK) {
            int selectedIndex;
            switch (requestCode) {
                case REQUEST_CHECK_TIME_TYPE:
                    // The returned int is stored as the time type as it stands; updateTimeType
                    // maps it to a label.
                    selectedIndex = ((HaiqoraSingleSelectBean) data.getParcelableExtra("SelectCheckTimeType")).getIntValue();
                    valueBean.setTime_type(selectedIndex);
                    updateViews(valueBean);
                    break;
                case REQUEST_NTP_SERVER:
                    HaiqoraSingleSelectBean ntpServer = data.getParcelableExtra("SelectNTPServer");
                    // A chosen server is kept only when the device reported one to edit; otherwise
                    // the choice is dropped.
                    if (null != selectedSrv) {
                        selectedSrv.setSrv_addr(ntpServer.getStringValue());
                        selectedSrv.setSrv_port(ntpServer.getIntValue());
                        ntpServerView.setText(selectedSrv.getSrv_addr() +":"+ selectedSrv.getSrv_port());
                    }
                    break;
                case REQUEST_TIME_ZONE:
                    String timeZoneId = ((HaiqoraSingleSelectBean) data.getParcelableExtra("SelectTimeZone")).getStringValue();
                    valueBean.setTime_zone(timeZoneId);
                    // Redrawing reformats the stored device stamp in the new zone, so the same
                    // instant shows a different wall-clock time.
                    updateViews(valueBean);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id__menu_btn1:
                // Sets the device clock to the phone's current time in seconds, shows it, then
                // saves.
                valueBean.setTime_stamp((System.currentTimeMillis()/1000)+"");
                updateViews(valueBean);
                modifyTimeSettings();
                break;
            case R.id.id__menu_btn2:
                // Saves whatever valueBean holds after the user's edits.
                modifyTimeSettings();
                break;
            case R.id.id__ll_check_time_type:
                HaiqoraSelectCheckTimeTypesActivity.startSelectCheckTimeTypes(this, REQUEST_CHECK_TIME_TYPE);
                break;
            case R.id.id__ll_time_zone:
                HaiqoraSelectTimeZoneActivity.start(this, REQUEST_TIME_ZONE);
                break;
           case R.id.id__ll_NTP_server:
              // The current server list is passed so the picker can show the device's entries.
              HaiqoraSelectNTPServerActivity.start(this, REQUEST_NTP_SERVER, valueBean.getSrv_list());
                break;
            case R.id.id__ll_device_time:
                // The picker stays open until a touch reaches onTouchEvent.
                timePickerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /** Shows the sync type; the device's types start at 1, the labels at 0. */
    private void updateTimeType(int time_type) {
        // Zero and values beyond the label count leave the text unchanged; type 2 shows
        // checkTimeTypes[1].
        if (time_type > 0 && time_type <= checkTimeTypes.length) {
            checkTimeTypeView.setText(checkTimeTypes[time_type - 1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch the child views do not consume closes an open time picker and is swallowed;
        // otherwise normal handling runs.
        if (timePickerView.getVisibility() == View.VISIBLE) {
            timePickerView.setVisibility(View.GONE);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    private void modifyTimeSettings() {
        loadingDialog.show();
        new Thread(){
            @Override
            public void run() {
                if(!TextUtils.isEmpty(deviceId)){
                    PlayerConfig player = app.getSdkClient();
                    HaiqoraDevTimeModify modify = new HaiqoraDevTimeModify();
                    modify.setOperation(12);
                    // Same operation as the read, with Request_Type 1 marking a write.
                    modify.setRequest_Type(1);
                    HaiqoraDevTimeModify.ValueBean value = new HaiqoraDevTimeModify.ValueBean();
                    value.setTime_zone(valueBean.getTime_zone());
                    value.setTime_stamp(valueBean.getTime_stamp());
                    // A type of 0 has no label, so the first type, 1, is sent in its place.
                    if(valueBean.getTime_type() == 0){
                        value.setTime_type(1);
                    }else{
                        value.setTime_type(valueBean.getTime_type());
                    }
                    // Server fields are sent only when the device reported a server; otherwise
                    // they are left unset.
                    if(null != selectedSrv){
                        value.setSrv_addr(selectedSrv.getSrv_addr());
                        value.setSrv_port(selectedSrv.getSrv_port());
                    }
                    modify.setValue(value);
                    Gson writer = new Gson();
                    // The write serializes with Gson, while the read built its request with
                    // fastjson.
                    String modifyJson = writer.toJson(modify);
                    String log1 = "inputJson:" + modifyJson;
                    DevResponse ret = player.callCustomFunc(deviceId,
                            DeviceRequest.CUSTOM_FUNC, modifyJson.getBytes());
                    if (ret == null || ret.ret == -1) {
                        handler.sendEmptyMessage(MSG_MODIFY_FAILED);
                    } else {
                        // The write reply is parsed with the read's response class; only its
                        // result field is checked.
                        HaiqoraDevTimeRep info = JSON.parseObject(ret.responseJson,HaiqoraDevTimeRep.class);
                        if (null != info && info.getResult() == 1) {
                            log1 = "" + info.toString();
                            handler.sendEmptyMessage(MSG_MODIFY_SUCCESS);
                        } else {
                            handler.sendEmptyMessage(MSG_MODIFY_FAILED);
                        }
                    }
                }
                super.run();
            }
        }.start();
    }
}
