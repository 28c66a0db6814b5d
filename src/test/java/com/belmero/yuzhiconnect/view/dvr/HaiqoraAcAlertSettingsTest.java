/*
 * Checks the basic alarm screen that the hub opens when the camera reports no multi-alarm ability.
 * The test flips the cover and loss alarm switches and waits until each one reaches the fake
 * camera. It picks a sensitivity through a separate list screen that returns a result, and sends
 * motion detection together with that level. It then opens the screen again from the same hub and
 * reads every value back. Camera state is asserted through the fake camera's settings and fields
 * rather than through the cloud.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** Basic alarm of a camera without multi-alarm: cover and loss alarms, motion detection and its sensitivity read back. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraAcAlertSettingsTest {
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
     * No loading dialog is awaited here. Instead the sensor text is awaited, because it is filled
     * only after the settings arrive, so the asserts that follow see loaded values.
     */
    private static HaiqoraAcAlertSettings open(HaiqoraDvrSetActivity hub) throws Exception {
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_common_alarm);
        HaiqoraAcAlertSettings alarm = AppDriver.follow(hub, HaiqoraAcAlertSettings.class);
        SettingsDriver.awaitText(alarm, R.id.id__tv_sensor);
        return alarm;
    }

    @Test
    public void alarmSwitchesAndSensitivityReadBack() throws Exception {
        FakeCamera camera = SettingsDriver.signIn(server);
        // The ability flag is changed before the hub is reopened, so the hub reads it and opens
        // the basic screen rather than the multi-alarm one.
        camera.setting(FakeCamera.ABILITIES).put("Enable_Milti_Alarm", 0);
        HaiqoraDvrSetActivity hub = SettingsDriver.reopenHub();
        HaiqoraAcAlertSettings alarm = open(hub);
        View root = alarm.getWindow().getDecorView();
        // the camera starts at a sensitivity the screen shows (level 3 of 1-6)
        assertEquals(alarm.sensorTypes[2], alarm.sensorText.getText().toString());
        assertFalse(alarm.actionSwitch.isChecked());

        AppDriver.tap(root, R.id.id__toggle_video_hide_switch);
        // The null check comes first because the setting does not exist until the switch has been
        // sent once.
        AppDriver.until("cover alarm on not sent", () -> camera.setting(107) != null
                && camera.setting(107).optInt("enable") == 1);
        AppDriver.tap(root, R.id.id__toggle_video_lose_switch);
        AppDriver.until("loss alarm on not sent", () -> camera.setting(108) != null
                && camera.setting(108).optInt("enable") == 1);
        AppDriver.tap(root, R.id.id__rl_sensor_level);
        // The tap only starts the list for a result, so the test opens it with the captured intent
        // and hands its result back to the alarm screen by hand.
        ShadowActivity.IntentForResult pick = shadowOf(alarm).getNextStartedActivityForResult();
        assertNotNull("no sensitivity list opened", pick);
        HaiqoraAcAlarmMotionDetect levels = AppDriver.open(HaiqoraAcAlarmMotionDetect.class, pick.intent);
        ListView list = levels.findViewById(R.id.id__list);
        // Row indexes start at 0 and levels at 1: row 3 becomes level 4, and it reads back as
        // sensorTypes[3].
        list.performItemClick(null, 3, 3);
        shadowOf(alarm).receiveResult(pick.intent, shadowOf(levels).getResultCode(), shadowOf(levels).getResultIntent());
        AppDriver.tap(root, R.id.id__toggle_action_switch);
        // The level picked earlier is sent only with the motion switch, which is why one wait
        // checks both values.
        AppDriver.until("motion detection not sent", () -> camera.motionEnable == 1 && camera.motionLevel == 4);
        alarm.finish();

        alarm = open(hub);
        assertEquals(alarm.sensorTypes[3], alarm.sensorText.getText().toString());
        assertTrue(alarm.actionSwitch.isChecked());
        // Waiting rather than asserting at once allows for the switches to load after the sensor
        // text does.
        AppDriver.until("the cover alarm reads off",
                ((Checkable) alarm.findViewById(R.id.id__toggle_video_hide_switch))::isChecked);
        AppDriver.until("the loss alarm reads off",
                ((Checkable) alarm.findViewById(R.id.id__toggle_video_lose_switch))::isChecked);
    }
}
