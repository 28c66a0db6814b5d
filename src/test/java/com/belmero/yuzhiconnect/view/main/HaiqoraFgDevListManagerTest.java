/*
 * Checks the devices tab against the cloud stub: one row per camera with its online state and
 * alarm thumbnails, the banner, pull to refresh, each row button's target screen, and delete
 * through the row menu. A second test flips a camera's online flag on the server and advances the
 * main looper by the poll interval, so only that row's label changes. The static helpers jpeg, row
 * and text are shared; the messages tab test also uses jpeg for alarm pictures. Rows are always
 * looked up again by name, because refreshes can rebind or replace row views.
 */
package com.belmero.yuzhiconnect.view.main;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.MessageDetailActivity;
import com.belmero.yuzhiconnect.view.cloud.HaiqoraPayYunServiceActivity;
import com.belmero.yuzhiconnect.view.dvr.HaiqoraDvrSetActivity;
import com.belmero.yuzhiconnect.view.dvr.share.ShareDevicePermissionSettings;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayActivity;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayBackActivity;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/** Home tab 0: the account's devices with their online state, alarm thumbnails, banner and row actions. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraFgDevListManagerTest {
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
     * A tiny 8 by 8 JPEG that still decodes, used wherever the stub needs a picture.
     */
    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The list row of the device with this name, or null (the banner row comes first and has no name). */
    static View row(HaiqoraFgDevListManager devices, String name) {
        // Rows without tv_name, such as the banner, fail the null check and are skipped.
        for (View r : AppDriver.rows(devices.mRecyclerView)) {
            TextView t = r.findViewById(R.id.tv_name);
            if (t != null && name.equals(t.getText().toString())) {
                return r;
            }
        }
        return null;
    }

    /** Taps a row's button and checks the screen it opens. */
    static void tapOpens(HaiqoraMainHomeActivity home, View row, int button, Class<? extends Activity> screen)
            throws InterruptedException {
        row.findViewById(button).performClick();
        AppDriver.expectOpened(home, screen);
    }

    @Test
    public void listShowsDevicesAndOpensEachAction() throws Exception {
        // A banner for language en; the list's banner adapter must hold it as its only page.
        server.addBannerImage("en", jpeg());
        server.reportAlarm("UMID000042", 0, 1, jpeg());
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "erin@example.com", "secret12", "Garden", "UMID000042");
        HaiqoraFgDevListManager devices = AppDriver.tab(home, 0, HaiqoraFgDevListManager.class);
        AppDriver.until("the device list shows no row", () -> row(devices, "Garden") != null);
        // The first thumbnail slot's text fills in once the reported alarm has loaded.
        AppDriver.until("no alarm thumbnail", () -> !text(row(devices, "Garden"), R.id.item_m_tv1).isEmpty());
        assertEquals(home.getString(R.string.online), text(row(devices, "Garden"), R.id.iv_online_state));
        assertEquals("the server's banner image", 1, devices.bannerAdapter.getCount());

        // Pull to refresh fetches the list again, with the alarm that came in since.
        server.reportAlarm("UMID000042", 0, 1, jpeg());
        devices.onRefresh();
        // The alarm reported after the first load fills the second slot.
        AppDriver.until("the new alarm is not shown", () -> !text(row(devices, "Garden"), R.id.item_m_tv2).isEmpty());

        // The same row view serves every tap; each tapOpens waits until its target screen opens.
        View garden = row(devices, "Garden");
        tapOpens(home, garden, R.id.play_iv, HaiqoraPlayActivity.class);
        tapOpens(home, garden, R.id.ll_playback, HaiqoraPlayBackActivity.class);
        tapOpens(home, garden, R.id.ll_settings, HaiqoraDvrSetActivity.class);
        tapOpens(home, garden, R.id.ll_shared, ShareDevicePermissionSettings.class);
        tapOpens(home, garden, R.id.ll_cloud_service, HaiqoraPayYunServiceActivity.class);
        tapOpens(home, garden, R.id.item_m_img1, MessageDetailActivity.class);

        // Delete: the row's menu, Delete, then OK on the confirmation.
        garden.findViewById(R.id.iv_alarm_state).performClick();
        // Idles so the menu dialog is showing before it is searched, and again for the
        // confirmation after it.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.until("the device is still listed", () -> row(devices, "Garden") == null);
        // The server no longer lists the camera for this account.
        assertTrue(server.devicesOf("erin@example.com").isEmpty());
    }

    @Test
    public void polledOnlineStateIsShownOnTheRows() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "gus@example.com", "secret12",
                "Porch", "UMID000051", "Shed", "UMID000052");
        HaiqoraFgDevListManager devices = AppDriver.tab(home, 0, HaiqoraFgDevListManager.class);
        String online = home.getString(R.string.online);
        String offline = home.getString(R.string.offline);
        AppDriver.until("no rows", () -> row(devices, "Porch") != null && row(devices, "Shed") != null
                && online.equals(text(row(devices, "Shed"), R.id.iv_online_state)));

        // The shed camera loses its link; the next poll, 30 s on, marks that row alone offline.
        server.setDeviceOnline("UMID000052", false);
        // Advances the paused main looper by 30 seconds so the poll scheduled on it runs.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        AppDriver.until("the shed is still shown online", () -> offline.equals(text(row(devices, "Shed"), R.id.iv_online_state)));
        // Only the shed's row changes; the porch row stays online.
        assertEquals(online, text(row(devices, "Porch"), R.id.iv_online_state));

        server.setDeviceOnline("UMID000052", true);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        AppDriver.until("the shed is not back online", () -> online.equals(text(row(devices, "Shed"), R.id.iv_online_state)));
    }

    /**
     * When the row lacks this id, findViewById returns null and the call ends in a
     * NullPointerException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
