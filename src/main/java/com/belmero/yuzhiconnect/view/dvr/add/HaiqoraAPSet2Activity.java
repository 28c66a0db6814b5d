/*
 * Second step of hotspot setup. It runs on a worker thread: it searches the network the phone is
 * on, takes the first camera found and sends it the home SSID, password and a four-digit code
 * through a direct custom call. Back on the UI thread it shows one of two error toasts or opens
 * the token query screen. The token is built from the same three values that went to the camera,
 * so the camera and the query match only if none of them change between the send and the token.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.Player.Source.TSearchDev;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.DevSetWifiReq;
import com.stream.HaiqLibProtocol;

import java.util.Random;

import app.core.HashUtils;
import app.util.DeviceRequest;

/**
 * AP (hotspot) setup, second step. The user joins the camera's own hotspot, then "next" finds the
 * camera on that network, sends it the home Wi-Fi (Operation 4) with a random code, and waits for
 * the camera online by the token made from the same SSID, password and code.
 */
public class HaiqoraAPSet2Activity extends HaiqoraWithBackActivity {
    /** Vendor id of a camera addressed directly by its IP address. */
    private static final int VENDOR_ID = 1009;

    /**
     * Both come only from the launch intent in parseIntent and are read later by the worker
     * thread; nothing else writes them.
     */
    private String wifiSsid;
    private String wifiPwd;

    public static void start(Context context, String wifiSsid, String wifiPwd) {
        Intent intent = new Intent(context, HaiqoraAPSet2Activity.class);
        intent.putExtra("wifiSsid", wifiSsid);
        intent.putExtra("wifiPwd", wifiPwd);
        context.startActivity(intent);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        wifiSsid = intent.getStringExtra("wifiSsid");
        wifiPwd = intent.getStringExtra("wifiPwd");
        return super.parseIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_apset2;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Both views share one handler, which tells them apart by id.
        findViewById(R.id.id__tv_wifi_settings).setOnClickListener(this::onViewClicked);
        findViewById(R.id.id__tv_next).setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.id__tv_wifi_settings) {
            // Opens the system Wi-Fi list so the user can join the camera's hotspot before
            // pressing next.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } else if (view.getId() == R.id.id__tv_next) {
            sendWifi();
        }
    }

    private void sendWifi() {
        showLoading();
        // nextInt(8999) gives 0..8998, so the code is always 1000..9998 and four digits long; for
        // example 0 gives "1000" and 8998 gives "9998". It is made on the UI thread so the send
        // and the token use the same value.
        final String random = String.valueOf(new Random().nextInt(8999) + 1000);
        new Thread(() -> {
            HaiqLibProtocol protocol = new HaiqLibProtocol();
            // Blocking search. Only index 0 is used, so with several cameras visible the first one
            // reported is the one configured.
            int count = protocol.searchDevices(6);
            TSearchDev dev = count > 0 ? protocol.searchDevByIndex(0) : null;
            // Stops the search whether or not anything was found, before the slower custom call
            // starts.
            protocol.stopSearchDev();
            boolean sent = false;
            if (dev != null) {
                DevSetWifiReq req = new DevSetWifiReq();
                req.setValue(new DevSetWifiReq.ValueBean(wifiSsid, wifiPwd, random));
                // The call goes straight to the found IP and port under VENDOR_ID, so no cloud id
                // is needed. Any non-null reply counts as success; its content is not read.
                byte[] reply = ((HaiqoraApplication) getApplication()).getSdkClient()
                        .callCustomFuncDirect(VENDOR_ID, dev.sIpAddr, dev.usPort, "admin", "", DeviceRequest.CUSTOM_FUNC, req.toBytes());
                sent = reply != null;
            }
            // Copied into finals because the UI lambda below may only capture effectively final
            // locals, and sent is reassigned above.
            final boolean found = dev != null;
            final boolean ok = sent;
            // Toasts and screen changes must run on the main thread, and dismissLoading must run
            // on every path.
            runOnUiThread(() -> {
                dismissLoading();
                if (!found) {
                    showToastRes(R.string.dvr_ap_no_device);
                } else if (!ok) {
                    showToastRes(R.string.dvr_ap_send_failed);
                } else {
                    // Waiting for the camera online happens on the next screen. This one finishes
                    // so that Back does not return to the hotspot step.
                    QueryDeviceInfoByTokenActivity.startWithToken(getActivity(),
                            HashUtils.generateToken(wifiSsid, wifiPwd, random));
                    finish();
                }
            });
        }).start();
    }
}
