/*
 * Holds the Wi-Fi name and password entered on the input screen and, when next is pressed,
 * forwards them to HaiqoraQRSet2Activity with an empty UMID. The credentials arrive as the extras
 * wifiSSid and wifiPwd written by startWithWifi.
 */
package com.belmero.yuzhiconnect.view.dvr.add.wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.player.PlayerConfig;

import java.util.concurrent.ExecutorService;

public class HaiqoraQRSet1Activity extends HaiqoraWithBackActivity {


    /**
     * The extra keys must match the ones read in isIntentValid, including the capital S in
     * wifiSSid.
     */
    public static void startWithWifi(Context context, String wifiSsid, String wifiPassword) {
        Intent i = new Intent(context, HaiqoraQRSet1Activity.class);
        i.putExtra("wifiSSid", wifiSsid);
        i.putExtra("wifiPwd", wifiPassword);
        context.startActivity(i);
    }

    public String wifiSsid;
    public String wifiPassword;

    private ExecutorService executor;
    private HaiqoraApplication app;
    private PlayerConfig connectionHelper;
    private String umid;

    @Override
    public boolean isIntentValid(Intent intent) {
        // Extras are read from getIntent() rather than from the intent passed in; a missing extra
        // leaves the field null.
        wifiSsid = getIntent().getStringExtra("wifiSSid");
        wifiPassword = getIntent().getStringExtra("wifiPwd");
        return super.isIntentValid(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_qrset1;
    }


    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        // The cast fails unless the application object is a HaiqoraApplication.
        app = (HaiqoraApplication) getApplicationContext();
    }


    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets the screen close when no executor was created, and clearing the
        // field prevents a repeated shutdown.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @OnClick(R.id.id__tv_next)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.id__tv_next) {
            // An empty string is sent as the UMID; the Wi-Fi credentials pass through unchanged.
            HaiqoraQRSet2Activity.startWithCredentials(getActivity(), "", wifiSsid, wifiPassword);
        }
    }
}
