/*
 * Tests the weekly recording plan, which is edited on a separate editor screen. The editor in turn
 * opens pickers for times, days and copy targets. Each picker is opened for a result, created by
 * hand from the captured intent, and its result is delivered back to the editor. Saving closes the
 * editor, and the plan is checked in the fake camera's PLAN setting, where week_sect holds one
 * entry per day index and each schedule gives times in seconds of the day. The first test also
 * reopens the plan to read back the slot, the motion flag and the stream mode.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import org.json.JSONObject;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** Weekly recording plan: a day's slot time, its motion flag and the main stream's mode saved read back. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraVideoPlanActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the plan screen to open the editor for a result; opens it. */
    private static HaiqoraEditVideoPlanActivity openEditor(HaiqoraVideoPlanActivity plan) throws Exception {
        // The plan must finish loading before the menu button can open the editor with it. The
        // editor is then built from the captured intent, because it is not started automatically.
        AppDriver.awaitDialogClosed("the plan is not loaded");
        AppDriver.tap(plan.getWindow().getDecorView(), R.id.id__menu_btn1);
        ShadowActivity.IntentForResult started = shadowOf(plan).getNextStartedActivityForResult();
        assertNotNull("no editor opened", started);
        return AppDriver.open(HaiqoraEditVideoPlanActivity.class, started.intent);
    }

    /**
     * The first row of the editor's list is the day's first slot, which every test edits. It is
     * looked up again after each change rather than kept.
     */
    private static View slot(Activity editor) {
        return AppDriver.rows(editor.findViewById(R.id.id__recycler)).get(0);
    }

    @Test
    public void editedSlotAndStreamModeReadBack() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_video_plan);
        HaiqoraVideoPlanActivity plan = AppDriver.follow(hub, HaiqoraVideoPlanActivity.class);
        HaiqoraEditVideoPlanActivity editor = openEditor(plan);
        // The day starts with one slot covering the whole day.
        assertEquals("00:00 - 23:59", ((TextView) slot(editor).findViewById(R.id.tv_plan_time)).getText().toString());

        slot(editor).findViewById(R.id.id__ll_time).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        HaiqoraSelectPlanTimeActivity times = AppDriver.open(HaiqoraSelectPlanTimeActivity.class, pick.intent);
        TimePicker start = times.findViewById(R.id.id__tp_start);
        start.setHour(8);
        start.setMinute(30);
        TimePicker end = times.findViewById(R.id.id__tp_end);
        end.setHour(17);
        end.setMinute(0);
        AppDriver.tap(times.getWindow().getDecorView(), R.id.id__menu_btn1);
        // The picker's result is handed to the editor by hand, as with each picker below.
        shadowOf(editor).receiveResult(pick.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        // Main-stream mode and the motion flag are set before the save, so they go out with the
        // new times.
        editor.findViewById(R.id.id__rb_manual_video_main).performClick();
        slot(editor).findViewById(R.id.id__cb_motion).performClick();
        AppDriver.tap(editor.getWindow().getDecorView(), R.id.id__menu_btn1);
        AppDriver.until("saving closes the editor", editor::isFinishing);
        JSONObject day0 = FakeCamera.of(SettingsDriver.UMID).setting(FakeCamera.PLAN).getJSONObject("plan")
                .getJSONArray("week_sect").getJSONObject(0).getJSONArray("schedule").getJSONObject(0);
        // 8:30 is 8 * 3600 + 30 * 60 = 30600 seconds, and 17:00 is 61200.
        assertEquals("times in seconds of the day", 8 * 3600 + 30 * 60, day0.getInt("start_time"));
        assertEquals(17 * 3600, day0.getInt("end_time"));
        plan.finish();

        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_video_plan);
        plan = AppDriver.follow(hub, HaiqoraVideoPlanActivity.class);
        editor = openEditor(plan);
        // After reopening, the editor formats the saved seconds back as 08:30 and 17:00.
        assertEquals("08:30 - 17:00", ((TextView) slot(editor).findViewById(R.id.tv_plan_time)).getText().toString());
        assertTrue(((CheckBox) slot(editor).findViewById(R.id.id__cb_motion)).isChecked());
        assertTrue(((RadioButton) editor.findViewById(R.id.id__rb_manual_video_main)).isChecked());
    }

    /**
     * Reads the start time of the first slot of the given day from the plan that the camera holds.
     */
    private static int startOf(int day) throws Exception {
        return FakeCamera.of(SettingsDriver.UMID).setting(FakeCamera.PLAN).getJSONObject("plan").getJSONArray("week_sect")
                .getJSONObject(day).getJSONArray("schedule").getJSONObject(0).getInt("start_time");
    }

    /** Days are indexes 0-6 of the week list both when one is picked and when a day is copied to others. */
    @Test
    public void pickedAndCopiedDaysAreAddressedByIndex() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_video_plan);
        // The editor is opened directly from the plan screen that follow returns; the plan is not
        // kept.
        HaiqoraEditVideoPlanActivity editor = openEditor(AppDriver.follow(hub, HaiqoraVideoPlanActivity.class));
        AppDriver.tap(editor.getWindow().getDecorView(), R.id.id__ll_week);
        // Row 2 of the week picker selects day index 2, as the shown name from the weeks array
        // confirms.
        SettingsDriver.pick(editor, HaiqoraSelectWeekActivity.class, 2);
        assertEquals(editor.getResources().getStringArray(R.array.weeks)[2],
                ((TextView) editor.findViewById(R.id.id__tv_week)).getText().toString());

        slot(editor).findViewById(R.id.id__ll_time).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        HaiqoraSelectPlanTimeActivity times = AppDriver.open(HaiqoraSelectPlanTimeActivity.class, pick.intent);
        ((TimePicker) times.findViewById(R.id.id__tp_start)).setHour(6);
        AppDriver.tap(times.getWindow().getDecorView(), R.id.id__menu_btn1);
        shadowOf(editor).receiveResult(pick.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());

        AppDriver.tap(editor.getWindow().getDecorView(), R.id.id__ll_copy);
        pick = shadowOf(editor).getNextStartedActivityForResult();
        HaiqoraSelectWeeksActivity weeks = AppDriver.open(HaiqoraSelectWeeksActivity.class, pick.intent);
        List<View> days = AppDriver.rows(weeks.findViewById(R.id.id__recycler));
        // Rows 4 and 5 of the copy picker are ticked, so the day being edited is copied to indexes
        // 4 and 5.
        days.get(4).findViewById(R.id.cb_select).performClick();
        days.get(5).findViewById(R.id.cb_select).performClick();
        AppDriver.tap(weeks.getWindow().getDecorView(), R.id.id__menu_btn1);
        shadowOf(editor).receiveResult(pick.intent, shadowOf(weeks).getResultCode(), shadowOf(weeks).getResultIntent());
        AppDriver.tap(editor.getWindow().getDecorView(), R.id.id__menu_btn1);
        AppDriver.until("saving closes the editor", editor::isFinishing);
        // Only the start hour was set, so days 2, 4 and 5 start at 6 * 3600 = 21600 seconds.
        assertEquals(6 * 3600, startOf(2));
        assertEquals(6 * 3600, startOf(4));
        assertEquals(6 * 3600, startOf(5));
        // Day 3 lies between the copied days and day 0 is the default day; both keep their start
        // of 0.
        assertEquals(0, startOf(3));
        assertEquals(0, startOf(0));
    }

    /** A day copied to another keeps its own schedule: a later edit of the first day leaves the copy as it was. */
    @Test
    public void copiedDayIsNotChangedByALaterEdit() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_video_plan);
        HaiqoraEditVideoPlanActivity editor = openEditor(AppDriver.follow(hub, HaiqoraVideoPlanActivity.class));
        // The copy to row 1 happens before the edit, so it must carry the old schedule rather than
        // a shared one.
        AppDriver.tap(editor.getWindow().getDecorView(), R.id.id__ll_copy);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        HaiqoraSelectWeeksActivity weeks = AppDriver.open(HaiqoraSelectWeeksActivity.class, pick.intent);
        AppDriver.rows(weeks.findViewById(R.id.id__recycler)).get(1).findViewById(R.id.cb_select).performClick();
        AppDriver.tap(weeks.getWindow().getDecorView(), R.id.id__menu_btn1);
        shadowOf(editor).receiveResult(pick.intent, shadowOf(weeks).getResultCode(), shadowOf(weeks).getResultIntent());

        slot(editor).findViewById(R.id.id__ll_time).performClick();
        pick = shadowOf(editor).getNextStartedActivityForResult();
        HaiqoraSelectPlanTimeActivity times = AppDriver.open(HaiqoraSelectPlanTimeActivity.class, pick.intent);
        ((TimePicker) times.findViewById(R.id.id__tp_start)).setHour(6);
        AppDriver.tap(times.getWindow().getDecorView(), R.id.id__menu_btn1);
        shadowOf(editor).receiveResult(pick.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
        AppDriver.tap(editor.getWindow().getDecorView(), R.id.id__menu_btn1);
        AppDriver.until("saving closes the editor", editor::isFinishing);
        // Day 0, which the editor shows when no day is picked, starts at 21600 seconds, while day
        // 1 still starts at 0.
        assertEquals(6 * 3600, startOf(0));
        assertEquals(0, startOf(1));
    }
}
