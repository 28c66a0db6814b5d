/*
 * Runs a two-page setup guide for a newly added device, first choosing a recording mode and cloud
 * storage, then binding push notifications. initViews shows the record page and calls
 * loadRecordStorage, which reads the device's storage settings into storageInfo and ticks the
 * matching checkbox. The first Next press sends the chosen record mode and the cloud switch
 * together. The cloud switch callback then shows the message page. The second Next press binds the
 * push token to devId and opens the home screen. The step field, the back button and onBackPressed
 * keep the visible page in line with that flow.
 */
package com.belmero.yuzhiconnect.view.dvr.add.deviceSetGuide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.NorteNo.Realview.DevStorageManage;
import com.NorteNo.Realview.HaiqoraChannelInfoReq;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.camera.control.FileLogger;
import app.player.PlayerConfig;
import app.util.LogUtils;
import com.push.client.task.TokenBindTask;
import app.push.util.PushUtils;
import app.account.Callbacks;
import app.util.DeviceRequest;

public class DeviceSettingGuide extends HaiqoraWithBackActivity {
    @BindView(R.id.ckAllDay)
    public CheckBox ckAllDay;
    @BindView(R.id.ckAlarm)
    public CheckBox ckAlarm;

    @BindView(R.id.ckCloud)
    public CheckBox ckCloud;
    @BindView(R.id.id__tv_next)
    public TextView nextButton;

    /**
     * Connection string for the device, read in readIntentExtras and passed with every
     * DeviceRequest this screen sends.
     */
    private String connectParam;
    /**
     * Last storage reply parsed in loadRecordStorage and reused as the body of the save request;
     * it stays null if the load fails or cannot be parsed.
     */
    public DevStorageManage storageInfo;
    /**
     * Starts empty so the push bind check in onViewClicked treats a missing extra as no device.
     */
    private String devId = "";
    public HaiqoraApplication app;
    // 1: record mode page, 2: message page
    public int step=1;

    /**
     * Mirrors onBackPressed: on the message page it returns to the record page instead of closing
     * the screen.
     */
    private void onBackButtonClick(View v) {
        if(step==1) {
            finish();
        }
        else {
            step=1;
            nextButton.setText(R.string.nexts_);
            findViewById(R.id.llRecordMode).setVisibility(View.VISIBLE);
            findViewById(R.id.llMessage).setVisibility(View.GONE);
        }
    }

