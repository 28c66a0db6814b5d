/*
 * Checks the device information screen: the fields it fills from the camera, and a factory reset.
 * Cloud upload is switched on first, so the reset has a changed setting to undo. After the reset
 * closes the info screen, the hub is finished and reopened, and the upload switch must read off
 * again.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Device information: what the camera reports is shown; a factory reset brings a changed setting back to its default. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraAcDevInfoNewTest {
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
    public void infoShownAndFactoryResetRestoresDefaults() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.sw_cloud);
        // This wait ensures the camera holds the changed value before the reset, so the final
        // assert cannot pass merely because nothing was ever set.
        AppDriver.until("cloud upload on not sent", () -> HaiqoraDvrSetActivityTest.cloudUpload() == 1);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_dev_info);
        HaiqoraAcDevInfoNew info = AppDriver.follow(hub, HaiqoraAcDevInfoNew.class);
        assertEquals("IPC", SettingsDriver.awaitText(info, R.id.id__tv_ch1));
        assertEquals("C1", ((TextView) info.findViewById(R.id.id__tv_ch2)).getText().toString());
        // Only the start of the field is compared, so any text after the camera's id does not
        // matter.
        assertTrue(((TextView) info.findViewById(R.id.id__tv_ch8)).getText().toString().startsWith(SettingsDriver.UMID));

        AppDriver.tap(info.getWindow().getDecorView(), R.id.id__btn_resore);
        // Confirms the reset through the positive button of the confirmation dialog that the tap
        // just showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.id__positiveButton).performClick();
        AppDriver.until("the reset closes the screen", info::isFinishing);
        hub.finish();

        hub = SettingsDriver.reopenHub();
        // The idle gives the reopened hub time to load the switch from the camera before its state
        // is checked.
        AppDriver.idleFor(500);
        assertFalse("cloud upload is off again", hub.sw_cloud.isChecked());
    }
}
