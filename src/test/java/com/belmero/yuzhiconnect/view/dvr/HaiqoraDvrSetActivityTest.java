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
        assertFalse(hub.sw_cloud.isChecked());
        AppDriver.tap(root, R.id.sw_cloud);
        AppDriver.idleFor(300);

        AppDriver.tap(root, R.id.id__ll_modify_name);
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        rename.getInputEditText().setText("Front door");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        AppDriver.idleFor(500);

        AppDriver.tap(root, R.id.id__btn_reboot);
        ShadowDialog.getLatestDialog().findViewById(R.id.id__positiveButton).performClick();
        AppDriver.idleFor(300);
        assertEquals(1, FakeCamera.of(SettingsDriver.UMID).setting(11).optInt("Child"));
        hub.finish();

        // Opened again from the device list, the hub reads back the name and the upload switch.
        hub = SettingsDriver.reopenHub();
        assertEquals("Front door", hub.tv_channel_name.getText().toString());
        assertTrue(hub.sw_cloud.isChecked());

        AppDriver.tap(hub.getWindow().getDecorView(), R.id.btn_delete);
        SettingsDriver.tapDialog(DialogInterface.BUTTON_POSITIVE);
        AppDriver.expectOpened(hub, HaiqoraMainHomeActivity.class);
        assertTrue(server.devicesOf(SettingsDriver.ACCOUNT).isEmpty());
    }
}
