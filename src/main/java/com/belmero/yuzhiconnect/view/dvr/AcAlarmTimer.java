/*
 * Edits one alarm type's weekly schedule inside the configuration that AcHaiqoraMultiAlarmSettings
 * holds in static fields. initData finds that type's block through currentAlarm, maps each day row
 * to its TimePlan with planOfDay, and wires the switch and the slot list of each row. Switch
 * changes and time picks change those TimePlan objects in place, so nothing is copied.
 * setDeviceAlarm then serialises the whole shared configuration and sends it to the device on a
 * worker thread. The static fields must be set before this screen starts.
 */
package com.belmero.yuzhiconnect.view.dvr;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.MultiChannelAlarm;
import com.Player.Core.CoustomFun.Entity.DevResponse;
import com.alibaba.fastjson.JSON;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.TimeSecLayout;
import com.belmero.yuzhiconnect.view.HaiqoraWithBackActivity;
import com.belmero.yuzhiconnect.webbean.HaiqoraChannelInfoRep;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.model2.ToastUtil;
import app.player.PlayerConfig;
import app.util.DeviceRequest;

/**
 * Weekly alarm schedule of one alarm type of the device: one row per day with an enable switch
 * and its time slots. The alarm type and the configuration being edited are the ones
 * {@link AcHaiqoraMultiAlarmSettings} holds (editTimerType, alarmConfig); saving writes the whole
 * configuration back to the device.
 */
public class AcAlarmTimer extends HaiqoraWithBackActivity {
    /**
     * Request code used by start2; the caller's onActivityResult matches on it.
     */
    private static final int REQUEST_TIMER = 120;
    /**
     * Slots are counted in seconds from midnight, so the last second of a day is 86399.
     */
    private static final int DAY_SECONDS = 24 * 60 * 60;

    /**
     * Filled outside this class. initData walks llTimeContents.length rows and indexes scEnables
     * and the seven week ids with the same index, so both arrays need that many entries, and no
     * more than seven.
     */
    public TimeSecLayout[] llTimeContents;
    public SwitchCompat[] scEnables;

    private HaiqoraPlayNode node;
    /**
     * The same array that the shared configuration holds, so edits here change what setDeviceAlarm
     * sends.
     */
    private MultiChannelAlarm.TimePlan[] timePlans;

    /** Opens the schedule of the alarm type set in AcHaiqoraMultiAlarmSettings.editTimerType. */
    public static void start(Activity activity, HaiqoraPlayNode node) {
        Intent intent = new Intent(activity, AcAlarmTimer.class);
        intent.putExtra("node", node);
        activity.startActivity(intent);
    }

    /** Same as start, but the caller gets RESULT_OK back once the schedule was saved. */
    public static void start2(Activity activity, HaiqoraPlayNode node) {
        Intent intent = new Intent(activity, AcAlarmTimer.class);
        intent.putExtra("node", node);
        activity.startActivityForResult(intent, REQUEST_TIMER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_ac_alarm_timer;
    }

    @Override
    public void initData() {
        super.initData();
        node = (HaiqoraPlayNode) getIntent().getSerializableExtra("node");
        MultiChannelAlarm.BaseEnable alarm = currentAlarm();
        // Without a type, a configuration or a time plan there is nothing to edit, so the screen
        // shows the failure toast and closes.
        if (alarm == null || alarm.getTimer() == null || alarm.getTimer().getTimePlan() == null) {
            ToastUtil.show(this, R.string.modify_s_failed);
            finish();
            return;
        }
        timePlans = alarm.getTimer().getTimePlan();
        String[] weeks = getResources().getStringArray(R.array.weeks);
        int[] weekIds = {R.id.tv_week0, R.id.tv_week1, R.id.tv_week2, R.id.tv_week3, R.id.tv_week4,
                R.id.tv_week5, R.id.tv_week6};
        for (int i = 0; i < llTimeContents.length; i++) {
            // If R.array.weeks has fewer names than rows, the extra rows keep the label from the
            // layout.
            if (i < weeks.length) {
                ((TextView) findViewById(weekIds[i])).setText(weeks[i]);
            }
            MultiChannelAlarm.TimePlan plan = planOfDay(i);
            llTimeContents[i].setContext(this);
            // A day counts as on only when its plan exists and Enable is 1.
            scEnables[i].setChecked(plan != null && plan.getEnable() == 1);
            // A day with no plan is disabled, and its row gets no listener and no slots.
            scEnables[i].setEnabled(plan != null);
            if (plan != null) {
                final int day = i;
                // day is copied into a final local so each row's listener keeps its own index.
                llTimeContents[i].setSelectTimeSecListener(new TimeSecLayout.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(MultiChannelAlarm.TimeSlot timeSlot, int index) {
                        pickSlot(day, timeSlot);
                    }

                    @Override
                    public void onAddRequested() {
                        pickSlot(day, null);
                    }
                });
                llTimeContents[i].setTimes(plan);
            }
        }
    }