    /**
     * Asks the device for its current storage settings (request type 0, Child 1) so the checkboxes
     * open with the device's mode.
     */
    private void loadRecordStorage() {
        PlayerConfig playerConfig = app.getSdkClient();
        DevStorageManage manage = new DevStorageManage();
        manage.setRequest_Type(0);
        DevStorageManage.ValueBean value = new DevStorageManage.ValueBean();
        value.Child = 1;
        manage.setValue(value);
        LogUtils.log("getRecordStorage: "+manage.toString());


        DeviceRequest.sendRequest(playerConfig, connectParam, manage.toBytes(), new Handler(),

                new Callbacks.SimpleCallback<DevResponse, Integer>() {

                    @Override
                    public void onSuccess(DevResponse response) {
                        LogUtils.log("getRecordStorage:"+response.responseJson + "   " + response.ret);

                        try {
                            // The parsed object is kept even when Result is not 1, so
                            // saveRecordStorage may still send it back.
                            storageInfo = JSON.parseObject(response.responseJson, DevStorageManage.class);
                            DevStorageManage.ValueBean valueBean =storageInfo.getValue();
                            if (storageInfo.getResult() == 1 && valueBean != null) {
                                // Storage_Type 0 ticks all-day and 1 ticks alarm; any other value
                                // leaves both unticked.
                                if (valueBean.getStorage_Type() == 0) {
                                   ckAllDay.setChecked(true);
                                } else if (valueBean.getStorage_Type() == 1)
                                {
                                   ckAlarm.setChecked(true);
                                }
                                // Storage_State 0 hides the record section and shows the dialog,
                                // so the user is not offered a mode the device cannot store.
                                if(valueBean.Storage_State==0) {
                                    findViewById(R.id.ll_record).setVisibility(View.GONE);
                                    new android.app.AlertDialog.Builder(DeviceSettingGuide.this)
                                            .setTitle(R.string.error_s_promot)
                                            .setMessage(R.string.check_no_sdcard)
                                            .setPositiveButton(R.string.confirms_,  null)
                                            .show();

                                }
                            }

                        } catch (JsonParseException | JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Integer error) {

                    }

                });

    }

    /**
     * Sends the cloud switch for channel 0, with enable as 1 or 0. Both outcomes dismiss the
     * loading view and show the message page, so a failed request does not stop the guide.
     */
    private void setCloudSwitch(int enable) {

        DeviceSettingGuide.this.showLoading();
        PlayerConfig sdk = app.getSdkClient();

        HaiqoraChannelInfoReq haiqoraChannelInfoReq = new HaiqoraChannelInfoReq();
        haiqoraChannelInfoReq.setOperation(119);
        haiqoraChannelInfoReq.setRequest_Type(1);
        HaiqoraChannelInfoReq.ValueBean valueBean =new HaiqoraChannelInfoReq.ValueBean();
        valueBean.setChannel(0);
        valueBean.setEnable(enable);
        haiqoraChannelInfoReq.setValue(valueBean);
        FileLogger.logBlue("CallCustomFunc", "inputJson:" + new Gson().toJson(haiqoraChannelInfoReq));



        DeviceRequest.sendRequest(sdk, connectParam, haiqoraChannelInfoReq.toBytes(), new Handler(),
                new Callbacks.SimpleCallback<DevResponse, Integer>() {
                    @Override
                    public void onFailure(Integer error) {
                        dismissLoading();
                        showFinishStep();
                    }

                    @Override
                    public void onSuccess(DevResponse response) {
                        FileLogger.logBlue("setCloudSwitch", ":" + response.responseJson +"   " + response.ret);

                        dismissLoading();
                        showFinishStep();
                    }
                });

    }


    /**
     * Reuses the storageInfo that was loaded rather than building a new request, so fields this
     * screen does not touch go back as the device sent them; with no loaded reply nothing is sent.
     */
    private void saveRecordStorage() {
        if (storageInfo == null) return;
        if (storageInfo.getValue() == null) {
            return;
        }

        PlayerConfig sdk = app.getSdkClient();

        // Request type 1 turns the load reply into a set request, and Result is cleared to 0.
        storageInfo.setRequest_Type(1);
        storageInfo.setResult(0);
        storageInfo.getValue().setChild(1);

        // Only all-day gives type 0; every other state, including neither box ticked, gives type
        // 1.
        if (ckAllDay.isChecked()) {
            storageInfo.getValue().setStorage_Type(0);
         } else {
            storageInfo.getValue().setStorage_Type(1);
        }
        // Enable is 1 if either box is ticked. For example, neither ticked sends Storage_Type 1
        // with Enable 0.
        storageInfo.getValue().setEnable(ckAllDay.isChecked()||ckAlarm.isChecked() ? 1 : 0);
        FileLogger.logBlue("setRecordStorage", ": " + storageInfo.toString());

        DeviceRequest.sendRequest(sdk, connectParam,  storageInfo.toBytes(), new Handler(),
                new Callbacks.SimpleCallback<DevResponse, Integer>() {
                    @Override
                    public void onFailure(Integer error) {
                        handleError(error);
                    }

                    @Override
                    public void onSuccess(DevResponse response) {
                        FileLogger.logBlue("setRecordStorage", "setRecordStorage:" + response.responseJson+"   " + response.ret);


                        int retCode = response.ret;
                    }
                });

    }

    /**
     * Extra keys here must match those read in readIntentExtras.
     */
    public static void start(Context context, String connectParam, String devId) {
        Intent starter = new Intent(context, DeviceSettingGuide.class);
        starter.putExtra("connectParam", connectParam);
        starter.putExtra("dev_id", devId);

        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_setting_guide;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.llRecordMode).setVisibility(View.VISIBLE);
        findViewById(R.id.llMessage).setVisibility(View.GONE);

        // If the layout has no back button, findViewById returns null, and the exception from
        // setting its listener is swallowed.
        try {
            findViewById(R.id.id__back_btn).setOnClickListener(v -> onBackButtonClick(v));
        } catch (Exception e) {

        }
        // Needs app and connectParam, which readIntentExtras must already have set.
        loadRecordStorage();
    }




