/*
 * Tests the camera settings hub. The first test renames the camera, turns cloud upload on and
 * sends a reboot, then reopens the hub to read those values back and deletes the device. The
 * second test rewrites the abilities the camera reports and checks which rows the reopened hub
 * shows and which alarm screen it opens. Camera-side effects are read through FakeCamera settings
 * keyed by number, and cloudUpload() is shared with the device information test.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** The settings hub of a camera: rename, cloud upload, reboot and delete. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraDvrSetActivityTest {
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
    public void renameCloudUploadRebootAndDelete() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        View root = hub.getWindow().getDecorView();
        // Upload starts off, so the true value asserted after reopening can only come from this
        // tap.
        assertFalse(hub.sw_cloud.isChecked());
        AppDriver.tap(root, R.id.sw_cloud);
        AppDriver.until("cloud upload on not sent", () -> cloudUpload() == 1);

        AppDriver.tap(root, R.id.id__ll_modify_name);
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The new name is typed into the rename dialog's input field and confirmed with its
        // positive action. The label is then polled until it shows the name.
        rename.getInputEditText().setText("Front door");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        android.widget.TextView name = hub.tv_channel_name;
        AppDriver.until("not renamed", () -> "Front door".contentEquals(name.getText()));

        AppDriver.tap(root, R.id.id__btn_reboot);
        ShadowDialog.getLatestDialog().findViewById(R.id.id__positiveButton).performClick();
        // The reboot is seen as setting 11 with Child set to 1. The null check guards the time
        // before the command arrives.
        AppDriver.until("no reboot sent", () -> FakeCamera.of(SettingsDriver.UMID).setting(11) != null
                && FakeCamera.of(SettingsDriver.UMID).setting(11).optInt("Child") == 1);
        hub.finish();

        // Opened again from the device list, the hub reads back the name and the upload switch.
        hub = SettingsDriver.reopenHub();
        assertEquals("Front door", hub.tv_channel_name.getText().toString());
        // The upload switch is polled because it loads after the hub opens; the message describes
        // a failure.
        AppDriver.until("the upload switch reads off", hub.sw_cloud::isChecked);

        AppDriver.tap(hub.getWindow().getDecorView(), R.id.btn_delete);
        SettingsDriver.tapDialog(DialogInterface.BUTTON_POSITIVE);
        AppDriver.expectOpened(hub, HaiqoraMainHomeActivity.class);
        // The delete must both return to the home screen and leave the account with no devices on
        // the cloud stub.
        assertTrue(server.devicesOf(SettingsDriver.ACCOUNT).isEmpty());
    }

    /** The camera's cloud upload switch (op 119): 1 on, 2 off, 0 never set. */
    static int cloudUpload() {
        // The setting is null until the switch has been sent once, which this helper reports as 0.
        JSONObject cloud = FakeCamera.of(SettingsDriver.UMID).setting(119);
        return cloud == null ? 0 : cloud.optInt("enable");
    }

    /** The abilities the camera reports (109) decide which rows the hub shows and which alarm screen it opens. */
    @Test
    public void abilitiesDecideTheRows() throws Exception {
        // The test edits the object returned by setting() and then reopens the hub. It relies on
        // the camera reporting this same object, and the second block reuses it the same way.
        JSONObject abilities = SettingsDriver.signIn(server).setting(FakeCamera.ABILITIES);
        abilities.put("Enable_Storage", 0).put("Picture_Ctrl", 0).put("EConfigPic", 1).put("Cloud_Storage", 0)
                .put("Enable_Milti_Alarm", 0);
        HaiqoraDvrSetActivity hub = SettingsDriver.reopenHub();
        assertEquals(View.GONE, hub.id__ll_record_storage.getVisibility());
        assertEquals(View.GONE, hub.haiqora_dev_basic_settings.getVisibility());
        assertEquals(View.VISIBLE, hub.id__ll_video_adjustment.getVisibility());
        assertEquals(View.GONE, hub.id__ll_cloud.getVisibility());
        // isShown is false for a view inside a GONE parent, which confirms that the switch hides
        // with its row.
        assertFalse("the upload switch hides with its row", hub.sw_cloud.isShown());
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_common_alarm);
        AppDriver.expectOpened(hub, HaiqoraAcAlertSettings.class);
        hub.finish();

        // Each flag is flipped from the first block, so each row's visibility and the alarm screen
        // choice flip with it.
        abilities.put("Enable_Storage", 1).put("Picture_Ctrl", 1).put("EConfigPic", 0).put("Cloud_Storage", 1)
                .put("Enable_Milti_Alarm", 1);
        hub = SettingsDriver.reopenHub();
        assertEquals(View.VISIBLE, hub.id__ll_record_storage.getVisibility());
        assertEquals(View.VISIBLE, hub.haiqora_dev_basic_settings.getVisibility());
        assertEquals(View.GONE, hub.id__ll_video_adjustment.getVisibility());
        assertEquals(View.VISIBLE, hub.id__ll_cloud.getVisibility());
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_common_alarm);
        AppDriver.expectOpened(hub, AcHaiqoraMultiAlarmSettings.class);
    }
}