    /** The configuration block of the alarm type being edited. */
    private MultiChannelAlarm.BaseEnable currentAlarm() {
        // Both values are static and come from the settings screen; a null in either gives null,
        // and initData treats that as failure.
        MultiChannelAlarm config = AcHaiqoraMultiAlarmSettings.alarmConfig;
        AcHaiqoraMultiAlarmSettings.EditTimerType type = AcHaiqoraMultiAlarmSettings.editTimerType;
        if (config == null || config.getValue() == null || type == null) {
            return null;
        }
        MultiChannelAlarm.ValueBean value = config.getValue();
        // Each edit type reads its own block from the configuration value; a type not listed here
        // falls to default and gives null.
        switch (type) {
            case motion:
                return value.getMotion();
            case human_motion:
                return value.getHuman();
            case video_hide:
                return value.getVideoBlind();
            case helmet:
                return value.getHelmet();
            case espark:
                return value.getEspark();
            case ebike:
                return value.getEbike();
            case border:
                return value.getTripWire();
            case tripwire:
                return value.getLine_intr();
            case area:
                return value.getZone_intr();
            case temperature:
                return value.getTemperature();
            default:
                return null;
        }
    }

    /** Plan of day index i (the order of R.array.weeks), matched by its Week value. */
    private MultiChannelAlarm.TimePlan planOfDay(int day) {
        // Plans are matched first by their Week value, so the order of the array does not matter
        // when Week is set.
        for (MultiChannelAlarm.TimePlan plan : timePlans) {
            if (plan != null && plan.getWeek() == day) {
                return plan;
            }
        }
        // If no plan has that Week, the plan at the same position is used; with 7 plans and none
        // marked 3, day 3 gets timePlans[3], while day 8 in a 7-plan array gets null.
        return day < timePlans.length ? timePlans[day] : null;
    }

    /**
     * Called with the switch that changed; the switch is matched by identity to find the day.
     */
    public void setEnable(SwitchCompat view) {
        for (int i = 0; i < scEnables.length; i++) {
            if (scEnables[i] == view) {
                MultiChannelAlarm.TimePlan plan = planOfDay(i);
                if (plan == null) {
                    return;
                }
                // Turning a day off keeps its slots and only sets Enable to 0, so turning it on
                // again restores them.
                plan.setEnable(view.isChecked() ? 1 : 0);
                // Turning on a day that has no slots gives it one slot covering the whole day, 0
                // to 86399, so an enabled day is never empty.
                if (view.isChecked() && (plan.getTime() == null || plan.getTime().isEmpty())) {
                    ArrayList<MultiChannelAlarm.TimeSlot> slots = new ArrayList<>();
                    slots.add(new MultiChannelAlarm.TimeSlot(0, DAY_SECONDS - 1));
                    plan.setTime(slots);
                }
                // The row is redrawn from the plan, so the layout always shows the data that will
                // be sent.
                llTimeContents[i].setTimes(plan);
                return;
            }
        }
    }