    /**
     * Only switches the views and button text; step is advanced by onViewClicked before this is
     * reached.
     */
    public void showFinishStep() {
        nextButton.setText(R.string.finish);
        findViewById(R.id.llRecordMode).setVisibility(View.GONE);
        findViewById(R.id.llMessage).setVisibility(View.VISIBLE);

    }


    @Override
    public void onBackPressed() {
        if(step==1) {
            finish();
            super.onBackPressed();
        }
            else
            {
                step=1;
                nextButton.setText(R.string.nexts_);
                findViewById(R.id.llRecordMode).setVisibility(View.VISIBLE);
                findViewById(R.id.llMessage).setVisibility(View.GONE);
            }
}

    /**
     * Handles clicks on the two mode cards, the two checkboxes, the cloud card and Next. The
     * all-day and alarm boxes exclude each other, but both may be unticked.
     */
    @OnClick({R.id.cv_cloud_storage,R.id.cv_all_day,R.id.cv_alarm,R.id.ckAllDay,R.id.ckAlarm,  R.id.id__tv_next})
    public void onViewClicked(View view) {

        // A card click toggles its checkbox by hand, then unticks the other mode when this one is
        // now on.
        if(view.getId()==R.id.cv_all_day)
        {
            ckAllDay.setChecked(!ckAllDay.isChecked());
            if (ckAllDay.isChecked()) {
                ckAlarm.setChecked(false);
            }
        }
        else  if(view.getId()==R.id.cv_alarm)
        {
            ckAlarm.setChecked(!ckAlarm.isChecked());
            if (ckAlarm.isChecked()) {
                ckAllDay.setChecked(false);
            }
        }


        // A direct checkbox click has already toggled the box before the listener runs, so only
        // the other box needs clearing.
        if(view.getId()==R.id.ckAllDay) {
            if (ckAllDay.isChecked()) {
                ckAlarm.setChecked(false);
            }
        }
        else if(view.getId()==R.id.ckAlarm) {
            if (ckAlarm.isChecked()) {
                ckAllDay.setChecked(false);
            }
        }

        else  if(view.getId()==R.id.cv_cloud_storage) {
            ckCloud.setChecked(!ckCloud.isChecked());
       }
        else if (view.getId()==R.id.id__tv_next) {

                // On the first page both requests are sent at once without waiting on each other;
                // the page change waits only on the cloud switch callback.
                if(step==1)
                {
                    step++;
                    saveRecordStorage();
                    setCloudSwitch(ckCloud.isChecked()?1:0);
                }
                else
                {
                    // Without a push token or device id, the guide closes without binding or
                    // opening home.
                    final String token = PushUtils.getRegistrationId();

                    if(!TextUtils.isEmpty(token)&&!TextUtils.isEmpty(devId)) {
                    DeviceSettingGuide.this.showLoading();
                    // Any message from the bind task, whatever its content, ends loading, opens
                    // the home screen and closes this guide.
                    TokenBindTask task = new TokenBindTask(DeviceSettingGuide.this, devId, token, null, new Handler() {
                        @SuppressLint("HandlerLeak")
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            dismissLoading();
                            startActivity(new Intent(getSelfActivity(),HaiqoraMainHomeActivity.class));
                            finish();
                        }
                    });
                    task.start();
                    }
                    else
                        finish();

                }


            }

    }
    @Override
    public boolean readIntentExtras(Intent intent) {
        // Reads from getIntent() rather than the intent parameter; it also sets app, which the
        // request methods use.
        connectParam = this.getIntent().getStringExtra("connectParam");
        devId = this.getIntent().getStringExtra("dev_id");
        app = (HaiqoraApplication) getApplication();
        return super.readIntentExtras(intent);
    }


}
