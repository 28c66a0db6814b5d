/*
 * Drives the call-reminder screen end to end against a cloud stub that each test starts fresh and
 * stops afterwards. The test goes from the hub to the multi-alarm screen and then to the reminder.
 * It turns the switch on, picks a value in each bottom sheet and checks that the call log opens.
 * It then finishes the reminder and opens it again from the same alarm screen, so the values it
 * asserts can only come from what was saved. Each saving step waits for the loading dialog to
 * close before the next tap.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.dvr.call.CallRecordActivity;
import com.belmero.yuzhiconnect.view.dvr.call.CallReminderSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.cloud.CloudServer;

/** Phone-call reminder: call notify on, repeat count and interval saved on the cloud read back; the call log opens. */
@RunWith(RobolectricTestRunner.class)
public class CallReminderSettingsActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Taps the call row of the given alarm screen and waits for the reminder's loading dialog, so
     * callers can read its widgets at once. It is called twice on the same alarm screen: once to
     * edit and once to read back.
     */
    private static CallReminderSettingsActivity open(Activity alarms) throws Exception {
        AppDriver.tap(alarms.getWindow().getDecorView(), R.id.llCallPush);
        CallReminderSettingsActivity reminder = AppDriver.follow(alarms, CallReminderSettingsActivity.class);
        AppDriver.awaitDialogClosed("the reminder is not loaded");
        return reminder;
    }

    /** Picks a row of the bottom sheet list the screen shows; waits for the cloud to take it. */
    private static void pickInSheet(int row) throws Exception {
        // The list is read from the latest dialog, so this must run right after the tap that shows
        // the sheet. Both position and id are passed as the row index.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_channels);
        list.performItemClick(null, row, row);
        AppDriver.awaitDialogClosed("the choice is not saved"); // the sheet closes once the cloud has it
    }

    @Test
    public void reminderSettingsReadBack() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_common_alarm);
        AcHaiqoraMultiAlarmSettings alarms = AppDriver.follow(hub, AcHaiqoraMultiAlarmSettings.class);
        AppDriver.awaitDialogClosed("the alarms are not loaded");
        CallReminderSettingsActivity reminder = open(alarms);
        View root = reminder.getWindow().getDecorView();
        assertFalse(reminder.sw_call_notify.isChecked());
        AppDriver.tap(root, R.id.sw_call_notify);
        // A fixed 800 ms idle lets the switch change go out before the interval sheet opens, since
        // this step has no dialog wait.
        AppDriver.idleFor(800);
        AppDriver.tap(root, R.id.ll_notification_interval);
        // Row 5 of the interval sheet reads back as "5", but row 1 of the repeat sheet reads back
        // as "2", as the asserts at the end show.
        pickInSheet(5);
        AppDriver.tap(root, R.id.ll_notification_renumber);
        pickInSheet(1);
        AppDriver.tap(root, R.id.ll_call_records);
        AppDriver.expectOpened(reminder, CallRecordActivity.class);
        // Finishing the reminder leaves the alarm screen in front, ready for the second open() to
        // tap from.
        reminder.finish();

        reminder = open(alarms);
        assertTrue(reminder.sw_call_notify.isChecked());
        assertEquals("5", reminder.tv_interval.getText().toString());
        assertEquals("2", reminder.tv_renumber.getText().toString());
    }
}
