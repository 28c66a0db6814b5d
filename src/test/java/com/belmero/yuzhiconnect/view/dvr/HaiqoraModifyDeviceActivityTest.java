/*
 * Checks the connection parameters screen, which saves a name, a device password and a stream
 * choice with one button that closes the screen. The first test changes the name and password and
 * reads both back after reopening the hub. The second test puts the camera on the sub stream, then
 * saves only a new name on a later visit, and checks that the stream choice survives. The helpers
 * open the screen from the hub and save it, finishing the hub each time so that every read comes
 * from a fresh hub.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.cloud.CloudServer;

/** Connection parameters: a new name and device password saved on the cloud read back on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraModifyDeviceActivityTest {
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
    public void nameAndPasswordReadBack() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_param);
        HaiqoraModifyDeviceActivity params = AppDriver.follow(hub, HaiqoraModifyDeviceActivity.class);
        View root = params.getWindow().getDecorView();
        // "Porch" is the name the camera starts with, so a "Garage" read back can only come from
        // the save.
        assertEquals("Porch", params.haiqoraetDevName.getText().toString());
        AppDriver.type(root, R.id.id__et_dev_name, "Garage");
        AppDriver.type(root, R.id.id__et_pwd, "pw2");
        AppDriver.tap(root, R.id.id__bt_save);
        // Saving is awaited through the screen finishing, because this step has no dialog wait.
        AppDriver.until("saving closes the screen", params::isFinishing);
        hub.finish();

        hub = SettingsDriver.reopenHub();
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_param);
        params = AppDriver.follow(hub, HaiqoraModifyDeviceActivity.class);
        assertEquals("Garage", params.haiqoraetDevName.getText().toString());
        assertEquals("pw2", params.haiqoraetPwd.getText().toString());
    }

    /** Opens the hub's connection parameters of the camera. */
    private static HaiqoraModifyDeviceActivity openParams(HaiqoraDvrSetActivity hub) throws InterruptedException {
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_param);
        return AppDriver.follow(hub, HaiqoraModifyDeviceActivity.class);
    }

    /**
     * The hub is finished here as well, so callers must reopen it before opening the parameters
     * again.
     */
    private static void saveAndClose(HaiqoraModifyDeviceActivity params, HaiqoraDvrSetActivity hub)
            throws InterruptedException {
        AppDriver.tap(params.getWindow().getDecorView(), R.id.id__bt_save);
        AppDriver.until("saving closes the screen", params::isFinishing);
        hub.finish();
    }

    /** A camera put on the sub stream stays on it when a later visit saves only a new name. */
    @Test
    public void subStreamKeptWhenOnlyTheNameChanges() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        HaiqoraModifyDeviceActivity params = openParams(hub);
        AppDriver.tap(params.getWindow().getDecorView(), R.id.id__tv_stream);
        AppDriver.until("no stream dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The stream choice is made in the latest dialog's radio group: child 1 is the sub stream,
        // and it reads back as the s_subtype string.
        RadioGroup streams = dialog.findViewById(R.id.id__radio_group);
        streams.check(streams.getChildAt(1).getId());
        SettingsDriver.tapDialog(DialogInterface.BUTTON_POSITIVE);
        saveAndClose(params, hub);

        hub = SettingsDriver.reopenHub();
        params = openParams(hub);
        // The stream field already shows the sub stream when only the name is typed, which is the
        // case the last asserts guard.
        assertEquals(params.getString(R.string.s_subtype), params.haiqoratvStream.getText().toString());
        AppDriver.type(params.getWindow().getDecorView(), R.id.id__et_dev_name, "Garage");
        saveAndClose(params, hub);

        hub = SettingsDriver.reopenHub();
        params = openParams(hub);
        assertEquals("Garage", params.haiqoraetDevName.getText().toString());
        // Both values must hold together: the new name, and the stream choice from the earlier
        // visit.
        assertEquals(params.getString(R.string.s_subtype), params.haiqoratvStream.getText().toString());
    }
}
