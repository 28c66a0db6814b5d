/*
 * Shows and edits the temperature part of a multi-channel alarm configuration for one device node.
 * It works on the shared object in AcHaiqoraMultiAlarmSettings.alarmConfig: it fills the switches
 * and labels from that object's temperature block, or hides the whole temperature section when the
 * block is absent. Each toggle or dialog first changes that block in place, then calls
 * sendAlarmSettings, which serializes only the temperature block and sends it through the SDK
 * client on a worker thread. Because the edit comes before the send, the in-memory values change
 * whatever the device replies. A type_t of 1 labels values °C and any other value °F. Dialog
 * sliders count tenths of a degree.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.HaiqoraVideoImageInfo;
import com.NorteNo.Realview.MultiChannelAlarm;
import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraChannelInfoRep;

import app.account.Callbacks;
import com.google.gson.Gson;
import app.model4.SettingsStub;
import app.player.PlayerConfig;
import app.util.DeviceRequest;
import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class AcHaiqoraMultiAlarmTemp extends HaiqoraWithBackActivity {

    /**
     * Slider maximum in tenths of a degree for Celsius: 5000 steps span 0 to 500.0 °C.
     */
    public static final int MAX_CELSIUS_PROGRESS = 5000;
    /**
     * Slider maximum for Fahrenheit in tenths: 9320 steps span 0 to 932.0 °F, and 932 °F is the
     * same point as 500 °C (500 × 1.8 + 32).
     */
    public static final int MAX_FAHRENHEIT_PROGRESS = 9320;
    /**
     * Ceiling in whole degrees for typed Celsius input; the Fahrenheit branches use the literal
     * 932 for the same role.
     */
    public static final int MAX_CELSIUS = 500;

    /**
     * Views bound by ButterKnife to the layout from getLayoutId; updateViews writes each of them
     * from the temperature block.
     */
    @BindView(R.id.haiqora_toggle_Temp)
    public SwitchCompat haiqora_toggle_Temp;
    @BindView(R.id.tv_temp_unit)
    public TextView tv_temp_unit;
    @BindView(R.id.tv_warning_temperature)
    public TextView tv_warning_temperature;
    @BindView(R.id.tv_alarm_temperature)
    public TextView tv_alarm_temperature;
    @BindView(R.id.haiqora_toggle_temp_high)
    public SwitchCompat haiqora_toggle_temp_high;
    @BindView(R.id.tv_temp_high_value)
    public TextView tv_temp_high_value;
    @BindView(R.id.tv_temp_record_time)
    public TextView tv_temp_record_time;
    @BindView(R.id.ll_alarm_light)
    public LinearLayout ll_alarm_light;
    @BindView(R.id.toggle_alarm_light)
    public SwitchCompat toggle_alarm_light;
    @BindView(R.id.ll_alarm_sound)
    public LinearLayout ll_alarm_sound;
    @BindView(R.id.toggle_alarm_sound)
    public SwitchCompat toggle_alarm_sound;
    @BindView(R.id.ll_alarm_time)
    public LinearLayout ll_alarm_time;

    /**
     * Gives the SDK client used by sendAlarmSettings.
     */
    private HaiqoraApplication app;
    /**
     * Copied from the node in initData; while it is null or empty, sendAlarmSettings returns
     * before sending anything.
     */
    private String connParams;
    /**
     * Comes from the launch intent and is passed on to the timer screen.
     */
    public HaiqoraPlayNode node;
    /**
     * Holds a reference to the shared configuration object, not a copy, so edits made here change
     * the object that AcHaiqoraMultiAlarmSettings holds.
     */
    public MultiChannelAlarm alarm;
    public HaiqoraVideoImageInfo videoImageInfo;

    /**
     * The node travels as a Serializable extra under the key "node"; initData reads that same key,
     * so the two must stay in step.
     */
    public static void launch(Context context, HaiqoraPlayNode node) {
        Intent intent = new Intent(context, AcHaiqoraMultiAlarmTemp.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_alarm_temp;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        node = (HaiqoraPlayNode) intent.getSerializableExtra("node");
        // Without a node, connParams stays null, the screen still shows, and every later send is
        // skipped.
        if (node != null) {
            connParams = node.getConnParams();
        }
        app = (HaiqoraApplication) getApplicationContext();

        // The base setup runs only after node, connParams and app are set, and loadAlarmState runs
        // last, once those fields are ready.
        super.initData(savedInstanceState);
        loadAlarmState();
    }

    /**
     * Reads the configuration that AcHaiqoraMultiAlarmSettings stores in its static field; this
     * screen does not load it itself.
     */
    private void loadAlarmState() {
        alarm = AcHaiqoraMultiAlarmSettings.alarmConfig;
        if (alarm == null || alarm.getValue().getTemperature() == null) {
            // With no temperature block the section is hidden and the views are left unfilled;
            // each handler below checks for the block again before it touches it.
            findViewById(R.id.cl_Temp).setVisibility(View.GONE);
        } else {
            updateViews();
        }
    }

    /**
     * Sends only the current temperature block. Every caller in this class passes a null callback,
     * so the visible effects are the loading indicator and the device-side change. The callback,
     * when given, gets onSuccess(1) only if the reply parses and reports result 1.
     */
    private void sendAlarmSettings(final Callbacks.SimpleCallback<Integer, Integer> callback) {
        if (TextUtils.isEmpty(connParams)) return;
        if (null == alarm) return;

        // The loading indicator is shown here and hidden in the UI-thread post below, before the
        // reply is checked.
        showLoading();
        new Thread() {
            @Override
            public void run() {
                PlayerConfig playerConfig = app.getSdkClient();

                // This local request object hides the field of the same name, which is why the
                // next lines reach the activity's configuration through
                // AcHaiqoraMultiAlarmTemp.this.alarm.
                MultiChannelAlarm alarm = new MultiChannelAlarm();
                // The operation code and request type are set as they stand. The temperature block
                // is read when the worker runs, so edits made just before the call are included.
                alarm.setOperation(0x70);
                alarm.setRequest_Type(1);
                MultiChannelAlarm.ValueBean valueBean = new MultiChannelAlarm.ValueBean();
                valueBean.setTemperature(AcHaiqoraMultiAlarmTemp.this.alarm.getValue().getTemperature());
                alarm.setValue(valueBean);
                Gson jsonWriter = new Gson();
                String inputJson = jsonWriter.toJson(alarm);
                // Blocking SDK call with the JSON bytes, which is why the whole send runs off the
                // UI thread.
                DevResponse response = playerConfig.callCustomFunc(connParams, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                runOnUiThread(() -> {
                    hideLoading();
                    // A null response or ret of -1 ends the send with no message, and the local
                    // edits already made stay in place.
                    if (response == null || response.ret == -1)
                        return;
                    HaiqoraChannelInfoRep rep = JSON.parseObject(response.responseJson, HaiqoraChannelInfoRep.class);
                    if (rep != null && rep.getResult() == 1) {
                        if (null != callback)
                            callback.onSuccess(1);
                    }
                });
                super.run();
            }
        }.start();
    }

    /**
     * Switch handlers read isChecked after the click, so they see the new state. The encodings
     * differ by field: the main enable uses 1/0, the temperature-rise enable uses 1/2, and the
     * light and sound states use 1 for on and 2 for off.
     */
    @OnClick({R.id.haiqora_toggle_Temp, R.id.ll_warning_temperature, R.id.toggle_alarm_light, R.id.toggle_alarm_sound, R.id.ll_temp_record_time,
            R.id.ll_alarm_temperature, R.id.ll_temp_unit, R.id.haiqora_toggle_temp_high, R.id.ll_temp_high_value, R.id.ll_alarm_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.haiqora_toggle_Temp:
                // 开关
                if (null != alarm && alarm.getValue().getTemperature() != null) {
                    // This is the only handler that also posts a SettingsStub event on the default
                    // EventBus after sending.
                    alarm.getValue().getTemperature().setEnable(haiqora_toggle_Temp.isChecked() ? 1 : 0);
                    sendAlarmSettings(null);
                    EventBus.getDefault().post(new SettingsStub());
                }
                break;
            case R.id.ll_warning_temperature:
                //预警温度
                showWarningDialog();
                break;
            case R.id.ll_alarm_temperature:
                //报警温度
                showAlarmDialog();
                break;
            case R.id.haiqora_toggle_temp_high:
                //温升报警
                onTempHighToggled();
                break;
            case R.id.ll_temp_high_value:
                //温升阈值
                showAlarmVaryDialog();
                break;
            case R.id.toggle_alarm_light:
                // 指示灯
                if (null != alarm && alarm.getValue().getTemperature() != null) {
                    // Writes 1 for on and 2 for off; updateViews shows this row only for those two
                    // values.
                    alarm.getValue().getTemperature().setLight_state(toggle_alarm_light.isChecked() ? 1 : 2);
                    sendAlarmSettings(null);
                }
                break;
            case R.id.toggle_alarm_sound:
                // 声音
                if (null != alarm && alarm.getValue().getTemperature() != null) {
                    // Same 1/2 encoding as the light state.
                    alarm.getValue().getTemperature().setSound_state(toggle_alarm_sound.isChecked() ? 1 : 2);
                    sendAlarmSettings(null);
                }
                break;
            case R.id.ll_temp_record_time:
                //录像时间
                showRecordTimeDialog();
                break;
            case R.id.ll_temp_unit:
                //温度单位
                showUnitDialog();
                break;
            case R.id.ll_alarm_time:
                //定时
                if (null != node) {
                    // The shared editTimerType is set before the timer screen opens, so that
                    // static field names the temperature block when the timer screen receives the
                    // node.
                    AcHaiqoraMultiAlarmSettings.editTimerType = AcHaiqoraMultiAlarmSettings.EditTimerType.temperature;
                    AcAlarmTimer.start2(this, node);
                }
                break;
        }
    }

    /**
     * Edits warning_t with a slider and a text box that follow each other. The layout depends on
     * the unit, and the slider's range is 0 to 500.0 °C or 0 to 932.0 °F in tenths. Confirm
     * rejects a value above alarm_t and keeps the dialog open; an equal value is accepted.
     */
    @SuppressLint("SetTextI18n")
    public void showWarningDialog() {
        if (null != alarm && alarm.getValue().getTemperature() != null) {
            //区分摄氏度和华氏度
            MultiChannelAlarm.TemperatureEnable warning = alarm.getValue().getTemperature();
            View inflate;
            if (warning.type_t == 1)
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout_temperature_input, null);
            else
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout_temperature_input2, null);

            // The start value is warning_t, e.g. 45.5, which becomes slider progress 455 below.
            final float selectValue = warning.warning_t;
            EditText tv_value = inflate.findViewById(R.id.tv_value);
            final TextView tv_temp_type = inflate.findViewById(R.id.tv_value_type);
            final String temp_Type = warning.type_t == 1 ? "°C" : "°F";
            tv_value.setText(String.valueOf(selectValue));
            tv_temp_type.setText(temp_Type);
            SeekBar seekbar = inflate.findViewById(R.id.seekbar);
            seekbar.setMax(warning.type_t == 1 ? MAX_CELSIUS_PROGRESS : MAX_FAHRENHEIT_PROGRESS);
            // Only a positive value moves the slider, so a stored 0 or a negative value leaves it
            // at progress 0.
            if (selectValue > 0)
                seekbar.setProgress((int) (selectValue * 10f));
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Turns tenths back into degrees: progress 455 shows "45.5". Progress 450
                    // gives 45.0, which equals its int part, so it shows "45" without the trailing
                    // zero.
                    float value = progress / 10F;
                    // Setting the text here also fires the TextWatcher below, which turns the text
                    // back into progress.
                    DecimalFormat df = new DecimalFormat("#.##");
                    int wholeValue = (int) value;
                    if (value == wholeValue) {
                        tv_value.setText(String.valueOf(wholeValue));
                    } else {
                        tv_value.setText(df.format(value));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            tv_value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        float input = Float.parseFloat(s.toString());
                        float celsius = toCelsius(input, warning.type_t);
                        if (warning.type_t == 1) {
                            if (input > MAX_CELSIUS || celsius > MAX_CELSIUS) {
                                input = MAX_CELSIUS;
                            }
                        } else {
                            if (input > 932 || celsius > 932) {
                                input = 932;
                            }
                        }
                        seekbar.setProgress((int) (input * 10));
                    } catch (NumberFormatException e) {
                    } finally {
                        // Posted so the cursor goes to the end after the current text change,
                        // including one made by onProgressChanged, has finished.
                        tv_value.post(() -> tv_value.setSelection(tv_value.getText().length()));
                    }
                }
            });
            // The positive button starts with a null listener and gets its own handler only after
            // show(), since getButton has no button before then. The dialog therefore stays open
            // when the check below returns early, instead of closing by default.
            final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivityContext());
            dialog.setPositiveButton(R.string.confirms_, null);
            dialog.setTitle(R.string.warning_temperature).setView(inflate)
                    .setNegativeButton(R.string.s_cancel, null);
            final AlertDialog alertDialog = dialog.create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compares the slider value, not the typed text, with alarm_t. With an alarm
                    // of 60.0, a warning of 60.5 is refused with a toast, while 60.0 is allowed.
                    if ((seekbar.getProgress() * 1F / 10) > warning.getAlarm_t()) {
                        showToast(getString(R.string.warning_temperature1));
                        return;
                    }
                    // The stored value comes from the slider in tenths. The label uses the box
                    // text, which the two listeners keep in step with the slider.
                    warning.setWarning_t(seekbar.getProgress() * 1F / 10);
                    tv_warning_temperature.setText(tv_value.getText().toString().trim() + temp_Type);
                    sendAlarmSettings(null);
                    alertDialog.dismiss();
                }
            });
        }


    }

    @SuppressLint("SetTextI18n")
    public void showAlarmDialog() {
        if (null != alarm && alarm.getValue().getTemperature() != null) {
            //区分摄氏度和华氏度
            MultiChannelAlarm.TemperatureEnable alarmTemp = alarm.getValue().getTemperature();
            View inflate;
            if (alarmTemp.type_t == 1)
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout_temperature_input, null);
            else
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout_temperature_input2, null);

            final float selectValue = alarmTemp.alarm_t;
            EditText tv_value = inflate.findViewById(R.id.tv_value);
            final TextView tv_temp_type = inflate.findViewById(R.id.tv_value_type);
            final String temp_Type = alarmTemp.type_t == 1 ? "°C" : "°F";
            if (alarmTemp.type_t == 1)
                tv_value.setText(String.valueOf(selectValue));
            else
                tv_value.setText(String.valueOf(selectValue));
            tv_temp_type.setText(temp_Type);
            SeekBar seekbar = inflate.findViewById(R.id.seekbar);
            seekbar.setMax(alarmTemp.type_t == 1 ? MAX_CELSIUS_PROGRESS : MAX_FAHRENHEIT_PROGRESS);
            if (selectValue > 0)
                seekbar.setProgress((int) (selectValue * 10f));
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float value = progress / 10F;
                    DecimalFormat df = new DecimalFormat("#.##");
                    int wholeValue = (int) value;
                    if (value == wholeValue) {
                        tv_value.setText(String.valueOf(wholeValue));
                    } else {
                        tv_value.setText(df.format(value));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            tv_value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        float input = Float.parseFloat(s.toString());
                        float celsius = toCelsius(input, alarmTemp.type_t);
                        if (alarmTemp.type_t == 1) {
                            if (input > MAX_CELSIUS || celsius > MAX_CELSIUS) {
                                input = MAX_CELSIUS;
                            }
                        } else {
                            if (input > 932 || celsius > 932) {
                               input = 932;
                            }
                        }
                        seekbar.setProgress((int) (input * 10));
                    } catch (NumberFormatException e) {
                    } finally {
                        tv_value.post(() -> tv_value.setSelection(tv_value.getText().length()));
                    }
                }
            });
            final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivityContext());
            dialog.setPositiveButton(R.string.confirms_, null);
            dialog.setTitle(R.string.alarm_temperature).setView(inflate)
                    .setNegativeButton(R.string.s_cancel, null);
            final AlertDialog alertDialog = dialog.create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An alarm of 55.0 with a warning of 60.0 is refused with the same toast
                    // string used by the warning dialog.
                    if ((seekbar.getProgress() * 1F / 10) < alarmTemp.getWarning_t()) {
                        showToast(getString(R.string.warning_temperature1));
                        return;
                    }
                    alarmTemp.setAlarm_t(seekbar.getProgress() * 1F / 10);
                    tv_alarm_temperature.setText(tv_value.getText().toString().trim() + temp_Type);
                    sendAlarmSettings(null);
                    alertDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns the value unchanged when type_t is 1; otherwise it treats it as Fahrenheit, so 212
     * gives (212 − 32) / 1.8 = 100.
     */
    private float toCelsius(float f, int type_t) {
        if (type_t == 1) {
            return f;
        }
        return (f - 32) / 1.8F;
    }

    /**
     * Writes enable_t as 1 when checked and 2 when not; updateViews shows the switch as on only
     * for 1.
     */
    public void onTempHighToggled() {
        if (null != alarm && alarm.getValue().getTemperature() != null) {
            alarm.getValue().getTemperature().setEnable_t(haiqora_toggle_temp_high.isChecked() ? 1 : 2);
            sendAlarmSettings(null);
        }
    }

    /**
     * Switches the unit by converting warning_t, alarm_t and alarm_vary_t in place, each rounded
     * half-up to one decimal. It then sets type_t, redraws the screen and sends. The list comes
     * from the temp_type array, and item i stands for type_t i + 1.
     */
    public void showUnitDialog() {
        if (null != alarm && alarm.getValue().getTemperature() != null) {
            final MultiChannelAlarm.TemperatureEnable warning = alarm.getValue().getTemperature();
            String[] unit = getResources().getStringArray(R.array.temp_type);
            new AlertDialog.Builder(getActivityContext())
                    .setTitle(R.string.temp_unit)
                    .setSingleChoiceItems(unit, warning.type_t - 1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int select = which + 1;
                            // Picking the unit already in use returns without closing or changing
                            // anything.
                            if (select == warning.type_t) {
                                return;
                            }
                            // The dialog is closed before converting; single-choice items do not
                            // close it on their own.
                            dialog.cancel();
                            BigDecimal bigDecimal;
                            if (select == 2) {
                                // Absolute values use × 1.8 + 32, e.g. a warning of 37.0 °C
                                // becomes 98.6 °F and an alarm of 100.0 becomes 212.0.
                                bigDecimal = BigDecimal.valueOf(warning.warning_t * 1.8F + 32).setScale(1, RoundingMode.HALF_UP);
                                warning.warning_t = bigDecimal.floatValue();
                                bigDecimal = BigDecimal.valueOf(warning.alarm_t * 1.8F + 32).setScale(1, RoundingMode.HALF_UP);
                                warning.alarm_t = bigDecimal.floatValue();
                                // The rise threshold is a difference, so it is scaled without the
                                // offset used for absolute temperatures; a Celsius rise of 5.0
                                // becomes 9.0 here.
                                bigDecimal = BigDecimal.valueOf(warning.alarm_vary_t * 1.8F).setScale(1, RoundingMode.HALF_UP);
                                warning.alarm_vary_t = bigDecimal.floatValue();
                            } else {
                                // Reverse conversion, e.g. 98.6 °F gives (98.6 − 32) / 1.8 = 37.0
                                // °C. Each direction rounds on its own, so the stored values
                                // always have one decimal.
                                bigDecimal = BigDecimal.valueOf((warning.warning_t - 32) / 1.8F).setScale(1, RoundingMode.HALF_UP);
                                warning.warning_t = bigDecimal.floatValue();
                                bigDecimal = BigDecimal.valueOf((warning.alarm_t - 32) / 1.8F).setScale(1, RoundingMode.HALF_UP);
                                warning.alarm_t = bigDecimal.floatValue();
                                // A rise has no offset to remove: 9.0 °F of rise becomes 5.0 °C.
                                bigDecimal = BigDecimal.valueOf(warning.alarm_vary_t / 1.8F).setScale(1, RoundingMode.HALF_UP);
                                warning.alarm_vary_t = bigDecimal.floatValue();
                            }
                            // type_t changes only after every value is converted, so updateViews
                            // and the send see values and unit that match.
                            warning.type_t = select;
                            updateViews();
                            sendAlarmSettings(null);
                        }
                    }).setNegativeButton(R.string.s_cancel, null).show();
        }
    }

    /**
     * Edits the record time with a whole-number slider from 0 to 3600, where progress is the
     * stored value with no scaling. There is no text box, and the positive button closes the
     * dialog on confirm.
     */
    @SuppressLint("SetTextI18n")
    public void showRecordTimeDialog() {
        if (null != alarm && alarm.getValue().getTemperature() != null) {
            final MultiChannelAlarm.TemperatureEnable warning = alarm.getValue().getTemperature();
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout_temperature, null);
            final int defaultValue = warning.time;
            final TextView tv_value = inflate.findViewById(R.id.tv_value);
            tv_value.setText(String.valueOf(defaultValue));
            TextView tv_value_low = inflate.findViewById(R.id.tv_value_low);
            TextView tv_value_high = inflate.findViewById(R.id.tv_value_high);
            SeekBar seekbar = inflate.findViewById(R.id.seekbar);
            seekbar.setMax(3600);
            // A stored time outside 0..3600 is held inside that range by the SeekBar, so
            // confirming without moving the slider can change it.
            seekbar.setProgress(defaultValue);
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_value.setText(String.valueOf(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            new AlertDialog.Builder(getActivityContext()).setTitle(R.string.temp_record_time).setView(inflate)
                    .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Saves the slider value, then shows the saved field rather than the
                            // dialog text.
                            warning.setTime(seekbar.getProgress());
                            tv_temp_record_time.setText(String.valueOf(warning.time));
                            sendAlarmSettings(null);
                            dialog.cancel();
                        }
                    }).setNegativeButton(R.string.s_cancel, null).show();
        }
    }

    /**
     * Edits the rise threshold alarm_vary_t with the same slider, text box and clamping as the
     * temperature dialogs, including the 500 °C or 932 °F limits. There is no comparison check on
     * confirm. The title reuses the warning-temperature string.
     */
    @SuppressLint("SetTextI18n")
    public void showAlarmVaryDialog() {
        if (null != alarm && alarm.getValue().getTemperature() != null) {
            //区分摄氏度和华氏度
            MultiChannelAlarm.TemperatureEnable alarmTemp = alarm.getValue().getTemperature();
            View inflate;
            if (alarmTemp.type_t == 1)
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout_temperature_input, null);
            else
                inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout_temperature_input2, null);

            final float selectValue = alarmTemp.alarm_vary_t;
            EditText tv_value = inflate.findViewById(R.id.tv_value);
            TextView tv_value_low = inflate.findViewById(R.id.tv_value_low);
            TextView tv_value_high = inflate.findViewById(R.id.tv_value_high);
            final TextView tv_temp_type = inflate.findViewById(R.id.tv_value_type);
            final String temp_Type = alarmTemp.type_t == 1 ? "°C" : "°F";
            tv_value.setText(String.valueOf(selectValue));
            tv_temp_type.setText(temp_Type);
            SeekBar seekbar = inflate.findViewById(R.id.seekbar);
            seekbar.setMax(alarmTemp.type_t == 1 ? MAX_CELSIUS_PROGRESS : MAX_FAHRENHEIT_PROGRESS);
            if (selectValue > 0)
                seekbar.setProgress((int) (selectValue * 10f));
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float value = progress / 10F;
                    DecimalFormat df = new DecimalFormat("#.##");
                    int wholeValue = (int) value;
                    if (value == wholeValue) {
                        tv_value.setText(String.valueOf(wholeValue));
                    } else {
                        tv_value.setText(df.format(value));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            tv_value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        float input = Float.parseFloat(s.toString());
                        float celsius = toCelsius(input, alarmTemp.type_t);
                        if (alarmTemp.type_t == 1) {
                            if (input > MAX_CELSIUS || celsius > MAX_CELSIUS) {
                                input = MAX_CELSIUS;
                            }
                        } else {
                            if (input > 932 || celsius > 932) {
                                input = 932;
                            }
                        }
                        seekbar.setProgress((int) (input * 10));
                    } catch (NumberFormatException e) {
                    } finally {
                        tv_value.post(() -> tv_value.setSelection(tv_value.getText().length()));
                    }
                }
            });
            new AlertDialog.Builder(getActivityContext())
                    .setTitle(R.string.warning_temperature)
                    .setView(inflate)
                    .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Progress 50 saves a rise of 5.0, and the label shows the box text,
                            // e.g. "5°C".
                            alarmTemp.setAlarm_vary_t(seekbar.getProgress() * 1F / 10);
                            tv_temp_high_value.setText(tv_value.getText().toString().trim() + temp_Type);
                            sendAlarmSettings(null);
                            dialog.cancel();
                        }
                    }).setNegativeButton(R.string.s_cancel, null).show();
        }
    }

    /**
     * Copies the temperature block into the views. Temperatures are shown with Float's own text
     * form, so 45.0 appears as "45.0°C" here, while a confirmed dialog shows the box text "45°C".
     */
    @SuppressLint("SetTextI18n")
    public void updateViews() {
        if (null != alarm && alarm.getValue().getTemperature() != null) {
            //区分摄氏度和华氏度
            MultiChannelAlarm.TemperatureEnable temperature = alarm.getValue().getTemperature();
            haiqora_toggle_Temp.setChecked(temperature.getEnable() == 1);
            // A type_t of 0 or below would index -1 in the unit array, so the unit label is left
            // as it is.
            if (temperature.type_t > 0) {
                String[] unit = getResources().getStringArray(R.array.temp_type);
                tv_temp_unit.setText(unit[temperature.type_t - 1]);
            }
            String temp_Type = temperature.type_t == 1 ? "°C" : "°F";
            tv_warning_temperature.setText(temperature.warning_t + temp_Type);
            tv_alarm_temperature.setText(temperature.alarm_t + temp_Type);
            haiqora_toggle_temp_high.setChecked(temperature.enable_t == 1);
            tv_temp_high_value.setText(temperature.alarm_vary_t + temp_Type);
            tv_temp_record_time.setText(String.valueOf(temperature.time));
            // Light and sound rows appear only for state 1 or 2, and any other value hides them.
            // The switch is on only for 1.
            if (temperature.light_state == 1 || temperature.light_state == 2) {
                ll_alarm_light.setVisibility(View.VISIBLE);
                toggle_alarm_light.setChecked(temperature.light_state == 1);
            } else {
                ll_alarm_light.setVisibility(View.GONE);
            }
            if (temperature.sound_state == 1 || temperature.sound_state == 2) {
                ll_alarm_sound.setVisibility(View.VISIBLE);
                toggle_alarm_sound.setChecked(temperature.sound_state == 1);
            } else {
                ll_alarm_sound.setVisibility(View.GONE);
            }
            // The schedule row appears only when the block carries timer data; otherwise the timer
            // screen cannot be reached from here.
            if (temperature.getTimer() != null) {
                ll_alarm_time.setVisibility(View.VISIBLE);
            } else {
                ll_alarm_time.setVisibility(View.GONE);
            }
        }
    }
}
