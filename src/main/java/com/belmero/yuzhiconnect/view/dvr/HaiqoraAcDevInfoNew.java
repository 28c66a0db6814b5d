/*
 * Shows a device's hardware details and offers a factory reset. bindViews reads the device id, the
 * name and an old-device flag from the launching intent. It then calls loadDeviceHardInfo, which
 * queries the device on a worker thread and posts the outcome to handler2. handler2 closes the
 * loading dialog and either fills nine text views or reports failure and closes the screen. A
 * successful query also starts a capability query, whose success reveals the version-check button.
 * Old devices show and encode Dev_Serial, others P2p_Serial, and the reset path sends a restore
 * request after confirmation.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.NorteNo.Realview.HaiqoraDevAbilityLevel;
import com.NorteNo.Realview.HaiqoraReqDevAbilityLevel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraDevHardInfo;
import com.belmero.yuzhiconnect.webbean.HaiqoraDevHardInfoRet;

import app.account.Callbacks;
import app.camera.control.FileLogger;
import app.model2.ToastUtil;
import app.player.PlayerConfig;
import app.util.AppUtils;
import app.util.DeviceRequest;
import ui.dialog.MessageDialog;
import ui.dialog.ProgressDialog;

/**
 * 设备信息显示
 */
public class HaiqoraAcDevInfoNew extends HaiqoraWithBackActivity implements View.OnClickListener {

    /**
     * Message codes for handler2. Only 0, 2, 3 and 5 have cases, so codes 1 and 4 would just
     * dismiss the loading dialog.
     */
    public final int MSG_FINISH = 0;
    public final int MSG_RESERVED_1 = 1;
    public final int MSG_DEVICE_INFO = 2;
    public final int MSG_GET_FAILED = 3;
    public final int MSG_RESERVED_4 = 4;
    public final int MSG_REBOOT_FAILED = 5;

    /**
     * This same activity, set in bindViews, used as a Context inside listeners and the handler.
     */
    public Activity activity;
    private TextView titleView;
    private HaiqoraApplication app;
    /**
     * showDeviceInfo writes slot 0 name, 1 model, 2 system version, 3 extern version, 4 publish
     * date, 5 channel count, 6 P2P version, 7 serial and 8 cloud status.
     */
    public TextView[] textViews = new TextView[9];
    private String deviceName;
    private String currentId;
    public String[] p2pStates;
    private int state;
    /**
     * Lookup tables indexed by the device's Cloud_State and Cloud_Fail codes when the cloud status
     * text is built.
     */
    private String[] cloudStatuses;
    private String[] cloudFails;

    public int channelIndex = 0;
    /**
     * Null until handler2 receives MSG_DEVICE_INFO. The QR listener and showDeviceInfo do nothing
     * while it is null.
     */
    public HaiqoraDevHardInfo devHardInfo;
    private ProgressDialog loadingDialog2;

    @BindView(R.id.id__btn_check_version)
    public Button id__btn_check_version;

    /**
     * Chooses which serial is shown and encoded: Dev_Serial when true, P2p_Serial otherwise. It is
     * read from the intent with false as the default.
     */
    private boolean isOldDev;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_ac_dev_info_new_device;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        activity = this;
        // The resource arrays are loaded before the query starts, so they are ready when handler2
        // indexes them.
        p2pStates = getResources().getStringArray(R.array.p2p_state);
        cloudStatuses = getResources().getStringArray(R.array.cloud_status);
        cloudFails = getResources().getStringArray(R.array.cloud_fails);
        // The application object supplies the SDK client used for both the query and the reset.
        app = (HaiqoraApplication) getApplicationContext();

        // Tapping the serial row shows the chosen serial as a QR code in a dialog. Nothing appears
        // if no info has loaded, if the serial is empty, or if createQrCode returns null.
        findViewById(R.id.id__layout_m_code_8).setOnClickListener(v -> {
            Bitmap bitmap;
            if (isOldDev) {
                if (devHardInfo != null && !TextUtils.isEmpty(devHardInfo.Dev_Serial)) {
                    bitmap = AppUtils.createQrCode(devHardInfo.Dev_Serial);
                    if (bitmap != null) {
                        ImageView imageView = new ImageView(activity);
                        imageView.setImageBitmap(bitmap);
                        new AlertDialog.Builder(HaiqoraAcDevInfoNew.this).setView(imageView).setTitle(getString(R.string.device_s_Cloud_ID))
                                .setNegativeButton(R.string.strings__cancel, null).show();
                    }
                }
            } else {
                if (devHardInfo != null && !TextUtils.isEmpty(devHardInfo.P2p_Serial)) {
                    bitmap = AppUtils.createQrCode(devHardInfo.P2p_Serial);
                    if (bitmap != null) {
                        ImageView imageView = new ImageView(activity);
                        imageView.setImageBitmap(bitmap);
                        new AlertDialog.Builder(HaiqoraAcDevInfoNew.this).setView(imageView).setTitle(getString(R.string.device_s_Cloud_ID))
                                .setNegativeButton(R.string.strings__cancel, null).show();
                    }
                }
            }

        });

