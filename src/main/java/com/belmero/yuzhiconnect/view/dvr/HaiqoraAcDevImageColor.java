/*
 * Shows and edits four picture values of one device channel (brightness, saturation, contrast and
 * a value labelled resolution), each on a seek bar with a text label that echoes its position. On
 * bind, the device id and channel come from the launching intent. A worker thread then sends a
 * JSON request (operation 20, request type 0) through the application's SDK client. Back on the UI
 * thread, the reply is stored in imageInfo and used to set the bars. Save and restore send that
 * stored value back with request type 1 and report the result with a toast; both do nothing until
 * a successful load has set imageInfo.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.NorteNo.Realview.HaiqoraVideoImageInfo;
import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.model2.ToastUtil;
import app.player.PlayerConfig;
import app.util.DeviceRequest;

import java.util.List;

public class HaiqoraAcDevImageColor extends HaiqoraWithBackActivity {

    /**
     * List order fixes the indexes used below: 0 brightness, 1 saturation, 2 contrast, 3
     * resolution. The binding class builds the list in that same order.
     */
    @BindViews({R.id.seek_brightness, R.id.seek_saturation, R.id.seek_contrast, R.id.seek_resolution})
    public List<AppCompatSeekBar> seekBars;

    @BindView(R.id.tv__brightness)
    public TextView tv__brightness;
    @BindView(R.id.tv__saturation)
    public TextView tv__saturation;
    @BindView(R.id.tv__contrast)
    public TextView tv__contrast;
    @BindView(R.id.tv__resolution)
    public TextView tv__resolution;

    private HaiqoraApplication application;
    private String deviceId;
    private int channel;
    public int reversion;

    /**
     * Last reply from the load, stored whatever its result. Its result and value decide whether
     * save and restore run, and its value object is sent back by the save.
     */
    public HaiqoraVideoImageInfo imageInfo;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_image_color;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Kept so the worker threads can fetch the SDK client from it.
        this.application = (HaiqoraApplication) (getApplicationContext());
        super.bindViews(savedInstanceState);

        // The intent keys must match the launching screen. A missing id leaves deviceId null, and
        // the load thread then skips its request. The channel defaults to 0.
        this.deviceId = getIntent().getStringExtra("currentId");
        this.channel = getIntent().getIntExtra("dev_ch_no", 0);
        // One listener per bar picks the label by the bar's view id. It also fires when code calls
        // setProgress and the value changes, so the labels follow values set by the load or by a
        // restore.
        for (AppCompatSeekBar seek : seekBars) {
            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    switch (seekBar.getId()) {
                        case R.id.seek_brightness:
                            tv__brightness.setText(String.valueOf(progress));
                            break;
                        case R.id.seek_saturation:
                            tv__saturation.setText(String.valueOf(progress));
                            break;
                        case R.id.seek_contrast:
                            tv__contrast.setText(String.valueOf(progress));
                            break;
                        case R.id.seek_resolution:
                            tv__resolution.setText(String.valueOf(progress));
                            break;

                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
        // Runs after the listeners are attached, so the values filled in from the reply also
        // update the labels.
        loadImageInfo();
    }

    /**
     * callCustomFunc returns the device reply directly, so it runs on a new thread behind the
     * loading dialog. Every view change is posted back with runOnUiThread.
     */
    private void loadImageInfo() {
        showLoadingMessage("");
        new Thread() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(deviceId)) {
                    PlayerConfig playerConfig = application.getSdkClient();
                    HaiqoraVideoImageInfo videoImageInfo = new HaiqoraVideoImageInfo();
                    // Request body: operation 20, request type 0, and a value holding only the
                    // channel. Its toString output is sent as the request bytes.
                    videoImageInfo.setOperation(20);
                    videoImageInfo.setRequest_Type(0);
                    videoImageInfo.setValue(new HaiqoraVideoImageInfo.ValueBean().setChannel(channel));
                    String inputJson = videoImageInfo.toString();
                    DevResponse response = playerConfig.callCustomFunc(deviceId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                    runOnUiThread(() -> {
                        // A null response or a ret of -1 counts as a failure. Otherwise the reply
                        // JSON is parsed with fastjson into imageInfo.
                        if (response != null && response.ret != -1) {
                            String responseJson = response.responseJson;
                            imageInfo = JSON.parseObject(responseJson, HaiqoraVideoImageInfo.class);
                            if (imageInfo != null && imageInfo.getResult() == 1) {
                                HaiqoraVideoImageInfo.ValueBean value = imageInfo.getValue();
                                if (value != null) {
                                    // Indexes follow the seekBars order. A reply with result 1 but
                                    // no value leaves the bars unchanged and shows no toast.
                                    seekBars.get(0).setProgress(value.getBrightness());
                                    seekBars.get(1).setProgress(value.getSaturation());
                                    seekBars.get(2).setProgress(value.getContrast());
                                    seekBars.get(3).setProgress(value.getResolution());
                                }
                            } else {
                                ToastUtil.show((HaiqoraAcDevImageColor.this), R.string.s_get_failed);
                            }
                        } else {
                            ToastUtil.show((HaiqoraAcDevImageColor.this), R.string.s_get_failed);
                        }
                        // Reached on every branch posted to the UI thread, so the dialog closes
                        // after both success and failure.
                        hideLoadingAfterLoad(HaiqoraAcDevImageColor.this);
                    });
                }
                super.run();
            }
        }.start();
    }

    /**
     * Both buttons need a successful load with a value, because saveImageColor starts from
     * imageInfo's value object.
     */
    @OnClick({R.id.id__restore, R.id.id__save})
    public void onViewClicked(View view) {
        if (imageInfo != null && imageInfo.getResult() == 1 && imageInfo.getValue() != null) {
            switch (view.getId()) {
                case R.id.id__restore:
                    saveImageColor(true);
                    break;
                case R.id.id__save:
                    saveImageColor(false);
            }
        }
    }

    /**
     * With restoration true, the loaded values are sent unchanged with custom 0. With false,
     * custom is 1 and the four current bar positions are sent; for example, bars at 60, 40, 50 and
     * 70 send brightness 60, saturation 40, contrast 50 and resolution 70.
     */
    private void saveImageColor(final boolean restoration) {
        showLoadingMessage("");
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(deviceId)) {
                    PlayerConfig playerConfig = application.getSdkClient();
                    HaiqoraVideoImageInfo videoImageInfo = new HaiqoraVideoImageInfo();
                    // The loaded value supplies the channel and any other fields the device
                    // returned. The setters below change only the fields they name.
                    videoImageInfo.setValue(imageInfo.getValue());
                    videoImageInfo.setOperation(20);
                    videoImageInfo.setRequest_Type(1);
                    if (restoration) {
                        videoImageInfo.getValue().setCustom(0);
                    } else {
                        videoImageInfo.getValue().setCustom(1);
                        videoImageInfo.getValue().setBrightness(seekBars.get(0).getProgress());
                        videoImageInfo.getValue().setSaturation(seekBars.get(1).getProgress());
                        videoImageInfo.getValue().setContrast(seekBars.get(2).getProgress());
                        videoImageInfo.getValue().setResolution(seekBars.get(3).getProgress());
                    }
                    String inputJson = videoImageInfo.toString();
                    DevResponse response = playerConfig.callCustomFunc(deviceId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                    runOnUiThread(() -> {
                        if (response != null && response.ret != -1) {
                            String responseJson = response.responseJson;
                            HaiqoraVideoImageInfo infonew = JSON.parseObject(responseJson, HaiqoraVideoImageInfo.class);
                            // Only a reply that parses and has result 1 counts as success. Both
                            // failure branches reuse the get-failed string.
                            if (infonew != null && infonew.getResult() == 1) {
                                ToastUtil.show((HaiqoraAcDevImageColor.this), R.string.modify_s_success);
                                // After a restore the bars are not re-read from the device.
                                // Setting them also refreshes their labels through the listener.
                                if (restoration) {
                                    // 复位后数值修改为50;
                                    seekBars.get(0).setProgress(50);
                                    seekBars.get(1).setProgress(50);
                                    seekBars.get(2).setProgress(50);
                                    seekBars.get(3).setProgress(50);
                                }
                            } else {
                                ToastUtil.show((HaiqoraAcDevImageColor.this), R.string.s_get_failed);
                            }
                        } else {
                            ToastUtil.show((HaiqoraAcDevImageColor.this), R.string.s_get_failed);
                        }
                        hideLoadingAfterSave(HaiqoraAcDevImageColor.this);
                    });
                }
                super.run();
            }
        }.start();
    }

    /**
     * Both helpers only dismiss the loading dialog: one for the load path, one for the save path.
     */
    public static void hideLoadingAfterLoad(HaiqoraAcDevImageColor activity) {
        activity.dismissLoading();
    }

    public static void hideLoadingAfterSave(HaiqoraAcDevImageColor activity) {
        activity.dismissLoading();
    }

}
