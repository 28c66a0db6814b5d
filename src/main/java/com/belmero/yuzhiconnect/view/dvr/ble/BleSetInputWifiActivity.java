/*
 * Sends Wi-Fi credentials to a Bluetooth LE device that arrives in the launch intent.
 * isIntentValid takes the device from the extras, and initEvents connects to it behind a loading
 * indicator. connectWifi then writes a JSON payload with the SSID, the password and a random
 * four-digit code, or offers to reconnect when the link is down. Results come back as EventBus
 * events: a connection event clears the loading indicator and offers to reconnect on failure, and
 * a data event disconnects and opens the token query screen. The token is built from the same
 * SSID, password and code that were sent.
 */
package com.belmero.yuzhiconnect.view.dvr.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.dvr.add.HaiqoraInPutWiFiActivity;
import com.belmero.yuzhiconnect.view.dvr.add.QueryDeviceInfoByTokenActivity;
import com.vise.baseble.model.BluetoothLeDevice;

import app.core.HashUtils;
import app.ble.request.BleNotifyRequest;
import app.ble.request.BleRequest;
import app.dialog.MessageDialog;
import app.client.core.module.device.ble.BleManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.security.SecureRandom;

public class BleSetInputWifiActivity extends HaiqoraInPutWiFiActivity {
    public BluetoothLeDevice bleDevice;
    public String wifiSsid;
    public String wifiPassword;

    /**
     * Four-digit code chosen once per screen in bindViews; it goes into the written payload and
     * into the token, so both see the same value.
     */
    private String randomCode;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        // nextInt(8999) yields 0 to 8998, so the code ranges from 1000 to 9998; a draw of 3417
        // gives 4417.
        randomCode = String.valueOf(new SecureRandom().nextInt(8999) + 1000);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    public static void start(Context context, BluetoothLeDevice bleDevice) {
        Intent starter = new Intent(context, BleSetInputWifiActivity.class);
        starter.putExtra("leDevice", bleDevice);
        context.startActivity(starter);
    }

    @Override
    public void connectWifi(String wifiSsid, String password) {
        this.wifiSsid = wifiSsid;
        this.wifiPassword = password;
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            // Example: SSID Home and password a"b give {"ssid": "Home","pwd": "a\"b","random":
            // 4417}, with random written as a bare number.
            String jsonStr="{\"ssid\": \""+escapeJson(wifiSsid)+"\",\"pwd\": \""+escapeJson(password)+"\",\"random\": "+randomCode+"}";
            BleManager.getInstance().write(bleDevice,jsonStr.getBytes());
        }else{
            showInputDialog("", getString(R.string.ble_reconnect), true, new MessageDialog.Listener() {
                @Override
                public void onConfirm() {
                    // The device may have reconnected while the dialog was open, so connect starts
                    // only if the link is still down.
                    if (!BleManager.getInstance().isConnected(bleDevice)) {
                        showLoading();
                        BleManager.getInstance().connect(bleDevice);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice);
        }
    }

    private void finishWithDeviceInfo() {
        if (bleDevice != null && BleManager.getInstance().isConnected(bleDevice)) {
            BleManager.getInstance().disconnect(bleDevice);
        }
        // Built from the values stored by connectWifi and the same code placed in the payload, so
        // it pairs with what was written.
        String token = HashUtils.generateToken(wifiSsid, wifiPassword, String.valueOf(randomCode));
        QueryDeviceInfoByTokenActivity.startWithToken(getActivity(), token);
        finish();
    }

    @Subscribe
    public void showCallbackDataEvent(final BleRequest bleRequest) {
        // Any callback carrying data and a device counts as the reply; the finish is posted
        // through a view so it runs on the UI thread.
        if (bleRequest != null && bleRequest.getData()!=null && bleRequest.getDevice() != null) {
            if(etWifiname!=null) {
                etWifiname.post((new Runnable() {
                    @Override
                    public void run() {
                        finishWithDeviceInfo();
                    }
                }));
            }
        }
    }

    @Subscribe
    public void showConnectedDevice(final BleNotifyRequest bleNotifyRequest) {
        etWifiname.post(new Runnable() {
            @Override
            public void run() {

                // Closes the loading shown by initEvents or by the reconnect dialog; a non-null
                // event that is not a notify means the link did not come up, so reconnecting is
                // offered again.
                dismissLoading();
                if (bleNotifyRequest == null) {
                } else if (bleNotifyRequest.isNotify()) {
                } else {
                    showInputDialog("", getString(R.string.ble_reconnect), true, new MessageDialog.Listener() {
                        @Override
                        public void onConfirm() {
                            if (!BleManager.getInstance().isConnected(bleDevice)) {
                                showLoading();
                                BleManager.getInstance().connect(bleDevice);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            }
        });
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // The device must be read here, before initEvents uses it to connect.
        bleDevice=intent.getParcelableExtra("leDevice");
        return super.isIntentValid(intent);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        if (!BleManager.getInstance().isConnected(bleDevice)) {
            showLoading();
            BleManager.getInstance().connect(bleDevice);
        }
    }

    // Escapes backslashes and quotes so the value stays valid inside the JSON payload
    private static String escapeJson(String value) {
        // A null value returns null, which the concatenation writes as the text null inside the
        // quotes.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
