package com.belmero.yuzhiconnect.view.realview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.client.WebSdkApi;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.NorteNo.Realview.HaiqoraSeekTimeBar;
import com.Player.Source.TDateTime;
import com.Player.web.response.DevItemInfo;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.camera.FakeCamera;

/** SD-card playback: the playback screen searches the day's recordings on the camera and plays them from their start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HaiqoraPlayBackActivityTest {

    /**
     * Builds a single-channel camera node for the given UMID the way the device list receives it,
     * then converts it with ChangeData. The node id "n-" plus the UMID keeps different cameras
     * apart.
     */
    public static HaiqoraPlayNode camera(String umid) {
        DevItemInfo info = new DevItemInfo();
        info.node_name = "Garden";
        info.node_type = HaiqoraPlayNode.NODE_TYPE_CAMERA;
        info.conn_mode = HaiqoraPlayNode.CONN_MODE_UMID;
        info.node_id = "n-" + umid;
        info.parent_node_id = "0";
        info.vendor_id = 1009;
        info.dev_ch_num = 1;
        info.conn_params = "VendorId=1009,DevId=" + umid + ",DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=,DevChNum=1,DevChNo=0,DevStreamNo=1";
        return HaiqoraPlayNode.ChangeData(info);
    }

    /**
     * Converts a TDateTime to epoch milliseconds in the default time zone. clear() first zeroes
     * every field, milliseconds included, so two equal TDateTimes always give equal values.
     */
    public static long millis(TDateTime t) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // TDateTime months run from 1 and Calendar months from 0, hence the minus one; at() adds
        // the one back.
        c.set(t.iYear, t.iMonth - 1, t.iDay, t.iHour, t.iMinute, t.iSecond);
        return c.getTimeInMillis();
    }

    /**
     * Makes a TDateTime on the calendar day of the given Calendar at h:m:s, ignoring that
     * Calendar's own time of day.
     */
    public static TDateTime at(Calendar day, int h, int m, int s) {
        TDateTime t = new TDateTime();
        t.iYear = day.get(Calendar.YEAR);
        t.iMonth = day.get(Calendar.MONTH) + 1;
        t.iDay = day.get(Calendar.DAY_OF_MONTH);
        t.iHour = h;
        t.iMinute = m;
        t.iSecond = s;
        return t;
    }

    /** The playing position the time bar shows, in seconds of the day (-1 before any). */
    public static int cursor(HaiqoraSeekTimeBar bar) throws Exception {
        // The field is private, so it is read through reflection; renaming it in the time bar
        // breaks these tests at run time, not at compile time.
        Field f = HaiqoraSeekTimeBar.class.getDeclaredField("currentSecond");
        f.setAccessible(true);
        return f.getInt(bar);
    }

    /** Runs the main looper for the given time, its clock keeping pace, so the screens' timed updates run. */
    public static void runFor(long millis) throws InterruptedException {
        // Steps in 50 ms slices, so a duration that isn't a multiple of 50 is rounded up, and zero
        // or less does nothing. The real sleep lets threads outside the looper, such as the SDK's
        // network work, move on by the same wall time.
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /**
     * Polls until an ImageView with a picture appears anywhere in the screen's window, returning
     * null once AppDriver.TIMEOUT_MS has passed; callers assert on the null.
     */
    public static ImageView awaitPicture(Activity screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS; System.currentTimeMillis() < end; ) {
            runFor(50);
            ImageView v = findPicture(screen.getWindow().getDecorView());
            if (v != null) return v;
        }
        return null;
    }

    @Test
    public void todaysRecordingPlaysFromItsStartAndPauses() throws Exception {
        HaiqoraApplication.initSdk(RuntimeEnvironment.getApplication());
        WebSdkApi.getInstance().connectHost("127.0.0.1", 8300); // the P2P client, as after log-in
        Calendar now = Calendar.getInstance();
        FakeCamera camera = FakeCamera.of("UMIDSD0001");
        // One recording from 00:01:00 to 00:02:00 today, the only one, so playback of the day must
        // start at second 60.
        camera.addRecording(millis(at(now, 0, 1, 0)), millis(at(now, 0, 2, 0)), 1);

        // The device list's Playback button: today, 00:00:00 to 23:59:59.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The search spans the whole day, 00:00:00 to 23:59:59, as the device list's Playback
        // button asks.
        HaiqoraPlayBackActivity.startPlayback(list, camera("UMIDSD0001"), at(now, 0, 0, 0), at(now, 23, 59, 59));
        HaiqoraPlayBackActivity screen = AppDriver.follow(list, HaiqoraPlayBackActivity.class);
        assertNotNull("no recorded picture reached the window", awaitPicture(screen));
        HaiqoraRemotePlayFragment sd = screen.remoteFragment;
        // The cursor is -1 until a position is shown, so the loop below also waits out the start
        // of playback.
        int position = cursor(sd.seekBar);
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                position < 60 && System.currentTimeMillis() < end; ) {
            runFor(50);
            position = cursor(sd.seekBar);
        }
        // 60 is 00:01:00; the upper bound of 75 allows up to fifteen seconds of playback before
        // the check.
        assertTrue("playing from 00:01:00, the first recording, not " + position, position >= 60 && position < 75);

        // Pause: the camera stops sending; play again: it goes on.
        AppDriver.tap(sd.getView(), R.id.id__btn_play);
        // The half second lets frames already under way arrive before the count is taken, so only
        // frames sent during the next second count against the pause.
        runFor(500);
        long sent = camera.framesSent;
        runFor(1000);
        assertEquals("frames while paused", sent, camera.framesSent);
        // A second tap on the same button resumes; the loop then waits for a frame count above the
        // paused one.
        AppDriver.tap(sd.getView(), R.id.id__btn_play);
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                camera.framesSent <= sent && System.currentTimeMillis() < end; ) {
            runFor(50);
        }
        assertTrue("no frames after play", camera.framesSent > sent);
        // After resuming, the position must not go back before where the first check saw it.
        assertTrue(cursor(sd.seekBar) >= position);
    }

    @Test
    public void daysWithRecordingsAreMarkedAndATouchOnTheTimeBarPlaysFromThatTime() throws Exception {
        HaiqoraApplication.initSdk(RuntimeEnvironment.getApplication());
        WebSdkApi.getInstance().connectHost("127.0.0.1", 8300);
        Calendar now = Calendar.getInstance();
        // The other day is taken from the same month, so one search of the month can cover both it
        // and today.
        Calendar other = (Calendar) now.clone();
        other.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1); // another day of this month
        Calendar lastMonth = (Calendar) now.clone();
        // A recording a month back falls outside this month and must stay unmarked.
        lastMonth.add(Calendar.MONTH, -1);
        FakeCamera camera = FakeCamera.of("UMIDSD0002");
        // Today's recordings at 03:00 and 12:00; the noon one lets a touch at mid-day land inside
        // a recording.
        camera.addRecording(millis(at(now, 3, 0, 0)), millis(at(now, 3, 10, 0)), 0);
        camera.addRecording(millis(at(now, 12, 0, 0)), millis(at(now, 12, 10, 0)), 0);
        camera.addRecording(millis(at(other, 8, 0, 0)), millis(at(other, 8, 5, 0)), 1);
        camera.addRecording(millis(at(lastMonth, 8, 0, 0)), millis(at(lastMonth, 8, 5, 0)), 1);

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        HaiqoraPlayBackActivity.startPlayback(list, camera("UMIDSD0002"), at(now, 0, 0, 0), at(now, 23, 59, 59));
        HaiqoraPlayBackActivity screen = AppDriver.follow(list, HaiqoraPlayBackActivity.class);
        assertNotNull(awaitPicture(screen));
        HaiqoraRemotePlayFragment sd = screen.remoteFragment;

        // The month's search marks today (the camera has recorded since it was powered) and the other day only.
        java.util.Set<String> marked = new java.util.TreeSet<>();
        // Polls the calendar's selected days until two are marked or the timeout passes; the set
        // is rebuilt on each pass so days later unmarked are not kept.
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                marked.size() < 2 && System.currentTimeMillis() < end; ) {
            runFor(50);
            marked.clear();
            for (com.prolificinteractive.materialcalendarview.CalendarDay d : sd.calendarView.getSelectedDates()) {
                // CalendarDay's month is added to by one here, as Calendar's is below, so both
                // sets use the same "year-month-day" keys.
                marked.add(d.getYear() + "-" + (d.getMonth() + 1) + "-" + d.getDay());
            }
        }
        java.util.Set<String> expected = new java.util.TreeSet<>();
        for (Calendar c : new Calendar[]{now, other}) {
            expected.add(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
        }
        assertEquals(expected, marked);

        // A touch at the middle of the day's time bar asks the camera for 12:00:00.
        HaiqoraSeekTimeBar bar = sd.seekBar;
        // Gives the bar a fixed 2400 by 96 size, so x = 1200 is exactly half its width and maps to
        // the middle of the day.
        bar.measure(android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(96, android.view.View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 2400, 96);
        // A down then an up at the same point, a tap; each event is recycled after dispatch
        // because obtain takes it from a pool.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent e = android.view.MotionEvent.obtain(0, 0, action, 1200, 40, 0);
            bar.dispatchTouchEvent(e);
            e.recycle();
        }
        int position = cursor(bar);
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                position <= 43200 && System.currentTimeMillis() < end; ) {
            runFor(50);
            position = cursor(bar);
        }
        // Playing from noon, the position must be past 12:00:00 and less than a minute on, at
        // 43260.
        assertTrue("playing from 12:00:00, not " + position, position > 43200 && position < 43260);
    }

    /**
     * Depth-first search for the first ImageView whose BitmapDrawable holds a bitmap at least 320
     * pixels wide; narrower images are skipped, so the search waits for a frame of at least that
     * width.
     */
    private static ImageView findPicture(android.view.View v) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap() != null
                && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth() >= 320) {
            return (ImageView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ImageView f = findPicture(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
