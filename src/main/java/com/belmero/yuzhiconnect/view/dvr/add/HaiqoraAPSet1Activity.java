/*
 * Wi-Fi entry screen for hotspot setup: Next passes the typed SSID and password to the prepare
 * screen under AP_SET_ACTION, and this screen stays open behind it.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.content.Context;
import android.content.Intent;

/**
 * Wi-Fi entry of the AP (hotspot) setup: hands the SSID and password to the prepare screen
 * tagged "ACTION_AP_SET", which then opens HaiqoraAPSet2Activity.
 */
public class HaiqoraAPSet1Activity extends HaiqoraInPutWiFiActivity {

    /**
     * Needs no extras; the SSID and password come from the fields the parent class binds.
     */
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, HaiqoraAPSet1Activity.class));
    }

    @Override
    public void connectWifi(String wifiName, String wifiPwd) {
        HaiqoraDevPrepareActivity.start(getActivity(), HaiqoraDevPrepareActivity.AP_SET_ACTION, wifiName, wifiPwd);
    }
}
