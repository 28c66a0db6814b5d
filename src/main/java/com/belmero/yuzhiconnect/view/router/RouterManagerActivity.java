/*
 * Shows a router's name, serial number, signal and Wi-Fi settings, lets the user change the Wi-Fi
 * name and password, and opens the Wi-Fi, device, network and firewall screens. Every onResume
 * calls fetchProperty, which reads the device's properties through ThingCloudApi.getThingProperty
 * and replaces propertyData. Clicks do nothing until a fetch has succeeded once. Sub-screens
 * receive propertyData and a request code, and only the Wi-Fi screen's result (code 1) is copied
 * back. DeviceLinkManager is started in bindViews and stopped in onDestroy.
 */
package com.belmero.yuzhiconnect.view.router;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.NorteNo.Beans.thing.PropertyData;
import com.NorteNo.Beans.thing.ThingProperty;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.account.ThingCloudApi;
import app.account.link.DeviceLinkManager;
import app.camera.control.FileLogger;
import app.core.AesCipher;

public class RouterManagerActivity extends HaiqoraWithBackActivity {
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_sn)
    public TextView tv_sn;
    @BindView(R.id.tv_signal)
    public TextView tv_signal;
    @BindView(R.id.btn_save)
    public Button btn_save;
    @BindView(R.id.et_frequency)
    public EditText et_frequency;
    @BindView(R.id.et_wifi_name)
    public EditText et_wifi_name;
    @BindView(R.id.et_wifi_password)
    public EditText et_wifi_password;
    private HaiqoraPlayNode playNode;
    /**
     * Null until the first successful fetch and replaced on each later success, so changes made to
     * it here last only until the next fetch.
     */
    public PropertyData propertyData;


    /**
     * Requests all properties for playNode's umid. On success it stores the result and fills each
     * view whose property is present; an absent property leaves its view as it was.
     */
    private void fetchProperty() {
        showLoading();
        ThingProperty thingProperty = new ThingProperty();
        thingProperty.setUid(playNode.getUmid());
        ThingCloudApi.getThingProperty(thingProperty, new Callbacks.SimpleCallback<PropertyData, Integer>() {
            @Override
            public void onFailure(Integer errorCode) {
                dismissLoading();
                // Only code 4001 shows a message; on any failure the old propertyData is kept.
                if (errorCode == 4001) {
                    showToastRes(R.string.offlines_);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(PropertyData result) {
                dismissLoading();
                propertyData = result;
                tv_name.setText(playNode.getName());
                if (result.sn != null) {
                    FileLogger.logBlue("getThingProperty", "data=: " + result.sn.value);
                    tv_sn.setText(result.sn.value);
                }
                if (result.signal != null) {
                    // The signal value is shown with a minus sign: 65 becomes "-65 dbm".
                    tv_signal.setText("-" + result.signal.value + " dbm");
                }
                PropertyData.WifiSsid ssid = result.wifi_ssid;
                if (ssid != null) {
                    et_wifi_name.setText(result.wifi_ssid.value);
                }
                PropertyData.WifiPwd wifiPwd = result.wifi_pwd;
                if (wifiPwd != null) {
                    et_wifi_password.setText(result.wifi_pwd.value);
                }
                PropertyData.DevicePassword password = result.dev_pwd;
                // Decryption is tried only for a non-empty dev_pwd; an exception is logged and
                // does not stop the rest of onSuccess.
                if (password != null && !TextUtils.isEmpty(password.value)) {
                    FileLogger.logBlue("getThingProperty", "pass=: ***");
                    try {
                        AesCipher aesCipher = new AesCipher();
                        aesCipher.decryptAes(result.dev_pwd.value);
                        FileLogger.logBlue("AesManager", "pass=: ***");
                    } catch (Exception e) {
                        FileLogger.logRed("AesManager", "AesManager().decrypt error!!!");
                    }
                }

            }

        });
    }

    public static void start(Context context, HaiqoraPlayNode haiqoraPlayNode) {
        Intent intent = new Intent(context, RouterManagerActivity.class);
        intent.putExtra("node", haiqoraPlayNode);
        context.startActivity(intent);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        playNode = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        // Started with the node's umid here and stopped in onDestroy.
        DeviceLinkManager.getInstance().start(this, "YOUR_APP_KEY", "YOUR_APP_SECRET", playNode.getUmid());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK with data from the Wi-Fi screen (request code 1) is used; results for
        // codes 2, 3 and 4 copy nothing.
        if (resultCode == RESULT_OK && requestCode == 1 && data != null) {
            // No null check is needed in practice, since the Wi-Fi screen can only be opened after
            // a fetch has set propertyData.
            propertyData.wifi_hide = (PropertyData.WifiHide) data.getSerializableExtra("wifiHide");
            propertyData.wifi_power = (PropertyData.WifiPower) data.getSerializableExtra("wifiPower");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        DeviceLinkManager.getInstance().stop();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Re-reads the properties each time the screen comes back, including after a sub-screen
        // closes.
        fetchProperty();
        super.onResume();
    }

    /**
     * et_frequency is bound to this handler but matches no branch, so tapping it does nothing.
     */
    @OnClick({R.id.btn_save, R.id.et_frequency, R.id.ll_wifi_manager, R.id.ll_device_manager, R.id.ll_net_manager, R.id.ll_firewall})
    public void onViewClicked(View view) {
        // Before the first fetch succeeds, every click is ignored, navigation included.
        if (propertyData == null) {
            return;
        }
        if (view.getId() == R.id.btn_save) {
            if (propertyData == null) {
                return;
            }

            String wifiName = et_wifi_name.getText().toString();
            String wifiPassword = et_wifi_password.getText().toString();

            // An empty name or password is refused before the unchanged check runs.
            if (TextUtils.isEmpty(wifiName)) {
                showToast(getString(R.string.wifi_name_limit));
                return;
            }
            if (TextUtils.isEmpty(wifiPassword)) {
                showToast(getString(R.string.wifi_pwd_limit));
                return;
            }

            // Unchanged input is detected only when both stored values exist; otherwise any
            // non-empty pair is sent.
            if (propertyData.wifi_ssid != null && propertyData.wifi_pwd != null
                    && wifiName.equals(propertyData.wifi_ssid.value) && wifiPassword.equals(propertyData.wifi_pwd.value)) {
                showToast(getString(R.string.no_modify_data));
                return;
            }

            showLoading();
            PropertyData.WifiSsid wifissid = new PropertyData.WifiSsid();
            wifissid.value = et_wifi_name.getText().toString();
            PropertyData.WifiPwd wifipwd = new PropertyData.WifiPwd();
            wifipwd.value = et_wifi_password.getText().toString();

            showLoading();

            ThingProperty thingProperty = new ThingProperty();
            thingProperty.setUid(playNode.getUmid());
            ThingProperty.Params params = new ThingProperty.Params();
            // Only wifi_ssid and wifi_pwd are sent, in new objects; propertyData keeps the old
            // values until the next fetch.
            params.wifi_ssid = wifissid;
            params.wifi_pwd = wifipwd;
            thingProperty.params = params;
            ThingCloudApi.setThingProperty(thingProperty, new Callbacks.SimpleCallback<Integer, Integer>() {

                    @Override
                    public void onFailure(Integer errorCode) {
                        dismissLoading();
                        if (errorCode == 4001) {
                            showToastRes(R.string.offlines_);

                        } else if (errorCode == 500) {
                            showToastRes(R.string.time_out);
                        }
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        dismissLoading();
                        showToast(getString(R.string.operation_successful));
                    }
                }
            );
        } else if (view.getId() == R.id.ll_wifi_manager) {
            // Request code 1 is the one onActivityResult reads back.
            WifiManagerActivity.start(this, playNode, propertyData.wifi_hide, propertyData.wifi_power, 1);
        } else if (view.getId() == R.id.ll_device_manager) {
            DeviceManagerActivity.launch(this,playNode, propertyData , 4);
        } else if (view.getId() == R.id.ll_net_manager) {
            NetManagerActivity.start(this, playNode, propertyData , 2);
        } else if (view.getId() == R.id.ll_firewall) {
            FireWallManagerActivity.startFirewallManager(this,playNode, propertyData , 3);
        }

    }

    @Override
    public boolean isIntentValid(Intent intent) {
        return super.isIntentValid(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_router_info;
    }
}
