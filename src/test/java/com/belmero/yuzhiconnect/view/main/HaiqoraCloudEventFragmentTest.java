/*
 * Drives the messages tab and the alarm list against the cloud stub and a fake camera. The first
 * test reports two alarms, one whose picture comes only with an uploaded clip, logs in with both
 * cameras, and checks the thumbnails, the device and day filters, the detail screen and its jump
 * to playback. The second adds AlarmListFragment directly over the home screen, deletes one alarm
 * by a long press and then all of them, and reloads from the server to prove the deletes reached
 * the cloud. The static helpers count adapter data and find views in the latest popup, which both
 * filters open.
 */
package com.belmero.yuzhiconnect.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.AlarmListFragment;

import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.MessageDetailActivity;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayBackActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** Home tab 1: alarm messages, filtered by device and by day, and an alarm's detail with its jump to playback. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraCloudEventFragmentTest {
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
     * Counts the adapter's data rather than the laid-out rows, so items scrolled out of view still
     * count.
     */
    static int count(HaiqoraCloudEventFragment messages) {
        return ((BaseQuickAdapter<?, ?>) messages.haiqorarecyclerView.getAdapter()).getData().size();
    }

    /** The view in a shown popup whose text is this (a list row or a day of the calendar). */
    static View inPopup(String text) {
        // Only the latest popup is searched, so the popup must be the one just opened by the
        // preceding tap.
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View found = find(root, text);
        // A plain TextView whose parent is a ViewGroup is taken as a row label, and the parent is
        // returned to receive the click. A CheckedTextView is returned as found.
        if (found instanceof TextView && found.getParent() instanceof ViewGroup && !(found instanceof CheckedTextView)) {
            return (View) found.getParent(); // a list row: its item view takes the tap
        }
        return found;
    }

    /**
     * Depth-first search that returns the first enabled, visible TextView whose text equals the
     * string exactly. Disabled or hidden matches are skipped, and null means no match, which makes
     * the caller's performClick throw.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isEnabled()
                && v.getVisibility() == View.VISIBLE) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void alarmsFilterByDeviceAndDayAndOpenTheirDetail() throws Exception {
        // The first alarm carries its own picture; the second has none until the clip is attached
        // to it.
        server.reportAlarm("UMID000061", 0, 1, HaiqoraFgDevListManagerTest.jpeg());
        String shedAlarm = server.reportAlarm("UMID000062", 0, 1, null); // its picture comes with its clip
        // Epoch seconds: the clip covers the ten seconds up to now, with 16 bytes of video and a
        // JPEG as its picture.
        long now = System.currentTimeMillis() / 1000;
        server.attachClip(shedAlarm, server.uploadRecording("UMID000062", 0, 1, now - 10, now, new byte[16],
                HaiqoraFgDevListManagerTest.jpeg()));
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "hal@example.com", "secret12",
                "Porch", "UMID000061", "Shed", "UMID000062");
        HaiqoraApplication app = (HaiqoraApplication) home.getApplication();
        // The tabs are used only once the application's camera list holds both devices.
        AppDriver.until("the devices are not loaded",
                () -> app.getCameraNodes() != null && app.getCameraNodes().size() == 2);
        HaiqoraCloudEventFragment messages = AppDriver.tab(home, 1, HaiqoraCloudEventFragment.class);
        AppDriver.until("the alarms are not listed", () -> count(messages) == 2);
        for (View row : AppDriver.rows(messages.haiqorarecyclerView)) { // the alarm with a clip as the one without
            ImageView picture = row.findViewById(R.id.id__iv_video);
            AppDriver.until(((TextView) row.findViewById(R.id.tv_name)).getText() + "'s alarm shows no picture",
                    () -> picture.getDrawable() != null);
        }

        // Filtering by Shed keeps its one alarm out of the two.
        AppDriver.tap(messages.getView(), R.id.id__tv_filte_device);
        inPopup("Shed").performClick();
        assertEquals(1, count(messages));

        // By day: another day of this month hides it, today shows it again.
        Calendar today = Calendar.getInstance();
        // A day of this month that is not today: day 1, or day 2 when today is the 1st. The cell
        // is found by its number's text.
        int otherDay = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        AppDriver.tap(messages.getView(), R.id.id__tv_filte_time);
        inPopup(String.valueOf(otherDay)).performClick();
        assertEquals(0, count(messages));
        AppDriver.tap(messages.getView(), R.id.id__tv_filte_time);
        inPopup(String.valueOf(today.get(Calendar.DAY_OF_MONTH))).performClick();
        assertEquals(1, count(messages));

        View row = AppDriver.rows(messages.haiqorarecyclerView).get(0);
        assertEquals("Shed", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        MessageDetailActivity detail = AppDriver.follow(home, MessageDetailActivity.class);
        // Waits for the clip's URL reply before checking the message text.
        AppDriver.until("the detail shows no clip", () -> detail.videoUrlResponse != null);
        assertFalse(detail.tv_message_content.getText().toString().isEmpty());
        // With the device's cloud order it asks the camera whether it records to the cloud (JSON op 119).
        AppDriver.until("the detail never asked the camera", () -> FakeCamera.of("UMID000062").setting(119) != null);
        AppDriver.tap(detail.getWindow().getDecorView(), R.id.btn_playback);
        AppDriver.expectOpened(detail, HaiqoraPlayBackActivity.class);
    }

    /** The alarm list's delete (one by a long press, or all) removes the alarms in the cloud too. */
    @Test
    public void deletedAlarmsAreGoneFromTheCloud() throws Exception {
        String first = server.reportAlarm("UMID000071", 0, 1, null);
        String second = server.reportAlarm("UMID000071", 0, 2, null);
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "ida@example.com", "secret12", "Gate", "UMID000071");
        HaiqoraApplication app = (HaiqoraApplication) home.getApplication();
        AppDriver.until("the devices are not loaded", () -> app.getAllNodes().size() > 0);
        // Added with commitNow onto android.R.id.content, so its views exist at once for the long
        // press.
        AlarmListFragment alarms = new AlarmListFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, alarms).commitNow();
        // app.getMessages holds what the fragment loaded from the server; the test reads it rather
        // than the list view.
        AppDriver.until("the alarms are not listed", () -> app.getMessages().size() == 2);

        // The long press at list position 1 must delete the first loaded message, so the message
        // left must be the other of the two reported ids.
        String pressed = app.getMessages().get(0).getAlarmId();
        alarms.listView.getOnItemLongClickListener().onItemLongClick(alarms.listView, null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.awaitToast(home.getString(R.string.delete_s_success));
        // Reloads from the server so the count reflects the cloud and not only the local list.
        alarms.loadAlarms();
        AppDriver.until("the cloud still has both", () -> app.getMessages().size() == 1);
        assertEquals(pressed.equals(first) ? second : first, app.getMessages().get(0).getAlarmId());

        // With null, the confirmation deletes every alarm, as the empty list after it shows.
        alarms.confirmDelete(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.until("the list is not cleared", () -> app.getMessages().isEmpty());
        // A new alarm after clearing: a reload must list only this one, which proves that neither
        // deleted alarm came back.
        server.reportAlarm("UMID000071", 0, 1, null);
        alarms.loadAlarms();
        AppDriver.until("the cloud kept a deleted alarm", () -> app.getMessages().size() == 1);
    }
}
