/*
 * Shows on/off settings of one device channel as switches: show time, show name, and either an
 * inversion switch or picture and mirror flip switches. The intent supplies the device id, the
 * channel and a reversion flag. A worker thread reads the settings (operation 13, request type 0)
 * through the application's SDK client, and the UI thread sets the switches from the reply and
 * keeps it in imageInfo. After a successful load, each switch tap sends all five switch states
 * back with request type 1 and reports the result with a toast.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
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

public class HaiqoraAcDevImageControl extends HaiqoraWithBackActivity {

    private HaiqoraApplication application;
    private String deviceId;
    private int channel;
    /**
     * After a load, 1 shows the inversion row and hides the flip row. Any other value does the
     * opposite, including the default 0 when the intent lacks the extra.
     */
    public int reversion;

    /**
     * Reply from the load. A result of 1 allows saving, and its value object carries the switch
     * states that are sent back.
     */
    public HaiqoraVideoImageInfo imageInfo;

    @BindView(R.id.id__switch_show_time)
    public SwitchCompat id__switch_show_time;
    @BindView(R.id.id__switch_show_name)
    public SwitchCompat id__switch_show_name;
    @BindView(R.id.id__switch_inversion)
    public SwitchCompat id__switch_inversion;
    /**
     * This row and id__ll_flip are always shown or hidden as an opposite pair.
     */
    @BindView(R.id.id__ll_inversion)
    public LinearLayout id__ll_inversion;
    @BindView(R.id.id__switch_picture_flip)
    public SwitchCompat haiqoraswitch_picture_flip;
    @BindView(R.id.id__switch_mirror_flip)
    public SwitchCompat haiqoraswitch_mirror_flip;
    @BindView(R.id.id__ll_flip)
    public LinearLayout id__ll_flip;

    @Override
    public int getLayoutId() {
        return R.layout.nordl0429_activity_image_control;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        this.application = (HaiqoraApplication) (getApplicationContext());
        super.bindViews(savedInstanceState);

        this.deviceId = getIntent().getStringExtra("currentId");
        this.channel = getIntent().getIntExtra("dev_ch_no", 0);
        this.reversion = getIntent().getIntExtra("reversion", 0);
        loadImageInfo();
    }

    /**
     * Same pattern as the colour screen: a device call that returns its reply directly runs on a
     * worker thread, and view changes are posted to the UI thread.
     */
    private void loadImageInfo() {
        showLoadingMessage("");
        new Thread() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(deviceId)) {
                    PlayerConfig playerConfig = application.getSdkClient();
                    HaiqoraVideoImageInfo videoImageInfo = new HaiqoraVideoImageInfo();
                    videoImageInfo.setOperation(13);
                    videoImageInfo.setRequest_Type(0);
                    videoImageInfo.setValue(new HaiqoraVideoImageInfo.ValueBean().setChannel(channel));
                    String inputJson = videoImageInfo.toString();
                    DevResponse response = playerConfig.callCustomFunc(deviceId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                    runOnUiThread(() -> {
                        // Three cases share one failure toast: no response or ret -1, a reply that
                        // does not parse, and a result other than 1.
                        if (response != null && response.ret != -1) {
                            String responseJson = response.responseJson;
                            imageInfo = JSON.parseObject(responseJson, HaiqoraVideoImageInfo.class);
                            if (imageInfo != null) {
                                if (imageInfo.getResult() == 1) {
                                    if (reversion == 1) {
                                        id__ll_flip.setVisibility(View.GONE);
                                        id__ll_inversion.setVisibility(View.VISIBLE);
                                    } else {
                                        id__ll_flip.setVisibility(View.VISIBLE);
                                        id__ll_inversion.setVisibility(View.GONE);
                                    }
                                    // A switch is on only when its field equals 1; 0 or any other
                                    // number turns it off. Switches in the hidden row are set too.
                                    id__switch_inversion.setChecked(imageInfo.getValue().getInversion() == 1);
                                    haiqoraswitch_picture_flip.setChecked(imageInfo.getValue().getPictureFlip() == 1);
                                    haiqoraswitch_mirror_flip.setChecked(imageInfo.getValue().getMirror() == 1);
                                    id__switch_show_name.setChecked(imageInfo.getValue().getEnable_name() == 1);
                                    id__switch_show_time.setChecked(imageInfo.getValue().getEnable_time() == 1);
                                } else {
                                    ToastUtil.show((HaiqoraAcDevImageControl.this), R.string.s_get_failed);
                                }
                            } else {
                                ToastUtil.show((HaiqoraAcDevImageControl.this), R.string.s_get_failed);
                            }
                        } else {
                            ToastUtil.show((HaiqoraAcDevImageControl.this), R.string.s_get_failed);
                        }
                        // Runs on every branch, so the dialog closes whether or not the load
                        // worked.
                        hideLoadingAfterLoad(HaiqoraAcDevImageControl.this);
                    });
                }
                super.run();
            }
        }.start();
    }

    /**
     * One handler serves all five switches and sends the whole set. A SwitchCompat has already
     * toggled when its click listener runs, so the new state is the one saved. Nothing is sent
     * before a successful load.
     */
    @OnClick({R.id.id__switch_inversion, R.id.id__switch_picture_flip, R.id.id__switch_mirror_flip, R.id.id__switch_show_name, R.id.id__switch_show_time})
    public void onViewClicked(View view) {
        if (imageInfo != null && imageInfo.getResult() == 1) {
            switch (view.getId()) {
                case R.id.id__switch_show_time:
                case R.id.id__switch_show_name:
                case R.id.id__switch_inversion:
                case R.id.id__switch_picture_flip:
                case R.id.id__switch_mirror_flip:
                    saveImageInfo();
                    break;
            }
        }
    }

    /**
     * Writes each switch as 1 when checked and 0 when not, including the hidden row. Example: time
     * on, name off, inversion off, flip on, mirror off sends enable_time 1, enable_name 0,
     * inversion 0, pictureFlip 1, mirror 0. A failed save leaves the tapped switch in its new
     * position.
     */
    private void saveImageInfo() {
        showLoadingMessage("");
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(deviceId)) {
                    PlayerConfig playerConfig = application.getSdkClient();
                    HaiqoraVideoImageInfo videoImageInfo = new HaiqoraVideoImageInfo();
                    // The loaded value supplies the channel and any other returned fields; only
                    // the five flags below are overwritten.
                    videoImageInfo.setValue(imageInfo.getValue());
                    videoImageInfo.setOperation(13);
                    videoImageInfo.setRequest_Type(1);
                    videoImageInfo.getValue().setInversion(id__switch_inversion.isChecked() ? 1 : 0);
                    videoImageInfo.getValue().setPictureFlip(haiqoraswitch_picture_flip.isChecked() ? 1 : 0);
                    videoImageInfo.getValue().setMirror(haiqoraswitch_mirror_flip.isChecked() ? 1 : 0);
                    videoImageInfo.getValue().setEnable_name(id__switch_show_name.isChecked() ? 1 : 0);
                    videoImageInfo.getValue().setEnable_time(id__switch_show_time.isChecked() ? 1 : 0);
                    String inputJson = videoImageInfo.toString();
                    DevResponse response = playerConfig.callCustomFunc(deviceId, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                    runOnUiThread(() -> {
                        if (response != null && response.ret != -1) {
                            String responseJson = response.responseJson;
                            HaiqoraVideoImageInfo infonew = JSON.parseObject(responseJson, HaiqoraVideoImageInfo.class);
                            // Success needs a reply that parses and has result 1. The failure
                            // branches reuse the get-failed string.
                            if (infonew != null && infonew.getResult() == 1) {
                                ToastUtil.show((HaiqoraAcDevImageControl.this), R.string.modify_s_success);
                            } else {
                                ToastUtil.show((HaiqoraAcDevImageControl.this), R.string.s_get_failed);
                            }
                        } else {
                            ToastUtil.show((HaiqoraAcDevImageControl.this), R.string.s_get_failed);
                        }
                        hideLoadingAfterSave(HaiqoraAcDevImageControl.this);
                    });
                }
                super.run();
            }
        }.start();
    }

    /**
     * Each helper only dismisses the loading dialog: one for the load path, one for the save path.
     */
    public static void hideLoadingAfterLoad(HaiqoraAcDevImageControl activity) {
        activity.dismissLoading();
    }

    public static void hideLoadingAfterSave(HaiqoraAcDevImageControl activity) {
        activity.dismissLoading();
    }

}
