/*
 * Shows two switches for a router node's WiFi power and WiFi hiding, and sends each toggle to the
 * cloud as a thing-property update. A caller opens it through start, which packs the node and the
 * two current property values into the intent. isIntentValid unpacks them into fields, and
 * bindViews mirrors them onto the switches. Each click builds a request holding only the property
 * of the tapped switch, updating the cached property object in place. The callback then clears the
 * loading indicator and shows a toast for the outcome.
 */
package com.belmero.yuzhiconnect.view.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.NorteNo.Beans.thing.PropertyData;
import com.NorteNo.Beans.thing.ThingProperty;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.account.ThingCloudApi;

//WiFi管理
public class WifiManagerActivity extends HaiqoraWithBackActivity {

    @BindView(R.id.sw_wifi)
    public SwitchCompat sw_wifi;
    @BindView(R.id.sw_wifi_hide)
    public SwitchCompat sw_wifi_hide;


    private HaiqoraApplication application;
    private HaiqoraPlayNode playNode;

    /**
     * Cached current values. Either may be null when the caller had none, in which case
     * onViewClicked creates it on the first toggle.
     */
    public PropertyData.WifiHide wifiHide;
    public PropertyData.WifiPower wifiPower;


    /**
     * Started for a result so the caller gets control back under requestCode. The property objects
     * travel as serializable extras under the keys that isIntentValid reads.
     */
    public static void start(Activity activity, HaiqoraPlayNode playNode, PropertyData.WifiHide wifiHide,
                             PropertyData.WifiPower wifiPower, int requestCode) {
        Intent intent = new Intent(activity, WifiManagerActivity.class);
        intent.putExtra("node", playNode);
        intent.putExtra("wifiHide", wifiHide);
        intent.putExtra("wifiPower", wifiPower);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        application = (HaiqoraApplication) getApplicationContext();
        super.bindViews(savedInstanceState);
        // A value of 1 means on, and any other value, including the 2 written by onViewClicked,
        // leaves the switch off. A null property leaves the switch in its layout default.
        if (wifiPower != null) {
            sw_wifi.setChecked(wifiPower.value == 1);
        }
        if (wifiHide != null) {
            sw_wifi_hide.setChecked(wifiHide.value == 1);
        }
    }

    @OnClick({ R.id.sw_wifi, R.id.sw_wifi_hide })
    public void onViewClicked(View view) {
        showLoading();
        ThingProperty iotMessage = new ThingProperty();
        iotMessage.setUid(playNode.getUmid());
        ThingProperty.Params params = new ThingProperty.Params();
        // The switch has already toggled when the click arrives, so isChecked gives the new state:
        // on is sent as 1 and off as 2. Only the tapped property is set in params; the other stays
        // unset.
        switch (view.getId()) {
            case R.id.sw_wifi:
                if (wifiPower == null) {
                    wifiPower = new PropertyData.WifiPower();
                }
                // Timestamp in whole seconds, e.g. 5,250 ms becomes 5. The cached object holds the
                // requested value whatever the request's outcome.
                wifiPower.time = System.currentTimeMillis() / 1000L;
                wifiPower.value = sw_wifi.isChecked() ? 1 : 2;
                params.wifi_power = wifiPower;
                break;
            case R.id.sw_wifi_hide:
                if (wifiHide == null) {
                    wifiHide = new PropertyData.WifiHide();
                }
                wifiHide.time = System.currentTimeMillis() / 1000L;
                wifiHide.value = sw_wifi_hide.isChecked() ? 1 : 2;
                params.wifi_hide = wifiHide;
                break;
        }

        iotMessage.params = params;
        ThingCloudApi.setThingProperty(iotMessage, new Callbacks.SimpleCallback<Integer, Integer>() {

            @Override
            public void onFailure(Integer errorCode) {
                dismissProgressOnFailure(WifiManagerActivity.this);
                // Any code other than 4001 and 500 only dismisses the loading indicator, without a
                // toast.
                if (errorCode == 4001) {
                    showOfflineError(WifiManagerActivity.this, R.string.offlines_);
                } else if (errorCode == 500) {
                    showTimeoutError(WifiManagerActivity.this, R.string.time_out);
                }

            }

            @Override
            public void onSuccess(Integer aLong) {
                dismissProgressOnSuccess(WifiManagerActivity.this);
                showMessage(WifiManagerActivity.this, getString(R.string.operation_successful));
            }
        });
    }

    private static void dismissProgressOnFailure(WifiManagerActivity activity) {
        activity.dismissLoading();
    }

    private static void showOfflineError(WifiManagerActivity activity, int resId) {
        activity.showToastRes(resId);
    }

    private static void showTimeoutError(WifiManagerActivity activity, int resId) {
        activity.showToastRes(resId);
    }

    private static void dismissProgressOnSuccess(WifiManagerActivity activity) {
        activity.dismissLoading();
    }

    private static void showMessage(WifiManagerActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // The node is read from the activity's own intent, while the two properties come from the
        // intent argument. onViewClicked calls playNode.getUmid(), so the node extra is required.
        playNode = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        wifiHide = (PropertyData.WifiHide) intent.getSerializableExtra("wifiHide");
        wifiPower = (PropertyData.WifiPower) intent.getSerializableExtra("wifiPower");
        return super.isIntentValid(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_wifi_manager;
    }
}
