/*
 * Base Wi-Fi entry screen. It supplies the layout and the Next handler, which reads both fields at
 * tap time and passes their text to connectWifi. Subclasses decide only what happens with the two
 * strings.
 */
package com.belmero.yuzhiconnect.view.dvr.add;

import android.view.View;
import android.widget.EditText;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Wi-Fi entry screen: the user types the network name and password, and Next hands both to
 * connectWifi, which each subclass routes into its own setup flow.
 */
public abstract class HaiqoraInPutWiFiActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.et_wifi_name)
    public EditText etWifiname;
    @BindView(R.id.et_wifi_pwd)
    public EditText etWifipwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_wifi;
    }

    @OnClick(R.id.btn_next)
    public void onNextClick(View view) {
        // Text is read at tap time with no checks, so empty strings reach connectWifi unchanged.
        connectWifi(etWifiname.getText().toString(), etWifipwd.getText().toString());
    }

    /**
     * Called on the UI thread from the click. A subclass doing blocking work here must move it to
     * another thread.
     */
    public abstract void connectWifi(String ssid, String pwd);
}
