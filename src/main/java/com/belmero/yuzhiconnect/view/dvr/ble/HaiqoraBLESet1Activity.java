/*
 * Wi-Fi input screen for the Bluetooth setup flow; it hands the entered SSID and password to
 * HaiqoraDevPrepareActivity with its BLE set action instead of sending them itself.
 */
package com.belmero.yuzhiconnect.view.dvr.ble;

import android.content.Context;
import android.content.Intent;

import com.belmero.yuzhiconnect.view.dvr.add.HaiqoraDevPrepareActivity;
import com.belmero.yuzhiconnect.view.dvr.add.HaiqoraInPutWiFiActivity;

public class HaiqoraBLESet1Activity extends HaiqoraInPutWiFiActivity {

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, HaiqoraBLESet1Activity.class);
        ctx.startActivity(intent);
    }

    /**
     * Same as start, plus the given string under the extra key umid.
     */
    public static void startWithUmid(Context ctx, String umid) {
        Intent intent = new Intent(ctx, HaiqoraBLESet1Activity.class);
        intent.putExtra("umid", umid);
        ctx.startActivity(intent);
    }

    @Override
    public void connectWifi(String wifiName, String wifiPwd) {
        HaiqoraDevPrepareActivity.start(getActivity(), HaiqoraDevPrepareActivity.BLE_SET_ACTION, wifiName, wifiPwd);
    }
}
