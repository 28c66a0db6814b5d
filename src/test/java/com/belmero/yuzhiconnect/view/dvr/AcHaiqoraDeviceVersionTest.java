/*
 * Robolectric test of the camera firmware screen against a stub cloud started for each test. The
 * screen shows the current and offered versions, and the update button with its confirm dialog
 * starts the upgrade. The screen then asks the camera for progress until it reports success. A
 * second visit from the hub checks that the camera kept the new version.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.cloud.CloudServer;

/** Firmware upgrade: the offered firmware is installed with progress, and the screen then shows it as current. */
@RunWith(RobolectricTestRunner.class)
public class AcHaiqoraDeviceVersionTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void upgradeInstallsTheOfferedFirmware() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_update);
        AcHaiqoraDeviceVersion version = AppDriver.follow(hub, AcHaiqoraDeviceVersion.class);
        assertEquals("V1.0.0", SettingsDriver.awaitText(version, R.id.tv_current));
        assertEquals("V1.1.0", SettingsDriver.awaitText(version, R.id.tv_new));
        AppDriver.tap(version.getWindow().getDecorView(), R.id.id__update_version);
        // Confirms the upgrade in the dialog that the update button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.id__positiveButton).performClick();
        // the progress is asked once a second until the camera reports the upgrade done
        String done = version.getString(R.string.device_upgrade_success);
        AppDriver.untilOnClock("the upgrade never ends", () -> done.equals(title()));
        // Dismisses the success dialog, which ends the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.id__positiveButton).performClick();
        assertTrue("the upgrade ends the screen", version.isFinishing());

        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_update);
        version = AppDriver.follow(hub, AcHaiqoraDeviceVersion.class);
        assertEquals("V1.1.0", SettingsDriver.awaitText(version, R.id.tv_current));
        // With no newer firmware offered, the update button is hidden.
        assertEquals(View.GONE, version.findViewById(R.id.id__update_version).getVisibility());
    }

    private static String title() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.id__title);
        // Returns an empty string while the latest dialog has no title view, so the wait keeps
        // polling instead of failing.
        return title == null ? "" : title.getText().toString();
    }
}
