/*
 * Shows a device's current and offered firmware versions and drives the firmware upgrade. On start
 * it sends a version-check request through the SDK client on a background thread. Back on the UI
 * thread it fills the two version labels and reveals the update button when the reply's upgrade
 * flag is 1. Pressing the button asks for confirmation and sends an upgrade request that echoes
 * the offered version and reserved data. If the device answers with result 1 and a value, a
 * progress dialog opens and startUpgrade polls with the returned ugid once a second while the
 * state is 1 or 3, ending with a dialog on states 2, 4 and 5 or on a transport failure.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.JsonParseException;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.DevVersionCheckRep;
import com.belmero.yuzhiconnect.webbean.DevVersionCheckReq;
import com.belmero.yuzhiconnect.webbean.DevVersionUpdate;
import com.belmero.yuzhiconnect.webbean.DevVersionUpdateReq;

import app.account.Callbacks;
import ui.dialog.MessageDialog;
import ui.dialog.ProgressDialog;
import app.util.DeviceRequest;
import app.camera.control.FileLogger;
import app.player.PlayerConfig;

public class AcHaiqoraDeviceVersion extends HaiqoraWithBackActivity {

    /**
     * Application object cast from the context; every device call goes through its getSdkClient().
     */
    private HaiqoraApplication app;

    /**
     * Read from the "currentId" extra and used as the target of each custom-function call; it is
     * null when that extra is absent.
     */
    private String deviceId;

    @BindView(R.id.tv_current)
    public TextView tv_current;

    @BindView(R.id.tv_new)
    public TextView tv_new;

    @BindView(R.id.id__update_version)
    public Button id__update_version;

    /**
     * Parsed reply to the upgrade request, set only in handleUpgradeResponse.
     */
    public DevVersionUpdate updateResult;
    /**
     * Created only once the device accepts an upgrade, so it is null before that and every use
     * checks for null first.
     */
    public  ProgressDialog progressDialog;

    /**
     * Value part of the last version-check reply. The update handler returns early while it is
     * null and takes new_version and reserved from it.
     */
    public DevVersionCheckRep.ValueBean versionValue;
    @Override
    public void initData(Bundle savedInstanceState) {
        app = ((HaiqoraApplication) getApplicationContext());
        // The application reference is taken before super.initData runs.
        super.initData(savedInstanceState);
        deviceId = getIntent().getStringExtra("currentId");
        loadVersionInfo();
    }

    private void loadVersionInfo() {
        // The loading indicator opened here is closed by hideLoading at the top of
        // handleVersionCheck, whatever the result.
        showLoading();
        // callCustomFunc returns its response directly and blocks until then, so the request is
        // built and sent off the UI thread.
        DeviceRequest.runInBackground(this::requestVersionCheck);
    }

    private void requestVersionCheck() {
        DevVersionCheckReq versionCheckReq = new DevVersionCheckReq();
        // Version-check request: operation 21 with request type 0, and ota_type 1 in the value,
        // serialized by toBytes.
        versionCheckReq.setOperation(21);
        versionCheckReq.setRequest_Type(0);
        DevVersionCheckReq.ValueBean valueBean = new DevVersionCheckReq.ValueBean();
        valueBean.setOta_type(1);
        versionCheckReq.setValue(valueBean);
        DevResponse response =app.getSdkClient().callCustomFunc(deviceId, DeviceRequest.CUSTOM_FUNC,versionCheckReq.toBytes());
        // handleVersionCheck touches views, so the response is handed back to the UI thread, even
        // when it is null.
        runOnUiThread(() -> handleVersionCheck(response));
    }



    private void handleVersionCheck(DevResponse response) {
        hideLoading();
        // A null response or a ret of -1 both count as failure: a toast, then the screen closes.
        if (response != null && response.ret != -1) {
             // An empty responseJson parses to null and is reported as a failure.
             DevVersionCheckRep versionCheckRep= JSON.parseObject(response.responseJson, DevVersionCheckRep.class);
             if (versionCheckRep == null) {
                 showToast(R.string.s_get_failed);
                 finish();
                 return;
             }
            versionValue= versionCheckRep.getValue();
             if(versionValue!=null){
                 // Only an upgrade flag of exactly 1 reveals the button. Any other value builds
                 // the tip dialog and leaves the button's visibility as the layout set it.
                 if(versionValue.getUpgrade()== 1){
                     id__update_version.setVisibility(View.VISIBLE);
                 }else {
                     new  MessageDialog.Builder(getActivity()) .setTitleRes(R.string.device_update_tips1)
                             .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     dialog.cancel();
                                 }
                             }) .create();
                 }
                 // Both labels are filled whatever the upgrade flag is, so the current version
                 // shows even when nothing newer is offered.
                 tv_current.setText(versionValue.getCur_version());
                 tv_new.setText(versionValue.getNew_version());


             }else {
                 // With no value in the reply the button is hidden and the labels keep their
                 // layout text.
                 id__update_version.setVisibility(View.GONE);
             }
        } else {
           showToast(R.string.s_get_failed);
            finish();
        }
    }
    /**
     * Sends one progress query for the given ugid (operation 23, request type 0) and handles the
     * reply. A running upgrade calls it again through updateProgress, so each poll builds a fresh
     * request and callback.
     */
    private void startUpgrade(int ugid) {
        PlayerConfig playerConfig = app.getSdkClient();

        DevVersionUpdate updateReq = new DevVersionUpdate();
        updateReq.setOperation(23);
        updateReq.setRequest_Type(0);

        DevVersionUpdate.ValueBean valueBean = new DevVersionUpdate.ValueBean();
        valueBean.setUgid(ugid);
        updateReq.setValue(valueBean);
        // new Handler() binds to the looper of the calling thread. That is the UI thread both for
        // the first call from handleUpgradeResponse and for the repeats posted with postDelayed.
        DeviceRequest.sendAsync(playerConfig,  deviceId, updateReq.toBytes(), new Handler(), new Callbacks.SimpleCallback<DevResponse, Integer>() {

            @Override
            public void onSuccess(DevResponse resJson) {
                FileLogger.logBlue("queryUpdateProgress","queryUpdateProgress:" +  resJson.responseJson+"   "+resJson.ret);
                try {
                    // A reply that fails to parse is caught at the end and only printed, and no
                    // further poll is scheduled.
                    DevVersionUpdate responseJson = JSON.parseObject(resJson.responseJson, DevVersionUpdate.class);
                    DevVersionUpdate.ValueBean valueBean = responseJson.getValue();
                    // A result other than 1, or a missing value, schedules no next poll and leaves
                    // the progress dialog as it is.
                    if (responseJson.getResult() == 1) {
                        if (valueBean != null) {
                            switch (valueBean.upgrade_state) {
                                // still upgrading: poll the state again after a second
                                case 1:
                                case 3:
                                    if (progressDialog != null) {
                                        progressDialog.setMessage(getString(R.string.upgrading));
                                    }
                                    // Stops the polling loop once the activity is closing.
                                    if (isFinishing()) {
                                        break;
                                    }
                                    if (id__update_version != null) {
                                        // Keeps the screen on through the button while the upgrade
                                        // is reported as running.
                                        id__update_version.setKeepScreenOn(true);
                                        // Only one next query is scheduled per reply, so polls
                                        // never overlap. For example, state 1 arrives, then one
                                        // second later updateProgress calls startUpgrade(ugid),
                                        // which sends the next query.
                                        id__update_version.postDelayed(() -> updateProgress(ugid), 1000);
                                    }
                                    break;
                                case 2://upgrade failed
                                    if (isFinishing()) {
                                        // return and break end the callback alike here, because no
                                        // code follows the switch.
                                        return;
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    new MessageDialog.Builder(getActivity())
                                            .setTitleRes(R.string.device_upgrade_failed1)
                                            .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .create();
                                    break;
                                case 4://upgrade complete
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    new MessageDialog.Builder(getActivity())
                                            .setTitleRes(R.string.device_upgrade_success)
                                            .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The screen closes once the user acknowledges a
                                                    // successful upgrade.
                                                    finish();
                                                    dialog.dismiss();
                                                }
                                            })
                                            .create();
                                    break;
                                // State 5 uses the same message as a transport failure. State 2
                                // uses the separate device_upgrade_failed1 text.
                                case 5:
                                    if (isFinishing()) {
                                        return;
                                    }
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    new MessageDialog.Builder(getActivity())
                                            .setTitleRes(R.string.device_upgrade_failed)
                                            .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .create();
                                    break;
                            }
                        }
                    }
                } catch (JsonParseException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Integer integer) {
                if (isFinishing()) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                new MessageDialog.Builder(getActivity())
                        .setTitleRes(R.string.device_upgrade_failed)
                        .setPositiveButton(getString(R.string.got_it), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
            }

            // Checks again because a second passes between scheduling and running, and the
            // activity may have started finishing in that time.
            private void updateProgress(int ugid) {
                if (isFinishing()) {
                    return;
                }
                startUpgrade(ugid);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_device_version;
    }


    /**
     * Wired by the generated view binding, which routes clicks through a debouncing listener.
     */
    @OnClick(R.id.id__update_version)
    public void onViewClicked(View view) {
        // versionValue is null until a version-check reply with a value has arrived, so the button
        // does nothing before then.
        if(versionValue == null){
            return;
        }
        new  MessageDialog.Builder(getActivity()) .setTitleRes(R.string.update_device)
                .setPositiveButton(getString(R.string.confirms_), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closed by hideLoading in handleUpgradeResponse once the device answers.
                        showLoading();
                        DeviceRequest.runInBackground(()->{
                            DevVersionUpdateReq versionCheckReq = new DevVersionUpdateReq();
                            // Upgrade request: operation 22 with request type 1 and ota_type 1. It
                            // returns the new_version and reserved values from the version-check
                            // reply unchanged.
                            versionCheckReq.setOperation(22);
                            versionCheckReq.setRequest_Type(1);
                            DevVersionUpdateReq.ValueBean valueBean = new DevVersionUpdateReq.ValueBean();
                            valueBean.setOta_type(1);
                            valueBean.setNew_version(versionValue.getNew_version());
                            valueBean.setReserved(versionValue.getReserved());
                            versionCheckReq.setValue(valueBean);
                            DevResponse response =app.getSdkClient().callCustomFunc(deviceId, DeviceRequest.CUSTOM_FUNC,versionCheckReq.toBytes());
                            runOnUiThread(() -> handleUpgradeResponse(response));
                        });
                        // The confirmation dialog closes at once while the request runs in the
                        // background.
                        dialog.dismiss();
                    }

                    private void handleUpgradeResponse(DevResponse response) {
                        hideLoading();
                        if (response != null && response.ret != -1) {
                            FileLogger.logBlue("CallCustomFunc","CallCustomFunc:" + response.responseJson);
                            updateResult= JSON.parseObject(response.responseJson, DevVersionUpdate.class);
                            // Guards against an empty reply, which parses to null. The upgrade
                            // then starts only when the value exists and the result is 1.
                            DevVersionUpdate.ValueBean valueBean= updateResult == null ? null : updateResult.getValue();
                            if(valueBean!=null && updateResult.getResult() == 1){
                                // Shown before the first poll so that the poll callbacks can
                                // update its message and dismiss it.
                                progressDialog=new ProgressDialog(getActivity());
                                progressDialog.show();
                                // The ugid from this reply identifies the upgrade in every later
                                // progress query.
                                startUpgrade(valueBean.getUgid());

                            }else {
                                showMessage(getString(R.string.device_upgrade_failed));
                            }
                        } else {
                            showMessage(getString(R.string.device_upgrade_failed));
                        }
                    }

                }) .setNegativeButtonRes(R.string.strings__cancel,null)
                .create();
    }
}
