/*
 * Shows a device's serial number, MAC address, model and software version, and lets the user
 * reboot or factory-reset it through the cloud. launch packs the play node and property data into
 * the Intent and starts this screen for a result. isIntentValid reads them back into fields, and
 * bindViews copies the non-null properties into the four text views. A button click asks for
 * confirmation, then sends a ThingProperty for the node's id whose params.action is "reboot" or
 * "reset". On success a second dialog's button returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.belmero.yuzhiconnect.view.router;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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

public class DeviceManagerActivity extends HaiqoraWithBackActivity {

    /**
     * DeviceManagerActivity_ViewBinding fills these from the layout and sets them back to null in
     * unbind, so the text views must not be used after the binding is cleared.
     */
    @BindView(R.id.tv_sn)
    public TextView tv_sn;
    @BindView(R.id.tv_mac)
    public TextView tv_mac;
    @BindView(R.id.tv_model)
    public TextView tv_model;
    @BindView(R.id.tv_soft_version)
    public TextView tv_soft_version;
    
    /**
     * Set in bindViews from the application context and not read anywhere else in this class.
     */
    private HaiqoraApplication app;
    /**
     * The device to act on; its getUmid() becomes the uid of every reboot or reset request.
     */
    private HaiqoraPlayNode playNode;
    /**
     * Source of the displayed values; any of sn, mac, model and version may be null, and a null
     * one is then skipped.
     */
    public PropertyData propertyData;

    /**
     * Uses startActivityForResult, so the caller gets reqCode back with RESULT_OK only after a
     * reboot or reset succeeded and the user confirmed the follow-up dialog. Both objects are read
     * back with getSerializableExtra, so they must survive being stored as Serializable extras.
     */
    public static void launch(Activity context, HaiqoraPlayNode node, PropertyData property, int reqCode) {
        Intent intent = new Intent(context, DeviceManagerActivity.class);
        intent.putExtra("node", node);
        intent.putExtra("propertyData", property );
        context.startActivityForResult(intent, reqCode);
    }

    /**
     * Copies the two extras into fields before delegating to the superclass. Validity depends only
     * on the superclass, so a missing extra leaves its field null rather than rejecting the
     * intent.
     */
    @Override
    public boolean isIntentValid(Intent intent) {
        playNode = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        propertyData = (PropertyData)intent.getSerializableExtra("propertyData");
        return super.isIntentValid(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_device_manager;
    }

    /**
     * Requires propertyData to be non-null, as set in isIntentValid, or the first field check
     * throws. Each view is set only when its property exists, so an absent value keeps the
     * layout's own text.
     */
    @Override
    public void bindViews(Bundle extra) {
        super.bindViews(extra);
        this.app = (HaiqoraApplication) getApplicationContext();
        if(propertyData.sn!=null) {
            tv_sn.setText(propertyData.sn.value);
        }
        if(propertyData.mac!=null) {
            tv_mac.setText(propertyData.mac.value);
        }
        if(propertyData.model!=null) {
            tv_model.setText(propertyData.model.value);
        }
        // The version needs one more null check because its text comes from value.title, one level
        // deeper than the other properties.
        if(propertyData.version!=null && propertyData.version.value!=null) {
            tv_soft_version.setText(propertyData.version.value.title);
        }
    }

    
    /**
     * One handler serves both buttons: btn_reboot takes the first branch, and every other id,
     * which here can only be btn_restore, takes the reset branch.
     */
    @OnClick({R.id.btn_reboot, R.id.btn_restore})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.btn_reboot) {
            
            // Nothing is sent until the user confirms; the negative button has a null listener, so
            // cancelling only closes the dialog.
            new AlertDialog.Builder(this).setMessage(R.string.restart_device)
                    .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The loading indicator is shown before the request and hidden in both
                            // callbacks: by dismissRebootProgress on failure and by completeReboot
                            // on success.
                            showRebootProgress(DeviceManagerActivity.this);
                            ThingProperty property = new ThingProperty();
                            property.setUid( getPlayNode(DeviceManagerActivity.this).getUmid());
                            ThingProperty.Params params = new ThingProperty.Params();
                            params.action = "reboot";
                            property.params = params;
                            // On failure the error code picks the message: 4001 shows the offline
                            // text, 500 the timeout text, and any other code ends with no message
                            // at all.
                            ThingCloudApi.invokeThingService(property, new Callbacks.SimpleCallback<Integer,Integer>() {
                                @Override
                                public void onFailure(Integer errCode) {
                                    dismissRebootProgress(DeviceManagerActivity.this);

                                    if(errCode.intValue()==4001) {
                                        showRebootOffline(DeviceManagerActivity.this, R.string.offlines_);
                                    }
                                    else if(errCode.intValue()==500){
                                        showRebootTimeout(DeviceManagerActivity.this, R.string.time_out);
                                    }
                                }
                                @Override
                                public void onSuccess(Integer result) {
                                    completeReboot(DeviceManagerActivity.this);
                                    // The result is set only when the user presses this dialog's
                                    // button; closing it any other way leaves the screen open with
                                    // no result set.
                                    new AlertDialog.Builder(DeviceManagerActivity.this).setMessage(R.string.start_device_tips)
                                            .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent();
                                                    // The Intent carries no data, so the caller can only
                                                    // test the result code.
                                                    setResult(Activity.RESULT_OK, intent);
                                                    finish();
                                                }
                                            }).show();
                                }
                            });
                        }
                    }).setNegativeButton(R.string.strings__cancel, null).show();
            
        } else {
            // Follows the same flow as the reboot branch, but the action is "reset" and the
            // confirmation and follow-up dialogs use the reset strings.
            new AlertDialog.Builder(this).setMessage(R.string.reset_device)
                    .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showResetProgress(DeviceManagerActivity.this);
                            ThingProperty property = new ThingProperty();
                            property.setUid( getPlayNode(DeviceManagerActivity.this).getUmid());
                            ThingProperty.Params params = new ThingProperty.Params();
                            params.action = "reset";
                            property.params = params;
                            ThingCloudApi.invokeThingService(property, new Callbacks.SimpleCallback<Integer,Integer>() {
                                @Override
                                public void onFailure(Integer errCode) {
                                    dismissResetProgress(DeviceManagerActivity.this);
                                    // Uses the same code mapping as the reboot path: 4001 means
                                    // offline, 500 means timeout, and any other code shows
                                    // nothing.
                                    if(errCode.intValue()==4001) {
                                        showResetOffline(DeviceManagerActivity.this, R.string.offlines_);
                                    }
                                    else if(errCode.intValue()==500){
                                        showResetTimeout(DeviceManagerActivity.this, R.string.time_out);
                                    }
                                }
                                @Override
                                public void onSuccess(Integer result) {
                                    completeReset(DeviceManagerActivity.this);
                                    new AlertDialog.Builder(DeviceManagerActivity.this).setMessage(R.string.reset_device_tips)
                                            .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent();
                                                    setResult(Activity.RESULT_OK, intent);
                                                    finish();
                                                }
                                            }).show();
                                }
                            });
                        }
                    }).setNegativeButton(R.string.strings__cancel, null).show();
        }
    }
    
    // Static accessors used by the dialog and cloud callbacks
    public static void dismissResetProgress(DeviceManagerActivity instance) {
        // Called from the reset failure callback; it only hides the loading indicator.
        instance.dismissLoading();
    }
    /**
     * Identical in effect to dismissResetProgress; the success and failure paths differ only in
     * which name they call.
     */
    public static void completeReset(DeviceManagerActivity instance) {
        instance.dismissLoading();
    }
    public static void dismissRebootProgress(DeviceManagerActivity instance) {
        instance.dismissLoading();
    }
    public static void showResetProgress(DeviceManagerActivity instance) {
        instance.showLoading();
    }
    /**
     * The message comes from the caller's resource id; the offline and timeout helpers do exactly
     * the same thing.
     */
    public static void showResetOffline(DeviceManagerActivity instance, int resId) {
        instance.showToastRes(resId);
    }
    public static void showResetTimeout(DeviceManagerActivity instance, int resId) {
        instance.showToastRes(resId);
    }
    /**
     * Returns the field set in isIntentValid; it is null if the intent had no "node" extra, and
     * the getUmid() calls in the click handlers would then throw.
     */
    public static HaiqoraPlayNode getPlayNode(DeviceManagerActivity instance) {
        return instance.playNode;
    }
    public static void showRebootProgress(DeviceManagerActivity instance) {
        instance.showLoading();
    }

    public static void completeReboot(DeviceManagerActivity instance) {
        instance.dismissLoading();
    }

    public static void showRebootOffline(DeviceManagerActivity instance, int resId) {
        instance.showToastRes(resId);
    }

    public static void showRebootTimeout(DeviceManagerActivity instance, int resId) {
        instance.showToastRes(resId);
    }
}
