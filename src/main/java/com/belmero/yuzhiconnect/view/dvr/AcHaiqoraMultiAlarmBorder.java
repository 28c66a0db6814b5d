/*
 * Edits the trip-wire section of a multi-channel alarm configuration that is held in the static
 * field AcHaiqoraMultiAlarmSettings.alarmConfig, so this screen and that one share a single
 * object. On start it reads that object into switches, text rows and visibility. Each toggle click
 * or dialog confirmation writes the new value into the same object in place, then
 * sendTripWireConfig pushes the TripWire part to the device on a worker thread. The screen is
 * opened through launch() with a serialized play node, whose connection params must be present for
 * any send to happen.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.MultiChannelAlarm;
import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraChannelInfoRep;

import app.account.Callbacks;
import app.model4.SettingsStub;
import app.player.PlayerConfig;
import app.util.DeviceRequest;
import org.greenrobot.eventbus.EventBus;

/**
 * 多镜头配置绊线联动
 */
public class AcHaiqoraMultiAlarmBorder extends HaiqoraWithBackActivity {

    /**
     * Shows and edits picFrame.Line.Enable. The checked-change listener only shows or hides the
     * line rule and level rows; the value is written in onViewClicked.
     */
    @BindView(R.id.sc_trip_line)
    public SwitchCompat sc_trip_line;

    /**
     * Same role as sc_trip_line, but for picFrame.Area.Enable and the area rule and level rows.
     */
    @BindView(R.id.sc_trip_area)
    public SwitchCompat sc_trip_area;

    /**
     * Master switch for TripWire.Enable. Clicking it writes 1 when on and 0 when off, unlike the
     * other switches, which write 1 or 2.
     */
    @BindView(R.id.haiqora_toggle_TripWire)
    public SwitchCompat haiqora_toggle_TripWire;

    /**
     * 绊线警报 图片设置
     */
    @BindView(R.id.haiqora_toggle_picture_frame)
    public SwitchCompat toggle_picture_frame;

    /**
     * Shows picFrame.Slip, which the move-distance dialog keeps in the range 1 to 3.
     */
    @BindView(R.id.tv_move_distance)
    public TextView tv_move_distance;

    /**
     * Shows picFrame.Level, which showWireLevelDialog keeps in the range 1 to 100.
     */
    @BindView(R.id.tv_trip_wire_level)
    public TextView tv_trip_wire_level;

    @BindView(R.id.tv_trip_line_level)
    public TextView tv_trip_line_level;

    @BindView(R.id.tv_trip_area_level)
    public TextView tv_trip_area_level;

    /**
     * Shows the entry of R.array.trip_wire_type at index Type - 1.
     */
    @BindView(R.id.tv_alarm_type)
    public TextView tv_alarm_type;

    @BindView(R.id.toggle_alarm_light)
    public SwitchCompat toggle_alarm_light;

    @BindView(R.id.toggle_alarm_sound)
    public SwitchCompat toggle_alarm_sound;

    @BindView(R.id.ll_alarm_type)
    public LinearLayout ll_alarm_type;

    /**
     * Visible for alarm types other than 3; hidden for type 3, where the ll_alarm_rule section is
     * shown instead.
     */
    @BindView(R.id.ll_level_type)
    public LinearLayout ll_level_type;

    @BindView(R.id.ll_alarm_light)
    public LinearLayout ll_alarm_light;

    @BindView(R.id.ll_alarm_sound)
    public LinearLayout ll_alarm_sound;

    @BindView(R.id.ll_alarm_time)
    public LinearLayout ll_alarm_time;


    /**
     * Taken from the play node. While it is null or empty, sendTripWireConfig returns at once and
     * nothing reaches the device.
     */
    private String connParams;
    /**
     * Read from the "node" extra that launch() puts in. If it is null, the drawing and timer
     * screens are not opened, and connParams stays null.
     */
    private HaiqoraPlayNode playNode;
    /**
     * Same reference as AcHaiqoraMultiAlarmSettings.alarmConfig, not a copy, so every field change
     * here is visible through that static field too.
     */
    public MultiChannelAlarm multiChannelAlarm;
    /**
     * Supplies the SDK client (PlayerConfig) that sendTripWireConfig uses on its worker thread.
     */
    private HaiqoraApplication application;


