/*
 * Robolectric tests of the recording and SD card screen, opened from the settings hub against a
 * stub cloud started for each test. The first test changes the recording mode and switch, checking
 * each change against FakeCamera's storage settings as it is sent, then formats the card through
 * two confirm dialogs. On a second visit it expects the same total, a remaining space equal to
 * that total, and the new settings. The second test makes the camera unreachable and expects an
 * error toast with the screen left open.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONObject;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/**
 * Recording and SD card: event recording, recording off and a format with progress read back on the next visit; a
 * camera out of reach gets a message.
 */
@RunWith(RobolectricTestRunner.class)
public class AcRecordStorageManageTest {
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
    public void recordSettingsAndFormatReadBack() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_record_storage);
        AcRecordStorageManage storage = AppDriver.follow(hub, AcRecordStorageManage.class);
        View root = storage.getWindow().getDecorView();
        // Kept so the second visit can compare both the total and the remaining space with it.
        String total = SettingsDriver.awaitText(storage, R.id.tv_storage_volume_total);
        assertTrue(storage.ck_record_all_day.isChecked());
        assertTrue(storage.switch_record.isChecked());

        // The camera's live storage settings object, polled below as the app sends each change.
        JSONObject kept = FakeCamera.of(SettingsDriver.UMID).setting(FakeCamera.STORAGE);
        AppDriver.tap(root, R.id.ck_record_event);
        AppDriver.until("event recording not sent", () -> kept.optInt("Storage_Type") == 1);
        AppDriver.tap(root, R.id.switch_record);
        AppDriver.until("recording off not sent", () -> kept.optInt("Enable") == 0);
        AppDriver.tap(root, R.id.btn_format);
        SettingsDriver.tapDialog(DialogInterface.BUTTON_POSITIVE);
        // the progress is asked once a second
        // the confirmation is an AlertDialog too: wait for one that is showing
        AppDriver.untilOnClock("no formatted dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        SettingsDriver.tapDialog(DialogInterface.BUTTON_POSITIVE); // "formatted"
        // Confirming the formatted dialog ends the screen.
        assertTrue(storage.isFinishing());

        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_record_storage);
        storage = AppDriver.follow(hub, AcRecordStorageManage.class);
        assertEquals(total, SettingsDriver.awaitText(storage, R.id.tv_storage_volume_total));
        assertEquals("the formatted card is empty", total, storage.tv_storage_volume_remain.getText().toString());
        assertTrue(storage.ck_record_event.isChecked());
        assertFalse(storage.ck_record_all_day.isChecked());
        assertFalse(storage.switch_record.isChecked());
    }

    @Test
    public void anUnreachableCameraShowsAMessageAndTheScreenStaysOpen() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        // Set after the hub has opened, so only the storage screen's request meets the unreachable
        // camera.
        FakeCamera.of(SettingsDriver.UMID).reachable = false;
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_record_storage);
        AcRecordStorageManage storage = AppDriver.follow(hub, AcRecordStorageManage.class);
        AppDriver.awaitToast(storage.getString(R.string.s_net_error));
        assertFalse(storage.isFinishing());
    }
}