        findViewById(R.id.id__btn_resore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset runs only after the user confirms, and the dialog is dismissed before
                // resetDevice starts.
                new MessageDialog.Builder(getActivity())
                        .setTitleRes(R.string.reset_device)
                        .setPositiveButtonRes(R.string.confirms_, (dialog, which) -> {
                            dialog.dismiss();
                            resetDevice();
                        })
                        .setNegativeButtonRes(R.string.strings__cancel, null)
                        .create();
            }
        });

        findViewById(R.id.id__back_btn).setOnClickListener(v -> {
            finish();
        });

        titleView = findViewById(R.id.id__tv_title);

        // Must have the same length as textViews, because the loop below indexes ids by
        // textViews.length; a shorter array would throw.
        int[] ids = {
                R.id.id__tv_ch1,
                R.id.id__tv_ch2,
                R.id.id__tv_ch3,
                R.id.id__tv_ch4,
                R.id.id__tv_ch5,
                R.id.id__tv_ch6,
                R.id.id__tv_ch7,
                R.id.id__tv_ch8,
                R.id.id__tv_ch9,
        };


        for (int i = 0; i < textViews.length; i++) {
            textViews[i] = findViewById(ids[i]);
        }
        // With no currentId extra, neither loadDeviceHardInfo nor resetDevice sends a request,
        // since both first check it for emptiness.
        deviceName = getIntent().getStringExtra("deviceName");
        currentId = getIntent().getStringExtra("currentId");
        isOldDev = getIntent().getBooleanExtra("isOldDev", false);
        // Must exist before loadDeviceHardInfo, which shows it immediately.
        loadingDialog2 = new ProgressDialog(this);

        loadDeviceHardInfo();
    }

    @SuppressLint("HandlerLeak")
    public Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            loadingDialog2.dismiss();
            switch (msg.what) {
                case MSG_FINISH: {
                    finish();
                    break;
                }
                case MSG_DEVICE_INFO: {
                    // The Value from a successful query. showDeviceInfo is called with
                    // channelIndex, which is 0 here.
                    devHardInfo = (HaiqoraDevHardInfo) msg.obj;
                    showDeviceInfo(channelIndex);
                    break;
                }
                case MSG_GET_FAILED: {
                    ToastUtil.show(activity, R.string.s_get_failed);
                    // A failed read shows the toast and closes the screen rather than leaving
                    // empty fields.
                    finish();
                    break;
                }
                // Only shows a toast; the screen stays open.
                case MSG_REBOOT_FAILED:
                    ToastUtil.show(activity, R.string.device_s_reboot_f);
                    break;
            }
        }
    };

    public void loadDeviceHardInfo() {
        loadingDialog2.show();
        // The query runs off the main thread because callCustomFunc returns the device's reply
        // directly. Results come back only through handler2 or runOnUiThread.
        new Thread() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(currentId)) {
                    PlayerConfig sdkClient = app.getSdkClient();
                    JSONObject object = new JSONObject();
                    // The request fields are Operation 7 and Request_Type 0, serialized to JSON
                    // and sent as bytes.
                    object.put("Operation", 7);
                    object.put("Request_Type", 0);

                    String inputJson = object.toString();
                    String json = "inputJson:" + inputJson;

                    DevResponse devResponse = sdkClient.callCustomFunc(currentId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                    if (null != devResponse) {
                        // A ret of -1 counts as failure; any other ret goes on to parsing
                        // responseJson.
                        if (devResponse.ret == -1) {
                            handler2.sendEmptyMessage(MSG_GET_FAILED);
                            return;
                        }

                        try {
                            HaiqoraDevHardInfoRet hardInfoRet = JSON.parseObject(devResponse.responseJson, HaiqoraDevHardInfoRet.class);
                            if (hardInfoRet != null) {
                                // Only Result 1 counts as success. Value is posted to handler2
                                // before the capability query starts, so the info appears without
                                // waiting for that query.
                                if (hardInfoRet.Result == 1) {
                                    json = "" + hardInfoRet.toString();
                                    handler2.sendMessage(Message.obtain(handler2, MSG_DEVICE_INFO, hardInfoRet.Value));

                                    {
                                        // The second request uses Operation 109. Any non-null
                                        // reply whose ret is not -1 reveals the version-check
                                        // button.
                                        HaiqoraReqDevAbilityLevel abilityLevel = new HaiqoraReqDevAbilityLevel();
                                        abilityLevel.setOperation(109);
                                        abilityLevel.setRequest_Type(0);
                                        DevResponse devResponse2 = sdkClient.callCustomFunc(currentId, DeviceRequest.CUSTOM_FUNC, abilityLevel.toBytes());
                                        if (devResponse2 != null) {
                                            if (devResponse2.ret != -1) {
                                                HaiqoraDevAbilityLevel hardInfoRet2 = JSON.parseObject(devResponse2.responseJson, HaiqoraDevAbilityLevel.class);
                                                // Views may change only on the main thread, so the
                                                // visibility change is posted there.
                                                runOnUiThread(() -> id__btn_check_version.setVisibility(View.VISIBLE));

                                            }
                                        }
                                    }

                                } else {
                                    handler2.sendEmptyMessage(MSG_GET_FAILED);
                                    return;
                                }
                            } else {
                                handler2.sendEmptyMessage(MSG_GET_FAILED);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler2.sendEmptyMessage(MSG_GET_FAILED);
                            return;
                        }
                    } else {
                        // A null response is reported as a failure too.
                        handler2.sendEmptyMessage(MSG_GET_FAILED);
                    }
                }
                super.run();
            }
        }.start();
    }

    @OnClick(R.id.id__btn_check_version)
    public void checkVersion(View view) {
        // Passes the same device id on to the version screen.
        startActivity(new Intent(this, AcHaiqoraDeviceVersion.class).putExtra("currentId", currentId));
    }

    public void showDeviceInfo(int channelIndex) {
        if (null != devHardInfo) {

            // Concatenating with "" turns each value into text, so a null field shows as "null"
            // instead of throwing.
            textViews[0].setText("" + devHardInfo.Dev_Name);
            textViews[1].setText("" + devHardInfo.Dev_Model);
            textViews[2].setText("" + devHardInfo.SYS_Version);
            textViews[3].setText("" + devHardInfo.Extern_Version);
            textViews[4].setText("" + devHardInfo.Publish_Date);

            textViews[6].setText("" + devHardInfo.P2P_Version);
            // Both codes must be valid indices for their arrays. For example, Cloud_State 1 and
            // Cloud_Fail 0 give cloudStatuses[1] + ":" + cloudFails[0], while a negative or too
            // large value of either code falls back to the fixed text.
            if (devHardInfo.Cloud_State >= 0 && devHardInfo.Cloud_State < cloudStatuses.length && (devHardInfo.Cloud_Fail >= 0 && devHardInfo.Cloud_Fail < cloudFails.length)) {
                textViews[8].setText(cloudStatuses[devHardInfo.Cloud_State] + ":" + cloudFails[devHardInfo.Cloud_Fail]);
            } else {
                textViews[8].setText("No serial number");
            }
            textViews[5].setText("" + devHardInfo.Channel_Num);

            if (isOldDev) {
                textViews[7].setText(devHardInfo.Dev_Serial + " " + getString(R.string.device_s_show_QR));
            } else {
                // The span starts at the serial's length and runs to the end, so only the appended
                // QR hint is tinted. For example, a 6-character serial leaves characters 0 to 5
                // plain and colors from 6 onward. Unlike the old-device branch, no space separates
                // the two parts.
                SpannableString spannableString = new SpannableString(devHardInfo.P2p_Serial + getString(R.string.device_s_show_QR));
                spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.haiqora_color_theme)), devHardInfo.P2p_Serial.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textViews[7].setText(spannableString);
            }
        }
    }

    public void resetDevice() {
        // With an empty id, no request is sent and no loading indicator is shown.
        if (!TextUtils.isEmpty(currentId)) {
            showLoading();
            PlayerConfig sdkClient = app.getSdkClient();
            JSONObject jsonObject = new JSONObject();
            // The request fields are Operation 11 and Request_Type 1, plus a Value object holding
            // Child 2.
            jsonObject.put("Operation", 11);
            jsonObject.put("Request_Type", 1);

            JSONObject object2 = new JSONObject();
            object2.put("Child", 2);
            jsonObject.put("Value", object2);
            String inputJson = jsonObject.toString();
            FileLogger.logBlue("CallCustomFunc", "恢复出厂设置，inputJson:" + inputJson);

            //restore
            DeviceRequest.send(sdkClient, currentId, inputJson.getBytes(), new Handler(), new Callbacks.SimpleCallback<DevResponse, Integer>() {
                @Override
                public void onFailure(Integer integer) {
                    // Whichever callback runs closes the loading indicator first, so it does not
                    // stay up after an answer.
                    dismissLoading();
                    ToastUtil.show(getActivity(), R.string.reset_device_f);
                }

                @Override
                public void onSuccess(DevResponse devResponse) {
                    dismissLoading();
                    FileLogger.logBlue("restore", ":" + devResponse.responseJson + "   " + devResponse.ret);
                    try {
                        // Only ret 1 counts as a successful reset, after which the screen closes;
                        // any other ret shows the failure toast.
                        if (devResponse.ret == 1) {
                            ToastUtil.show(getActivity(), R.string.reset_device_tips);
                            finish();
                        } else {
                            ToastUtil.show(getActivity(), R.string.reset_device_f);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