    @Override
    public void initActivity(Bundle savedInstanceState) {
        application = (HaiqoraApplication) getApplicationContext();
        super.initActivity(savedInstanceState);
        // The key "node" must match the one launch() writes.
        playNode = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        if (playNode != null) {
            connParams = playNode.getConnParams();
        }
        initTripWireViews();
    }

    /**
     * Reads the shared alarmConfig from AcHaiqoraMultiAlarmSettings, so every edit on this screen
     * changes that same object in place. A null config leaves the rows as laid out.
     */
    private void initTripWireViews() {
        multiChannelAlarm = AcHaiqoraMultiAlarmSettings.alarmConfig;
        // Both listeners are registered before the setChecked calls further down, so restoring a
        // saved Enable of 1 also reveals the matching rule and level rows.
        sc_trip_line.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTripLineChecked(buttonView, isChecked);
        });

        sc_trip_area.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTripAreaChecked(buttonView, isChecked);
        });
        // All four rule and level rows start hidden. A switch restored as unchecked fires no
        // change, so its rows stay hidden until the user turns it on.
        findViewById(R.id.ll_trip_wire_line_rule).setVisibility(View.GONE);
        findViewById(R.id.ll_trip_wire_line_level).setVisibility(View.GONE);
        findViewById(R.id.ll_trip_wire_area_rule).setVisibility(View.GONE);
        findViewById(R.id.ll_trip_wire_area_level).setVisibility(View.GONE);
        if (multiChannelAlarm == null) {
            return;
        }
        MultiChannelAlarm.TripWireEnable tripWire = multiChannelAlarm.getValue().getTripWire();
        if (tripWire != null) {
            // Only Enable == 1 counts as on; 0 or any other value leaves the switch off.
            haiqora_toggle_TripWire.setChecked(tripWire.getEnable() == 1);
            /**
             * 判断是否有图片拷贝设置
             */
            MultiChannelAlarm.TripWirePicFrame picFrame = tripWire.getPicFrame();
            if (picFrame != null) {
                // These defaults are written into the shared object itself, not just the view. A
                // picFrame loaded with Type 0 and Level 0 is therefore sent as 1 and 1 on the next
                // send, even if the user changed nothing.
                if (picFrame.Type == 0) { //未初始化时使用默认值
                    picFrame.Type = 1;
                }
                if (picFrame.Level == 0) { //未初始化时使用默认值
                    picFrame.Level = 1;
                }
                // After the defaulting above, this test only skips negative levels.
                if (picFrame.Level > 0) {
                    tv_trip_wire_level.setText(String.valueOf(picFrame.Level));
                }
                if (picFrame.Area != null) {
                    tv_trip_area_level.setText(String.valueOf(picFrame.Area.Level));
                }
                if (picFrame.Line != null) {
                    tv_trip_line_level.setText(String.valueOf(picFrame.Line.Level));
                }
                // Slip is shown as it is, including 0, because unlike Type and Level it gets no
                // default.
                tv_move_distance.setText(String.valueOf(picFrame.Slip));
                toggle_picture_frame.setChecked(picFrame.Enable == 1);
                /**
                 * 警报类型
                 */
                if (picFrame.Type > 0) {
                    // Type 3 swaps the single type row for the line and area switches. Any other
                    // positive type shows its name instead: for example, Type 2 shows
                    // trip_wire_type[1].
                    if (picFrame.Type == 3) {
                        ll_level_type.setVisibility(View.GONE);
                        findViewById(R.id.ll_alarm_rule).setVisibility(View.VISIBLE);
                        if (picFrame.Line != null) {
                            //1：开启 2：关闭
                            sc_trip_line.setChecked(picFrame.Line.Enable == 1);
                        }
                        if (picFrame.Area != null) {
                            //1：开启 2：关闭
                            sc_trip_area.setChecked(picFrame.Area.Enable == 1);
                        }
                    } else {
                        ll_level_type.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_alarm_rule).setVisibility(View.GONE);
                        String[] stringArray = getResources().getStringArray(R.array.trip_wire_type);
                        tv_alarm_type.setText(stringArray[picFrame.Type - 1]);
                    }
                }
            }


            // The light row appears only when the device reports state 1 or 2. Any other value,
            // such as 0, hides the row, and the switch is left untouched.
            if (tripWire.light_state == 1 || tripWire.light_state == 2) {
                ll_alarm_light.setVisibility(View.VISIBLE);
                //1：开启 2：关闭
                toggle_alarm_light.setChecked(tripWire.light_state == 1);
            } else {
                ll_alarm_light.setVisibility(View.GONE);
            }
            // Same rule as the light row: only states 1 and 2 make the sound row visible.
            if (tripWire.sound_state == 1 || tripWire.sound_state == 2) {
                ll_alarm_sound.setVisibility(View.VISIBLE);
                //1：开启 2：关闭
                toggle_alarm_sound.setChecked(tripWire.sound_state == 1);
            } else {
                ll_alarm_sound.setVisibility(View.GONE);
            }
            // The timer row is offered only when the config carries a timer object. The timer
            // itself is edited on AcAlarmTimer.
            if (tripWire.getTimer() != null) {
                ll_alarm_time.setVisibility(View.VISIBLE);
            } else {
                ll_alarm_time.setVisibility(View.GONE);
            }
        } else {
            // Without a TripWire section, the whole trip-wire block is hidden, and the click
            // handlers below find nothing to write.
            findViewById(R.id.cl_TripWire).setVisibility(View.GONE);
        }
    }

    /**
     * Runs for user taps and for the programmatic setChecked in initTripWireViews alike. It
     * changes visibility only, and never touches the config.
     */
    private void onTripLineChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            findViewById(R.id.ll_trip_wire_line_rule).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_trip_wire_line_level).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_trip_wire_line_rule).setVisibility(View.GONE);
            findViewById(R.id.ll_trip_wire_line_level).setVisibility(View.GONE);
        }
    }

    private void onTripAreaChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            findViewById(R.id.ll_trip_wire_area_rule).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_trip_wire_area_level).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_trip_wire_area_rule).setVisibility(View.GONE);
            findViewById(R.id.ll_trip_wire_area_level).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_alarm_border;
    }


    /**
     * Puts the play node into the Intent as a Serializable extra under "node", which initActivity
     * reads back.
     */
    public static void launch(Context context, HaiqoraPlayNode playNode) {
        Intent intent = new Intent(context, AcHaiqoraMultiAlarmBorder.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", playNode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Edits picFrame.Area.Level. It returns without a dialog when any link of the chain from the
     * config down to Area is null.
     */
    public void showAreaLevelDialog() {
        if (multiChannelAlarm == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire() == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire().getPicFrame() == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire().getPicFrame().Area == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_level, null);
        MultiChannelAlarm.TripWireArea area = multiChannelAlarm.getValue().getTripWire().getPicFrame().Area;
        int overlook = area.Level;
        final TextView valueText = view.findViewById(R.id.tv_value);
        final SeekBar bar = view.findViewById(R.id.seekbar);
        // The seek bar runs 0 to 99 and level = progress + 1, giving levels 1 to 100. For example,
        // Level 35 puts the bar at 34 and shows "35".
        bar.setMax(99);
        // A level of 0 or below leaves the bar and the value text as inflated.
        if (overlook > 0) {
            bar.setProgress(overlook - 1);
            valueText.setText(String.valueOf(overlook));
        }
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueText.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The dialog has only a confirm button. Closing it any other way leaves Area.Level and the
        // device unchanged.
        new AlertDialog.Builder(getDialogContext())
                .setTitle(R.string.alarm_as_ction_sensor)
                .setView(view)
                .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tv_trip_area_level.setText(String.valueOf(bar.getProgress() + 1));
                        // Writes through the Area reference captured when the dialog opened, then
                        // sends the whole TripWire section.
                        area.Level = bar.getProgress() + 1;
                        dialog.dismiss();
                        sendTripWireConfig(null);
                    }
                })
                .show();
    }


    /**
     * Edits picFrame.Level with the same 1 to 100 mapping as the area dialog.
     */
    public void showWireLevelDialog() {
        if (multiChannelAlarm == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire() == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire().getPicFrame() == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_level, null);
        int overlook = multiChannelAlarm.getValue().getTripWire().getPicFrame().Level;
        final TextView valueText = view.findViewById(R.id.tv_value);
        final SeekBar bar = view.findViewById(R.id.seekbar);
        bar.setMax(99);
        if (overlook > 0) {
            bar.setProgress(overlook - 1);
            valueText.setText(String.valueOf(overlook));
        }
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueText.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        new AlertDialog.Builder(getDialogContext())
                .setTitle(R.string.alarm_as_ction_sensor)
                .setView(view)
                .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tv_trip_wire_level.setText(String.valueOf(bar.getProgress() + 1));
                        // Unlike the area and line dialogs, confirm walks the chain again instead
                        // of using a captured object, so it writes to whatever picFrame the config
                        // holds when the user confirms.
                        if (multiChannelAlarm != null) {
                            if (multiChannelAlarm.getValue().getTripWire() != null) {
                                if (multiChannelAlarm.getValue().getTripWire().getPicFrame() != null) {
                                    multiChannelAlarm.getValue().getTripWire().getPicFrame().Level = bar.getProgress() + 1;
                                }
                            }
                        }
                        dialog.dismiss();
                        sendTripWireConfig(null);
                    }
                })
                .show();
    }

    /**
     * Edits picFrame.Line.Level with the same 1 to 100 mapping, and returns early when Line is
     * null.
     */
    public void showLineLevelDialog() {
        if (multiChannelAlarm == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire() == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire().getPicFrame() == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire().getPicFrame().Line == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_level, null);
        MultiChannelAlarm.TripWireLine line = multiChannelAlarm.getValue().getTripWire().getPicFrame().Line;
        int overlook = line.Level;
        final TextView valueText = view.findViewById(R.id.tv_value);
        final SeekBar bar = view.findViewById(R.id.seekbar);
        bar.setMax(99);
        if (overlook > 0) {
            bar.setProgress(overlook - 1);
            valueText.setText(String.valueOf(overlook));
        }
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueText.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        new AlertDialog.Builder(getDialogContext())
                .setTitle(R.string.alarm_as_ction_sensor)
                .setView(view)
                .setPositiveButton(R.string.confirms_, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        tv_trip_line_level.setText(String.valueOf(bar.getProgress() + 1));
                        line.Level = bar.getProgress() + 1;
                        dialog.dismiss();
                        sendTripWireConfig(null);
                    }
                })
                .show();
    }

    /**
     * Lets the user pick the alarm type from R.array.trip_wire_type. No dialog opens unless Type
     * is already positive, which initTripWireViews ensures by defaulting 0 to 1.
     */
    public void showAlarmTypeDialog() {
        if (multiChannelAlarm == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire() == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire().getPicFrame() == null) {
            return;
        }
        /**
         * 展示警报类型
         */
        MultiChannelAlarm.TripWirePicFrame picFrame = multiChannelAlarm.getValue().getTripWire().getPicFrame();
        if (picFrame.Type > 0) {
            final String[] types = getResources().getStringArray(R.array.trip_wire_type);
            // A one-element array is used so the click listener can update the selection from
            // inside the lambda. It starts at the current type's index.
            final int[] selected = {picFrame.Type - 1};
            // Cancel leaves Type untouched; only confirm stores the choice.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.wire_alarm_type)
                    .setSingleChoiceItems(types, picFrame.Type - 1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //1:拌线绊线 2：区域绊线 3：拌线区域异或联动
                            selected[0] = which;
                        }
                    })
                    .setNegativeButton(R.string.s_cancel, null)
                    .setPositiveButton(R.string.confirms_, (dialog1, which) -> {
                        // The list index maps back to a 1-based type. For example, picking the
                        // second entry (which = 1) stores Type 2, and drawByAlarmType then opens
                        // the area drawing screen.
                        picFrame.Type = (selected[0] + 1);
                        if (selected[0] < types.length) {
                            tv_alarm_type.setText(types[selected[0]]);
                        }
                        drawByAlarmType(picFrame, dialog1, which);
                    })
                    .show();
        }
    }

    /**
     * 根据警报选项配置跳转对应绘制页面
     */
    private void drawByAlarmType(MultiChannelAlarm.TripWirePicFrame picFrame, DialogInterface dialog1, int which) {
        // Types 1 and 2 open a drawing screen and send nothing here. Type 3 sends the config at
        // once. Any other value does nothing.
        if (picFrame.Type == 2) {//画面区域绘制
            AcDrawArea.start3(this, playNode);
        } else if (picFrame.Type == 1) {//画面拌线绘制
            AcDrawLines.startActivity(this, playNode);
        } else if (picFrame.Type == 3) {
            sendTripWireConfig(null);
        }
    }

    /**
     * Edits picFrame.Slip through a seek bar whose layout differs from the level dialogs.
     */
    public void showMoveDistanceDialog() {
        if (multiChannelAlarm == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire() == null) {
            return;
        }
        if (multiChannelAlarm.getValue().getTripWire().getPicFrame() == null) {
            return;
        }
        MultiChannelAlarm.TripWirePicFrame picFrame = multiChannelAlarm.getValue().getTripWire().getPicFrame();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_temperature, null);
        /**
         * 移动响应距离
         */
        int overlook = picFrame.Slip;
        final TextView valueText = view.findViewById(R.id.tv_value);
        final SeekBar bar = view.findViewById(R.id.seekbar);
        // A max of 2 gives three positions, so Slip = progress + 1 ranges from 1 to 3. For
        // example, Slip 3 puts the bar at 2.
        bar.setMax(2);
        // A Slip of 0 or below leaves the bar and the value text as inflated.
        if (overlook > 0) {
            bar.setProgress(overlook - 1);
            valueText.setText(String.valueOf(overlook));
        }
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueText.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Built on this activity rather than getDialogContext(), unlike the three level dialogs.
        // It has a cancel button that leaves Slip unchanged.
        new AlertDialog.Builder(this)
                .setTitle(R.string.move_distance)
                .setView(view)
                .setPositiveButton(R.string.confirms_, (dialog1, which) -> {
                    onMoveDistanceConfirmed(picFrame, bar, dialog1, which);
                })
                .setNegativeButton(R.string.s_cancel, null)
                .show();
    }

    private void onMoveDistanceConfirmed(MultiChannelAlarm.TripWirePicFrame picFrame, SeekBar bar, DialogInterface dialog1, int which) {
        dialog1.cancel();
        //响应距离
        int progress = bar.getProgress() + 1;
        // The bar reading is stored in the shared picFrame and shown before sending. For example,
        // progress 0 gives Slip 1.
        picFrame.Slip = progress;
        tv_move_distance.setText(String.valueOf(progress));
        sendTripWireConfig(null);
    }


    /**
     * Sends the current TripWire section to the device and reports success only through onSuccess.
     * Missing connParams or config make it return silently without showing the wait dialog.
     */
    private void sendTripWireConfig(Callbacks.SimpleCallback<Integer, Integer> onSuccess) {
        if (TextUtils.isEmpty(connParams)) {
            return;
        }
        if (multiChannelAlarm == null) {
            return;
        }
        // Runs on the UI thread before the worker starts, and is dismissed in the runOnUiThread
        // block once the device call returns.
        showWaitDialog();
        new Thread() {
            @Override
            public void run() {
                PlayerConfig playerConfig = application.getSdkClient();
                MultiChannelAlarm channelAlarmGet = new MultiChannelAlarm();
                // The operation and request type values are set as they stand. Only a TripWire
                // section is placed in the request's value.
                channelAlarmGet.setOperation(112);
                channelAlarmGet.setRequest_Type(1);
                MultiChannelAlarm.ValueBean valueBean = new MultiChannelAlarm.ValueBean();
                // The request holds the shared TripWire object itself, so it carries every edit
                // made on this screen so far, not just the last one.
                valueBean.setTripWire(multiChannelAlarm.getValue().getTripWire());
                channelAlarmGet.setValue(valueBean);
                // The request is serialized with Gson, while the response below is parsed with
                // fastjson.
                String inputJson = new com.google.gson.Gson().toJson(channelAlarmGet);
                // A blocking call to the device, which is why it runs off the UI thread.
                DevResponse devResponse = playerConfig.callCustomFunc(connParams, DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                // View changes have to go back to the main thread, so the dialog dismissal and the
                // result check are posted there.
                runOnUiThread(() -> {
                    dismissWaitDialog();
                    if (devResponse != null) {
                        // Success means a non-null response, a ret other than -1 and a parsed
                        // result of 1. Anything else only dismisses the wait dialog. Every caller
                        // in this class passes null, so no callback runs.
                        if (devResponse.ret != -1) {
                            HaiqoraChannelInfoRep channelInfoRep = JSON.parseObject(devResponse.responseJson, HaiqoraChannelInfoRep.class);
                            if (channelInfoRep != null && channelInfoRep.getResult() == 1) {
                                String channelInfo = "" + channelInfoRep.toString();
                                if (onSuccess != null) {
                                    onSuccess.onSuccess(1);
                                }
                            }
                        }
                    }
                });
                super.run();
            }
        }.start();
    }

    private void noop() {

    }

    /**
     * ButterKnife routes clicks on all listed ids here. For the switches, Android toggles the
     * checked state before the click is delivered, so isChecked() already reads the new state.
     */
    @OnClick({R.id.haiqora_toggle_TripWire, R.id.ll_alarm_time, R.id.ll_alarm_type, R.id.ll_trip_wire_line_level, R.id.ll_trip_wire_line_rule, R.id.ll_trip_wire_level, R.id.ll_trip_wire_area_level, R.id.ll_trip_wire_area_rule, R.id.sc_trip_line, R.id.sc_trip_area, R.id.toggle_alarm_light, R.id.toggle_alarm_sound})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Writes 1 or 0 to TripWire.Enable, sends it, and posts a SettingsStub event on the
            // default EventBus.
            case R.id.haiqora_toggle_TripWire:
                if (multiChannelAlarm != null) {
                    if (multiChannelAlarm.getValue().getTripWire() != null) {
                        multiChannelAlarm.getValue().getTripWire().setEnable(haiqora_toggle_TripWire.isChecked() ? 1 : 0);
                        sendTripWireConfig(null);
                        EventBus.getDefault().post(new SettingsStub());
                    }
                }
                break;
            // The level rows open their edit dialogs.
            case R.id.ll_trip_wire_line_level:
                showLineLevelDialog();
                break;
            // The rule rows open the line or area drawing screens, and only when a play node was
            // passed in.
            case R.id.ll_trip_wire_line_rule:
                if (playNode != null) {
                    AcDrawLines.startActivity(this, playNode);
                }
                break;
            case R.id.ll_trip_wire_level:
                showWireLevelDialog();
                break;
            case R.id.ll_trip_wire_area_level:
                showAreaLevelDialog();
                break;
            case R.id.ll_trip_wire_area_rule:
                if (playNode != null) {
                    AcDrawArea.start3(this, playNode);
                }
                break;
            // Writes 1 when on and 2 when off to Line.Enable. The line rows' visibility is handled
            // separately by the checked-change listener.
            case R.id.sc_trip_line:
                if (multiChannelAlarm != null) {
                    if (multiChannelAlarm.getValue().getTripWire() != null) {
                        if (multiChannelAlarm.getValue().getTripWire().getPicFrame() != null) {
                            if (multiChannelAlarm.getValue().getTripWire().getPicFrame().Line != null) {
                                //开启拌线
                                multiChannelAlarm.getValue().getTripWire().getPicFrame().Line.setEnable(sc_trip_line.isChecked() ? 1 : 2);
                                sendTripWireConfig(null);
                            }
                        }
                    }
                }
                break;
            // Same as the line case, writing 1 or 2 to Area.Enable.
            case R.id.sc_trip_area:
                if (multiChannelAlarm != null) {
                    if (multiChannelAlarm.getValue().getTripWire() != null) {
                        if (multiChannelAlarm.getValue().getTripWire().getPicFrame() != null) {
                            if (multiChannelAlarm.getValue().getTripWire().getPicFrame().Area != null) {
                                multiChannelAlarm.getValue().getTripWire().getPicFrame().Area.setEnable(sc_trip_area.isChecked() ? 1 : 2);
                                sendTripWireConfig(null);
                            }
                        }
                    }
                }
                break;
            // The light and sound switches write 1 when on and 2 when off, matching the states
            // read in initTripWireViews.
            case R.id.toggle_alarm_light:
                if (multiChannelAlarm != null) {
                    if (multiChannelAlarm.getValue().getTripWire() != null) {
                        multiChannelAlarm.getValue().getTripWire().setLight_state(toggle_alarm_light.isChecked() ? 1 : 2);
                        sendTripWireConfig(null);
                    }
                }
                break;
            case R.id.toggle_alarm_sound:
                if (multiChannelAlarm != null) {
                    if (multiChannelAlarm.getValue().getTripWire() != null) {
                        multiChannelAlarm.getValue().getTripWire().setSound_state(toggle_alarm_sound.isChecked() ? 1 : 2);
                        sendTripWireConfig(null);
                    }
                }
                break;
            case R.id.ll_alarm_type:
                showAlarmTypeDialog();
                break;
            // Records in a static field on AcHaiqoraMultiAlarmSettings that the border timer is
            // being edited, then opens the timer screen with the play node.
            case R.id.ll_alarm_time:
                if (playNode != null) {
                    AcHaiqoraMultiAlarmSettings.editTimerType = AcHaiqoraMultiAlarmSettings.EditTimerType.border;
                    AcAlarmTimer.start2(this, playNode);
                }
                break;
            default:
                break;
        }
    }
}