    /** Asks for a start and an end time; edits the slot, or adds a new one when slot is null. */
    private void pickSlot(final int day, final MultiChannelAlarm.TimeSlot slot) {
        // A new slot starts with the pickers at 00:00 and 23:59.
        int start = slot != null ? slot.getStart() : 0;
        // 86399 / 3600 = 23 hours and 86399 % 3600 / 60 = 59 minutes, which is how the end picker
        // opens at 23:59.
        final int end = slot != null ? slot.getEnd() : DAY_SECONDS - 1;
        // The end picker opens only after a start time is set; cancelling either dialog leaves the
        // plan unchanged.
        new TimePickerDialog(this, (view, startHour, startMinute) ->
                new TimePickerDialog(this, (view2, endHour, endMinute) -> {
                    int startSec = startHour * 3600 + startMinute * 60;
                    // The 59 extra seconds make the end cover its whole minute. For example, 08:30
                    // to 17:45 gives 30600 to 63959.
                    int endSec = endHour * 3600 + endMinute * 60 + 59;
                    // An end earlier than the start is rejected, e.g. 10:00 to 09:00 gives 36000
                    // against 32459. An end in the same minute as the start still passes, because
                    // of the added 59 seconds.
                    if (endSec <= startSec) {
                        ToastUtil.show(this, R.string.modify_s_failed);
                        return;
                    }
                    // Looked up again when the dialog returns; the same plan object comes back,
                    // because timePlans does not change.
                    MultiChannelAlarm.TimePlan plan = planOfDay(day);
                    if (slot != null) {
                        slot.setStart(startSec);
                        slot.setEnd(endSec);
                    } else {
                        // A plan with no slot list gets an empty one before the first slot is
                        // added.
                        if (plan.getTime() == null) {
                            plan.setTime(new ArrayList<>());
                        }
                        plan.getTime().add(new MultiChannelAlarm.TimeSlot(startSec, endSec));
                    }
                    llTimeContents[day].setTimes(plan);
                }, end / 3600, end % 3600 / 60, true).show(),
                start / 3600, start % 3600 / 60, true).show();
    }

    public void setDeviceAlarm() {
        // This is the whole shared configuration, not just the edited type, so every alarm block
        // is written back together.
        final MultiChannelAlarm config = AcHaiqoraMultiAlarmSettings.alarmConfig;
        if (config == null || node == null) {
            return;
        }
        // The device call blocks, so it runs on a new thread while the loading indicator shows.
        showLoading();
        new Thread() {
            @Override
            public void run() {
                PlayerConfig player = ((HaiqoraApplication) getApplicationContext()).getSdkClient();
                // Request type 1 is set on the shared object just before it is serialised, so it
                // stays set after this call too.
                config.setRequest_Type(1);
                String inputJson = new Gson().toJson(config);
                DevResponse rep = player.callCustomFunc(node.getConnParams(), DeviceRequest.CUSTOM_FUNC, inputJson.getBytes());
                boolean ok = false;
                // The save succeeds only when a reply exists, ret is not -1, and the parsed Result
                // is 1; anything else, including a reply that does not parse, counts as failure.
                if (rep != null && rep.ret != -1) {
                    HaiqoraChannelInfoRep result = JSON.parseObject(rep.responseJson, HaiqoraChannelInfoRep.class);
                    ok = result != null && result.getResult() == 1;
                }
                final boolean saved = ok;
                // The outcome is posted back to the UI thread for the toast and for finish.
                runOnUiThread(() -> {
                    dismissLoading();
                    if (saved) {
                        ToastUtil.show(AcAlarmTimer.this, R.string.modify_s_success);
                        // RESULT_OK reaches only callers that used start2; with start it has no
                        // receiver.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.show(AcAlarmTimer.this, R.string.modify_s_failed);
                    }
                });
            }
        }.start();
    }
}
