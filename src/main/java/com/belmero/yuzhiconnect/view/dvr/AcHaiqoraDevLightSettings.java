/*
 * Reads one device channel's light settings, shows them in spinners and seek bars, and writes the
 * edited settings back to the device. initView takes the device id and channel from the launching
 * intent, calls loadDevLight, and registers the change listeners. When the read reply arrives, it
 * is parsed into devLight, which becomes the shared state: every listener edits devLight's value
 * bean in place and shows or hides option rows. The confirm button calls saveDevLight, which sends
 * that same object back as a write and closes the screen when the device answers with result 1.
 * Until a reply has been parsed, the listeners record nothing.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.NorteNo.Realview.HaiqoraDevLight;
import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;

import app.account.Callbacks;
import app.model2.ToastUtil;
import app.player.PlayerConfig;
import app.util.LogUtils;
import app.util.DeviceRequest;

public class AcHaiqoraDevLightSettings
        extends HaiqoraWithBackActivity {
    /**
     * Null until a read reply is parsed. After that it holds the device's full reply, which the
     * listeners mutate and saveDevLight serializes unchanged apart from their edits. Its result
     * code also gates the confirm button.
     */
    public HaiqoraDevLight devLight;
    @BindView(R.id.sp_light_panel)
    public Spinner sp_light_panel;
    @BindView(R.id.sp_light_photosensitive)
    public Spinner sp_light_photosensitive;
    @BindView(R.id.sp_flash_light)
    public Spinner sp_flash_light;
    @BindView(R.id.sp_light_enable)
    public Spinner sp_light_enable;
    /**
     * Option rows, shown or hidden by the load callback and the spinner listeners according to
     * light type, light model and dimming setting.
     */
    @BindView(R.id.fl_light_type)
    public LinearLayout fl_light_type;
    @BindView(R.id.fl_photosensitive)
    public LinearLayout fl_photosensitive;
    @BindView(R.id.fl_flash_light_model)
    public LinearLayout fl_flash_light_model;
    @BindView(R.id.fl_light_enable)
    public LinearLayout fl_light_enable;
    @BindView(R.id.fl_light_brightness)
    public LinearLayout fl_light_brightness;
    @BindView(R.id.fl_open_time)
    public LinearLayout fl_open_time;
    @BindView(R.id.id__seekbar_light)
    public SeekBar id__seekbar_light;
    @BindView(R.id.id__seekbar_light_brightness)
    public SeekBar id__seekbar_light_brightness;
    @BindView(R.id.id__tv_light_time)
    public TextView tv_light_time;
    @BindView(R.id.id__tv_light_brightness)
    public TextView tv_light_brightness;
    /**
     * Set in initView before loadDevLight runs, because both requests take the SDK client from it.
     */
    private HaiqoraApplication app;
    private String deviceId;
    private int channelNo;

    /**
     * Builds a fresh read request whose value bean carries only the channel number. A Handler
     * bound to the calling thread's looper is passed along with the request. The reply, not this
     * request object, becomes devLight.
     */
    private void loadDevLight() {
        PlayerConfig client = this.app.getSdkClient();
        HaiqoraDevLight hqrDevLight = new HaiqoraDevLight();
        hqrDevLight.setOperation(110);
        // request type 0 reads the current light settings
        hqrDevLight.setRequest_Type(0);
        HaiqoraDevLight.ValueBean bean = new HaiqoraDevLight.ValueBean();
        bean.setChannel(this.channelNo);
        hqrDevLight.setValue(bean);
        LogUtils.log("getDevLight: " + this.deviceId);
        DeviceRequest.send(client, this.deviceId, hqrDevLight.toBytes(), new Handler(), new Callbacks.SimpleCallback<DevResponse, Integer>() {
            public void onSuccess(DevResponse devResponse) {
                LogUtils.log("getDevLight:" + devResponse.responseJson + "   " + devResponse.ret);
                // Replacing devLight here means later edits apply to the values the device
                // reported. The request object built above is discarded.
                AcHaiqoraDevLightSettings.this.devLight = JSON.parseObject(devResponse.responseJson, HaiqoraDevLight.class);
                // A result of 1 counts as success. Any other result shows the not-supported toast
                // but still leaves devLight set, and onViewClicked then refuses to save because
                // the result is not 1.
                if (AcHaiqoraDevLightSettings.this.devLight.getResult() == 1) {
                    HaiqoraDevLight.ValueBean bean = AcHaiqoraDevLightSettings.this.devLight.getValue();
                    // Version 0 shows only the open-time control and the flash-light model row.
                    // The brightness seek bar is not loaded for these devices. For example,
                    // OpenTime 30 sets progress 20, and the listener turns that back into 30 and
                    // the label "30s".
                    if (bean.getVersion() == 0) {
                        AcHaiqoraDevLightSettings.this.fl_light_type.setVisibility(View.GONE);
                        AcHaiqoraDevLightSettings.this.fl_photosensitive.setVisibility(View.GONE);
                        // seek bars are offset by 10 from the device values
                        AcHaiqoraDevLightSettings.this.id__seekbar_light.setProgress(bean.OpenTime - 10);
                        AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.GONE);
                        AcHaiqoraDevLightSettings.this.fl_light_enable.setVisibility(View.GONE);
                        AcHaiqoraDevLightSettings.this.fl_flash_light_model.setVisibility(View.VISIBLE);
                        String visibilityText = "fl_light_brightness .visible=" + AcHaiqoraDevLightSettings.this.fl_light_brightness.getVisibility();
                    } else {
                        // For type 2, the brightness and enable rows first follow LightModel
                        // (shown only for 1). The dimming check then overrides brightness alone.
                        // For example, LightModel 1 with DimmingEnable 1 leaves the enable row
                        // visible and the brightness row hidden.
                        if (bean.LightType == 2) {
                            if (bean.LightModel == 1) {
                                AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.VISIBLE);
                                AcHaiqoraDevLightSettings.this.fl_light_enable.setVisibility(View.VISIBLE);
                            } else {
                                AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.GONE);
                                AcHaiqoraDevLightSettings.this.fl_light_enable.setVisibility(View.GONE);
                            }
                            if (bean.getDimmingEnable() == 1) {
                                AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.GONE);
                            } else {
                                AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Type 0 hides every option row. Any other non-2 type hides
                            // photosensitive, flash model and open time, and lets brightness
                            // follow the dimming flag.
                            if (bean.LightType == 0) {
                                AcHaiqoraDevLightSettings.this.fl_photosensitive.setVisibility(View.GONE);
                                AcHaiqoraDevLightSettings.this.fl_open_time.setVisibility(View.GONE);
                                AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.GONE);
                                AcHaiqoraDevLightSettings.this.fl_light_enable.setVisibility(View.GONE);
                                AcHaiqoraDevLightSettings.this.fl_flash_light_model.setVisibility(View.GONE);
                            } else {
                                AcHaiqoraDevLightSettings.this.fl_photosensitive.setVisibility(View.GONE);
                                AcHaiqoraDevLightSettings.this.fl_flash_light_model.setVisibility(View.GONE);
                                AcHaiqoraDevLightSettings.this.fl_open_time.setVisibility(View.GONE);
                                if (bean.getDimmingEnable() == 1) {
                                    AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.GONE);
                                } else {
                                    AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Both bars are set for every non-zero version, whether or not their rows
                        // are visible. For example, LightBrightness 60 becomes progress 50.
                        AcHaiqoraDevLightSettings.this.id__seekbar_light.setProgress(bean.OpenTime - 10);
                        AcHaiqoraDevLightSettings.this.id__seekbar_light_brightness.setProgress(bean.LightBrightness - 10);
                    }
                    // Spinner positions are the raw field values, so each spinner's entry order
                    // must match the device's numbering. The item-selected listeners registered in
                    // initView may then run and apply their own visibility rules on top of the
                    // ones above.
                    AcHaiqoraDevLightSettings.this.sp_light_panel.setSelection(bean.LightType);
                    AcHaiqoraDevLightSettings.this.sp_flash_light.setSelection(bean.LightModel);
                    AcHaiqoraDevLightSettings.this.sp_light_enable.setSelection(bean.DimmingEnable);
                    AcHaiqoraDevLightSettings.this.sp_light_photosensitive.setSelection(bean.PhotoSensitive);
                } else {
                    ToastUtil.show(AcHaiqoraDevLightSettings.this, R.string.dev_nots__support);
                }
            }

            public void onFailure(Integer errorCode) {
            }
        });
    }

    /**
     * The SDK client holder is fetched before the base initialization runs. loadDevLight is
     * started before the listeners are attached, and each listener ignores setting changes while
     * devLight is still null.
     */
    public void initView(Bundle savedInstanceState) {
        this.app = ((HaiqoraApplication) getApplicationContext());
        super.initView(savedInstanceState);
        this.deviceId = getIntent().getStringExtra("currentId");
        // The channel defaults to 0 when the intent carries no "dev_ch_no" extra.
        this.channelNo = getIntent().getIntExtra("dev_ch_no", 0);
        loadDevLight();
        this.sp_light_panel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (AcHaiqoraDevLightSettings.this.devLight != null) {
                    // Stores the chosen position directly as LightType, then recomputes row
                    // visibility from the updated bean.
                    AcHaiqoraDevLightSettings.this.devLight.getValue().setLightType(position);
                    HaiqoraDevLight.ValueBean bean = AcHaiqoraDevLightSettings.this.devLight.getValue();
                    // Type 2 first shows all rows, then narrows brightness and enable by
                    // LightModel. The dimming flag has the last word on brightness, as in the load
                    // callback.
                    if (bean.getLightType() == 2) {
                        AcHaiqoraDevLightSettings.this.fl_photosensitive.setVisibility(View.VISIBLE);
                        AcHaiqoraDevLightSettings.this.fl_flash_light_model.setVisibility(View.VISIBLE);
                        AcHaiqoraDevLightSettings.this.fl_open_time.setVisibility(View.VISIBLE);
                        AcHaiqoraDevLightSettings.this.fl_light_enable.setVisibility(View.VISIBLE);
                        if (bean.LightModel == 1) {
                            AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.VISIBLE);
                            AcHaiqoraDevLightSettings.this.fl_light_enable.setVisibility(View.VISIBLE);
                        } else {
                            AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.GONE);
                            AcHaiqoraDevLightSettings.this.fl_light_enable.setVisibility(View.GONE);
                        }
                        if (bean.getDimmingEnable() == 1) {
                            AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.GONE);
                        } else {
                            AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.VISIBLE);
                        }
                    } else if (bean.getLightType() == 1) {
                        AcHaiqoraDevLightSettings.this.fl_photosensitive.setVisibility(View.GONE);
                        AcHaiqoraDevLightSettings.this.fl_open_time.setVisibility(View.GONE);
                        AcHaiqoraDevLightSettings.this.fl_light_enable.setVisibility(View.VISIBLE);
                        AcHaiqoraDevLightSettings.this.fl_flash_light_model.setVisibility(View.GONE);
                        if (bean.getDimmingEnable() == 1) {
                            AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.GONE);
                        } else {
                            AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AcHaiqoraDevLightSettings.this.fl_photosensitive.setVisibility(View.GONE);
                        AcHaiqoraDevLightSettings.this.fl_open_time.setVisibility(View.GONE);
                        AcHaiqoraDevLightSettings.this.fl_light_enable.setVisibility(View.GONE);
                        AcHaiqoraDevLightSettings.this.fl_flash_light_model.setVisibility(View.GONE);
                        AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.GONE);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        this.sp_flash_light.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (AcHaiqoraDevLightSettings.this.devLight != null) {
                    AcHaiqoraDevLightSettings.this.devLight.getValue().setLightModel(position);
                    // On version 0 devices the model is stored but no rows change.
                    if (AcHaiqoraDevLightSettings.this.devLight.getValue().getVersion() != 0) {
                        if (position == 1) {
                            AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.VISIBLE);
                            AcHaiqoraDevLightSettings.this.fl_light_enable.setVisibility(View.VISIBLE);
                        } else {
                            AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.GONE);
                            AcHaiqoraDevLightSettings.this.fl_light_enable.setVisibility(View.GONE);
                        }
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        this.sp_light_enable.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The row toggle below runs even when devLight is null, so visibility can change
                // before a reply arrives. Position 1 hides brightness and every other position
                // shows it.
                if (AcHaiqoraDevLightSettings.this.devLight != null)
                    AcHaiqoraDevLightSettings.this.devLight.getValue().setDimmingEnable(position);
                if (position == 1)
                    AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.GONE);
                else
                    AcHaiqoraDevLightSettings.this.fl_light_brightness.setVisibility(View.VISIBLE);

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        this.sp_light_photosensitive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (AcHaiqoraDevLightSettings.this.devLight != null)
                    AcHaiqoraDevLightSettings.this.devLight.getValue().setPhotoSensitive(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        this.id__seekbar_light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (AcHaiqoraDevLightSettings.this.devLight != null) {
                    HaiqoraDevLight.ValueBean bean = AcHaiqoraDevLightSettings.this.devLight.getValue();
                    // The bar's progress starts at 0 while open time starts at 10 seconds.
                    // Progress 0 stores 10 and shows "10s", and progress 50 stores 60.
                    bean.setOpenTime(10 + progress);
                    AcHaiqoraDevLightSettings.this.tv_light_time.setText((progress + 10) + "s");
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.id__seekbar_light_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (AcHaiqoraDevLightSettings.this.devLight != null) {
                    // The same offset of 10 applies here: progress 40 stores brightness 50 and
                    // shows "50".
                    AcHaiqoraDevLightSettings.this.devLight.getValue().setLightBrightness(progress + 10);
                    AcHaiqoraDevLightSettings.this.tv_light_brightness.setText(String.valueOf(seekBar.getProgress() + 10));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Returns silently if nothing was loaded. Otherwise it reuses the loaded object, so every
     * field the device reported is sent back together with the user's edits. A result of 1 closes
     * the activity. Any other result shows a toast and keeps the screen open.
     */
    public void saveDevLight() {
        if (this.devLight == null) {
            return;
        }
        PlayerConfig client = this.app.getSdkClient();
        this.devLight.setOperation(110);
        // request type 1 writes the edited light settings
        this.devLight.setRequest_Type(1);
        LogUtils.log("setDevLight: " + this.devLight.toString());
        DeviceRequest.send(client, this.deviceId, this.devLight.toBytes(), new Handler(), new Callbacks.SimpleCallback<DevResponse, Integer>() {
            public void onSuccess(DevResponse devResponse) {
                LogUtils.log("setDevLight:" + devResponse.responseJson + "   " + devResponse.ret);
                // The reply is parsed into a throwaway object, and devLight is left as it was, so
                // another save resends the same edits.
                if (JSON.parseObject(devResponse.responseJson, HaiqoraDevLight.class).getResult() == 1) {
                    AcHaiqoraDevLightSettings.this.finish();
                } else {
                    ToastUtil.show(AcHaiqoraDevLightSettings.this, R.string.dev_nots__support);
                }
            }

            public void onFailure(Integer errorCode) {
            }
        });
    }

    @OnClick({R.id.btn_sure})
    public void onViewClicked(View view) {
        // Saving is allowed only after a read that returned result 1, so a write is never built
        // from an empty or rejected object.
        if ((this.devLight != null) && (this.devLight.getResult() == 1) && (view.getId() == R.id.btn_sure))
            saveDevLight();
    }

    /**
     * Layout resource holding every view id that the binding class looks up.
     */
    public int getLayoutId() {
        return R.layout.activity_light_setting;
    }
}
