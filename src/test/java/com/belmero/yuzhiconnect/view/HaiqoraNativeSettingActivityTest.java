/*
 * Robolectric test of the settings screen reached from the Mine tab, run against a stub cloud
 * started for each test. openSettings and pickTime are the repeated steps. openSettings opens
 * settings and waits for the user data that the screen loads from the cloud into a static field.
 * pickTime sets one time row through its TimePickerDialog. The test flips the alarm bell switch
 * and proves it was kept on the phone, then saves a do-not-disturb window and checks it both in
 * the reloaded data and in the list row.
 */
package com.belmero.yuzhiconnect.view;

import static org.junit.Assert.assertEquals;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.account.AccountManager;

import com.NorteNo.Beans.RespUserData;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.main.HaiqoraMineFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.cloud.CloudServer;

/** Mine → settings: the alarm switches kept with the play settings, and a do-not-disturb window edited. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraNativeSettingActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static HaiqoraNativeSettingActivity openSettings(HaiqoraMainHomeActivity home) throws InterruptedException {
        // Cleared first, so the wait below sees data loaded by this opening, not what an earlier
        // opening left in the static field.
        HaiqoraNativeSettingActivity.userData = null;
        HaiqoraMineFragment mine = AppDriver.tab(home, 3, HaiqoraMineFragment.class);
        AppDriver.tap(mine.getView(), R.id.id__ll_settings);
        HaiqoraNativeSettingActivity settings = AppDriver.follow(home, HaiqoraNativeSettingActivity.class);
        AppDriver.until("the user data is not loaded", () -> HaiqoraNativeSettingActivity.userData != null);
        return settings;
    }

    static void pickTime(View editor, int row, int hour, int minute) {
        // Tapping the row opens the picker. updateTime sets the picker, and the positive button
        // applies the time to the row.
        AppDriver.tap(editor, row);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void switchesAreKeptAndADoNotDisturbWindowIsSavedAndReadBack() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "max@example.com", "secret12");
        HaiqoraNativeSettingActivity settings = openSettings(home);
        View root = settings.getWindow().getDecorView();

        // The alarm bell switch is a play setting: kept on the phone.
        boolean bell = AccountManager.alarmBell;
        ((CompoundButton) root.findViewById(R.id.id__sw_alarm_bell)).setChecked(!bell);
        // Putting the old value back in memory means the check after loadPlaySettings passes only
        // if the new value was read from the phone's saved settings.
        AccountManager.alarmBell = bell;
        AccountManager.loadPlaySettings(settings);
        assertEquals(!bell, AccountManager.alarmBell);

        AppDriver.tap(root, R.id.id__tv_msg_time);
        MsgTimeManagerActivity times = AppDriver.follow(settings, MsgTimeManagerActivity.class);
        AppDriver.rows(times.recyclerView).get(0).performClick();
        MsgTimeEditActivity edit = AppDriver.follow(times, MsgTimeEditActivity.class);
        View editor = edit.getWindow().getDecorView();
        // Switches the window on; the read-back below expects its state to be 1.
        AppDriver.tap(editor, R.id.sw_time);
        pickTime(editor, R.id.ll_start, 22, 30);
        pickTime(editor, R.id.ll_end, 6, 45);
        // Toggles days 6 and 0, so the saved window holds days 1 to 5.
        for (int day : new int[]{R.id.ck_week6, R.id.ck_week0}) { // weekdays only
            AppDriver.tap(editor, day);
        }
        AppDriver.tap(editor, R.id.btn_save);
        AppDriver.until("the editor does not close", edit::isFinishing);

        // Opened again, settings read the window back from the cloud, and the list shows it.
        HaiqoraNativeSettingActivity again = openSettings(home);
        RespUserData.MsgTime window = HaiqoraNativeSettingActivity.userData.msg_time_list.get(0);
        assertEquals(1, window.state);
        // Times are seconds since midnight: 22:30 is 22*3600 + 30*60 = 81000. The end, 06:45, is
        // kept as the last second of its minute: 6*3600 + 45*60 + 59 = 24359.
        assertEquals(22 * 3600 + 30 * 60, window.start);
        assertEquals(6 * 3600 + 45 * 60 + 59, window.end);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), window.weeks);
        AppDriver.tap(again.getWindow().getDecorView(), R.id.id__tv_msg_time);
        MsgTimeManagerActivity list = AppDriver.follow(again, MsgTimeManagerActivity.class);
        View row = AppDriver.rows(list.recyclerView).get(0);
        // The row shows start and end as hh:mm joined by ~, and the days by name, in order,
        // separated by commas.
        assertEquals("22:30~06:45", ((TextView) row.findViewById(R.id.tv_name_label)).getText().toString());
        assertEquals("Monday,Tuesday,Wednesday,Thursday,Friday", ((TextView) row.findViewById(R.id.tv_week)).getText().toString());
    }
}
