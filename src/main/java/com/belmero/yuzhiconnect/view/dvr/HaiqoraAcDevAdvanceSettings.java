/*
 * Reads the device's network details on a worker thread when the screen opens and shows them as
 * text, then lets the user send a new Wi-Fi name and password to the device. Both requests go
 * through the SDK client's custom-function call with the connection string from the "currentId"
 * extra. Both hand their outcome back with runOnUiThread, where the loading indicator is dismissed
 * and either a toast or the details are shown.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.DevSetWifiReq;
import com.belmero.yuzhiconnect.webbean.HaiqoraDevNetInfo;
import app.util.DeviceRequest;

/**
 * Advanced device settings: the device's network (Operation 4 read: address, gateway, MAC, the
 * Wi-Fi it is on and its signal) and moving it to another Wi-Fi (Operation 4 write, DevSetWifiReq).
 */
public class HaiqoraAcDevAdvanceSettings extends HaiqoraWithBackActivity {

    private String connParams;
    private TextView tvNetInfo;
    private EditText etWifiName;
    private EditText etWifiPwd;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_dev_advance_settings;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        connParams = getIntent().getStringExtra("currentId");
        tvNetInfo = findViewById(R.id.id__tv_net_info);
        etWifiName = findViewById(R.id.et_wifi_name);
        etWifiPwd = findViewById(R.id.et_wifi_pwd);
        findViewById(R.id.id__bt_save).setOnClickListener(v -> saveWifi());
        // The first read starts only after the views are found, so loadNetInfo can write into
        // them.
        loadNetInfo();
    }

    private HaiqoraApplication app() {
        return (HaiqoraApplication) getApplication();
    }

    private void loadNetInfo() {
        showLoading();
        new Thread(() -> {
            HaiqoraDevNetInfo req = new HaiqoraDevNetInfo();
            req.setOperation(4);
            req.setRequest_Type(0);
            // This device call blocks, hence the worker thread. The payload is the serialized
            // HaiqoraDevNetInfo with operation 4 and request type 0.
            DevResponse response = app().getSdkClient().callCustomFunc(connParams, DeviceRequest.CUSTOM_FUNC, req.toBytes());
            HaiqoraDevNetInfo info = null;
            // A null response or a ret of -1 leaves info null, as does unparsable JSON. All three
            // cases end in the same failure toast.
            if (response != null && response.ret != -1) {
                try {
                    info = JSON.parseObject(response.responseJson, HaiqoraDevNetInfo.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            final HaiqoraDevNetInfo result = info;
            runOnUiThread(() -> {
                dismissLoading();
                // The reply counts only with result 1 and a value block. For example, result 0
                // with a value present still shows s_get_failed.
                if (result == null || result.getResult() != 1 || result.getValue() == null) {
                    showToast(R.string.s_get_failed);
                    return;
                }
                HaiqoraDevNetInfo.ValueBean v = result.getValue();
                tvNetInfo.setText("IP: " + v.getNet_IPAddr() + "\nGateway: " + v.getNet_Gateway()
                        + "\nNetmask: " + v.getNet_Netmask() + "\nMAC: " + v.getNet_Mac()
                        + "\nWi-Fi: " + v.getWifi_SSID() + " (" + v.getWifi_RSSI() + ")");
                // Prefills the name field with the current SSID only if the user has not typed
                // one, so a late reply never overwrites input.
                if (TextUtils.isEmpty(etWifiName.getText()) && v.getWifi_SSID() != null) {
                    etWifiName.setText(v.getWifi_SSID());
                }
            });
        }).start();
    }

    private void saveWifi() {
        final String ssid = etWifiName.getText().toString();
        final String pwd = etWifiPwd.getText().toString();
        // Only the name is required; an empty password is sent as it is.
        if (TextUtils.isEmpty(ssid)) {
            showToast(R.string.dvr_wifi_name_empty);
            return;
        }
        showLoading();
        new Thread(() -> {
            DevSetWifiReq req = new DevSetWifiReq();
            req.setValue(new DevSetWifiReq.ValueBean(ssid, pwd, ""));
            DevResponse response = app().getSdkClient().callCustomFunc(connParams, DeviceRequest.CUSTOM_FUNC, req.toBytes());
            boolean ok = false;
            if (response != null && response.ret != -1) {
                try {
                    // The write reply is parsed with the read reply's class just to read its
                    // result field, where 1 means saved.
                    HaiqoraDevNetInfo reply = JSON.parseObject(response.responseJson, HaiqoraDevNetInfo.class);
                    ok = reply != null && reply.getResult() == 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            final boolean saved = ok;
            runOnUiThread(() -> {
                dismissLoading();
                showToast(saved ? R.string.modify_s_success : R.string.modify_s_failed);
            });
        }).start();
    }
}
