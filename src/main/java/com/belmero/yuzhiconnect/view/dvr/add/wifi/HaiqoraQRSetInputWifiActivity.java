/*
 * Overrides connectWifi of HaiqoraInPutWiFiActivity so that the SSID and password entered there go
 * on to HaiqoraQRSet1Activity. launchWithUmid differs from launch only by the umid extra it adds.
 */
package com.belmero.yuzhiconnect.view.dvr.add.wifi;

import android.content.Context;
import android.content.Intent;

import com.belmero.yuzhiconnect.view.dvr.add.HaiqoraInPutWiFiActivity;

/**
 * 为无线摄像头输入WiFi
 */
public class HaiqoraQRSetInputWifiActivity extends HaiqoraInPutWiFiActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, HaiqoraQRSetInputWifiActivity.class);
        context.startActivity(intent);
    }

    public static void launchWithUmid(Context context, String umid) {
        Intent intent = new Intent(context, HaiqoraQRSetInputWifiActivity.class);
        intent.putExtra("umid", umid);
        context.startActivity(intent);
    }

    @Override
    public void connectWifi(String wifiSsid, String wifiPassword) {
        // Credentials are forwarded unchanged, and this screen stays open beneath the next one.
        HaiqoraQRSet1Activity.startWithWifi(getActivity(), wifiSsid, wifiPassword);
    }
}
