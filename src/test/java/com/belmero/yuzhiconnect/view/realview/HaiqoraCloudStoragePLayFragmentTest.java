/*
 * Plays cloud recordings in the playback screen's cloud tab. Each test signs in with a camera
 * through AppDriver and uploads recordings to the CloudServer with uploadRecording, which returns
 * an event id. It then opens HaiqoraPlayBackActivity through startPlaybackForAlarm from a bare
 * activity, giving a day's range and one event id. The cloud fragment's player, seek bar and file
 * list are polled with HaiqoraPlayBackActivityTest.runFor until they settle, bounded by
 * AppDriver.TIMEOUT_MS. clip builds the uploaded bytes from FakeCamera's 320 by 180 frames, and
 * listed reads the ids of the clips the fragment lists.
 */
package com.belmero.yuzhiconnect.view.realview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.Player.Source.TDateTime;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** Cloud recordings: an alarm's clip, kept by the cloud, plays in the playback screen's cloud tab from its start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HaiqoraCloudStoragePLayFragmentTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
        // The SDK is set up before each test, on the Robolectric application, ahead of the sign-in
        // each test does.
        HaiqoraApplication.initSdk(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A clip as the camera uploads it: its pictures, seconds long at 15 a second. */
    public static byte[] clip(String umid, int seconds) {
        // Concatenates seconds × 15 JPEG frames from FakeCamera for this umid, each 320 by 180,
        // numbered by its index and stamped with the current time; 8 seconds give 120 frames.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < seconds * 15; i++) {
            byte[] jpeg = FakeCamera.of(umid).frame(i, System.currentTimeMillis(), 320, 180);
            out.write(jpeg, 0, jpeg.length);
        }
        return out.toByteArray();
    }

    @Test
    public void alarmClipPlaysFromItsStart() throws Exception {
        AppDriver.signInWithCamera(server, "cloud@example.com", "secret1", "Garden", "UMIDCL0001");
        Calendar now = Calendar.getInstance();
        // The range starts at midnight today; the clip starts at 00:05:00 today, converted with
        // millis(...) / 1000 to the seconds uploadRecording takes.
        TDateTime from = HaiqoraPlayBackActivityTest.at(now, 0, 0, 0);
        long start = HaiqoraPlayBackActivityTest.millis(HaiqoraPlayBackActivityTest.at(now, 0, 5, 0)) / 1000;
        // The recording spans start to start + 8, matching its 8 seconds of frames, and the
        // returned id names the alarm's event.
        String event = server.uploadRecording("UMIDCL0001", 1, 1, start, start + 8, clip("UMIDCL0001", 8), null);

        // An alarm message's "cloud video": the playback screen opens on its cloud tab with the alarm's clip.
        HaiqoraPlayNode node = HaiqoraPlayBackActivityTest.camera("UMIDCL0001");
        Activity message = Robolectric.buildActivity(Activity.class).setup().get();
        // The range ends at 23:59:59 today, so the whole day is covered.
        HaiqoraPlayBackActivity.startPlaybackForAlarm(message, node, from, HaiqoraPlayBackActivityTest.at(now, 23, 59, 59), event);
        HaiqoraPlayBackActivity screen = AppDriver.follow(message, HaiqoraPlayBackActivity.class);
        HaiqoraCloudStoragePLayFragment cloud = screen.cloudFragment;
        assertNotNull(cloud);

        SeekBar bar = cloud.player.findViewById(R.id.id__seekBar);
        BitmapDrawable picture = null;
        int firstPosition = 0;
        // Polls in 50 ms steps until the seek bar has moved past 0 and a bitmap has reached the
        // player's image view, or the timeout passes; each value is kept from the first time it is
        // seen.
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                (picture == null || firstPosition == 0) && System.currentTimeMillis() < end; ) {
            HaiqoraPlayBackActivityTest.runFor(50);
            if (firstPosition == 0) {
                firstPosition = bar.getProgress();
            }
            if (picture == null && cloud.player.showImage.getDrawable() instanceof BitmapDrawable) {
                picture = (BitmapDrawable) cloud.player.showImage.getDrawable();
            }
        }
        assertNotNull("no picture of the clip reached the window", picture);
        assertEquals(320, picture.getBitmap().getWidth());
        assertEquals("the day's one clip is listed", 1, cloud.fileAdapter.getData().size());
        // Below 1000 ms means the first reported position fell within the clip's first second.
        assertTrue("playing from the clip's start, not " + firstPosition, firstPosition > 0 && firstPosition < 1000);
        // The seek bar's maximum is the clip's length in milliseconds: 8 s give 8000.
        assertEquals("clip length in ms", 8000, bar.getMax());
    }

    /** The ids of the listed clips, once the list holds n. */
    private static java.util.List<String> listed(HaiqoraCloudStoragePLayFragment cloud, int n) throws InterruptedException {
        // The id list is rebuilt from the adapter on each 50 ms pass until it holds n ids or the
        // timeout passes; the last reading is returned either way, so a failing assertion shows
        // what was listed.
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                ids.size() != n && System.currentTimeMillis() < end; ) {
            HaiqoraPlayBackActivityTest.runFor(50);
            ids.clear();
            for (com.belmero.yuzhiconnect.webbean.HaiqoraQueryFileResult r : cloud.fileAdapter.getData()) {
                ids.add(r.id);
            }
        }
        return ids;
    }

    @Test
    public void aDaysListHoldsThatDaysClipsNewestFirst() throws Exception {
        AppDriver.signInWithCamera(server, "days@example.com", "secret1", "Garden", "UMIDCL0002");
        Calendar now = Calendar.getInstance();
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Two one-second clips today, at 00:05 and 00:10, and one yesterday at 23:00, all made
        // from the same clip bytes.
        long early = HaiqoraPlayBackActivityTest.millis(HaiqoraPlayBackActivityTest.at(now, 0, 5, 0)) / 1000;
        long late = HaiqoraPlayBackActivityTest.millis(HaiqoraPlayBackActivityTest.at(now, 0, 10, 0)) / 1000;
        long before = HaiqoraPlayBackActivityTest.millis(HaiqoraPlayBackActivityTest.at(yesterday, 23, 0, 0)) / 1000;
        byte[] clip = clip("UMIDCL0002", 1);
        String first = server.uploadRecording("UMIDCL0002", 1, 1, early, early + 1, clip, null);
        String second = server.uploadRecording("UMIDCL0002", 1, 1, late, late + 1, clip, null);
        String old = server.uploadRecording("UMIDCL0002", 1, 1, before, before + 1, clip, null);

        Activity message = Robolectric.buildActivity(Activity.class).setup().get();
        HaiqoraPlayBackActivity.startPlaybackForAlarm(message, HaiqoraPlayBackActivityTest.camera("UMIDCL0002"),
                HaiqoraPlayBackActivityTest.at(now, 0, 0, 0), HaiqoraPlayBackActivityTest.at(now, 23, 59, 59), second);
        HaiqoraCloudStoragePLayFragment cloud = AppDriver.follow(message, HaiqoraPlayBackActivity.class).cloudFragment;
        // Opened on today's range, only today's two clips are listed, the later one first.
        assertEquals(java.util.Arrays.asList(second, first), listed(cloud, 2));

        // The day tab before today.
        ((android.view.ViewGroup) cloud.tabDate.getChildAt(0)).getChildAt(1).performClick();
        // Yesterday's tab lists only yesterday's clip.
        assertEquals(java.util.Collections.singletonList(old), listed(cloud, 1));
    }
}
