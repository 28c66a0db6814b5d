/*
 * Tests VideoActivity's messages tab against a fresh CloudServer, with the SDK initialised for
 * each test. Each test registers a camera, reports an alarm on the server, puts one play node into
 * the application and opens VideoActivity through launchMessage from a bare Activity. Loading is
 * asynchronous, so the tests poll: each pass calls runFor(50) and then checks for the wanted view
 * state, until it appears or AppDriver.TIMEOUT_MS passes. One test follows the alarm to its clip
 * and its downloaded file and compares the bytes. The other recreates the activity and checks that
 * the list is rebuilt and that a row still opens the player.
 */
package com.belmero.yuzhiconnect.view.realview.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.client.WebSdkApi;
import app.util.NodeUtils;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.realview.HaiqoraCloudStoragePLayFragmentTest;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayBackActivityTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** Messages tab: an alarm's cloud clip plays, and Download saves it into the album's folder of the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoActivityMessagesTest {
    /**
     * Assigned in setUp and used by the sign-in helpers of each test.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
        // The SDK is initialised with the Robolectric application after the server is up.
        HaiqoraApplication.initSdk(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void alarmClipIsDownloadedIntoTheAlbum() throws Exception {
        AppDriver.signInWithCamera(server, "dl@example.com", "secret1", "Garden", "UMIDDL0001");
        WebSdkApi.getInstance().connectHost("127.0.0.1", 8300); // the P2P client, as after log-in
        // Event times are in seconds, so the recording runs from 60 to 52 seconds before now; the
        // alarm frame below takes milliseconds, hence now * 1000.
        long now = System.currentTimeMillis() / 1000;
        byte[] clip = HaiqoraCloudStoragePLayFragmentTest.clip("UMIDDL0001", 8);
        // The returned event id is used later to pick out the downloaded file by name.
        String event = server.uploadRecording("UMIDDL0001", 1, 1, now - 60, now - 52, clip, null);
        String alarm = server.reportAlarm("UMIDDL0001", 0, 1, FakeCamera.of("UMIDDL0001").frame(0, now * 1000, 320, 180));
        // Links the alarm to the recording, so that tapping the alarm plays this clip.
        server.attachClip(alarm, event);

        // The device list's cloud-event button opens the live screen on its Messages tab.
        ArrayList<HaiqoraPlayNode> nodes = new ArrayList<>();
        // The same list goes to launchMessage; the application gets a new ArrayList holding the
        // same node references.
        nodes.add(HaiqoraPlayBackActivityTest.camera("UMIDDL0001"));
        ((HaiqoraApplication) RuntimeEnvironment.getApplication()).setNodes(new ArrayList<>(nodes)); // as the loaded device list
        // A bare Activity serves as the launcher, so follow can check that VideoActivity was
        // started from it.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.launchMessage(list, nodes, true);
        VideoActivity screen = AppDriver.follow(list, VideoActivity.class);

        // The row stays null until the fragment and its recycler exist and it has at least one
        // row; the loop ends early when a row is found, otherwise at the deadline, and
        // assertNotNull then fails.
        View row = null;
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                row == null && System.currentTimeMillis() < end; ) {
            HaiqoraPlayBackActivityTest.runFor(50);
            if (screen.messageFragment != null && screen.messageFragment.haiqorarecyclerView != null) {
                List<View> alarms = AppDriver.rows(screen.messageFragment.haiqorarecyclerView);
                row = alarms.isEmpty() ? null : alarms.get(0);
            }
        }
        assertNotNull("the alarm is not listed", row);
        row.performClick();
        BitmapDrawable picture = null;
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                picture == null && System.currentTimeMillis() < end; ) {
            HaiqoraPlayBackActivityTest.runFor(50);
            // Playback counts once showImage holds a BitmapDrawable, that is, once a frame has
            // been drawn.
            if (screen.videoLayout.showImage.getDrawable() instanceof BitmapDrawable) {
                picture = (BitmapDrawable) screen.videoLayout.showImage.getDrawable();
            }
        }
        assertNotNull("the alarm's clip did not play", picture);

        AppDriver.tap(screen.getWindow().getDecorView(), R.id.id__id__btn_download);
        // The album folder is the record root joined directly to the node's route; no separator is
        // added here.
        File album = new File(NodeUtils.getRecordRoot() + nodes.get(0).getRoute());
        File saved = null;
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                saved == null && System.currentTimeMillis() < end; ) {
            HaiqoraPlayBackActivityTest.runFor(50);
            // listFiles returns null while the folder does not exist yet, which the check below
            // tolerates.
            File[] files = album.listFiles((d, n) -> n.endsWith("_" + event + ".mp4"));
            // It must be exactly one file at full length, so a file still being written is not
            // taken.
            if (files != null && files.length == 1 && files[0].length() == clip.length) {
                saved = files[0];
            }
        }
        assertNotNull("no download in " + album, saved);
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
    }

    /** The messages tab lists the camera's alarms again after the screen is recreated (a rotation), and a tap plays one. */
    @Test
    public void messagesStillListAfterTheScreenIsRecreated() throws Exception {
        AppDriver.signInWithCamera(server, "rot@example.com", "secret1", "Garden", "UMIDRT0001");
        server.reportAlarm("UMIDRT0001", 0, 1, FakeCamera.of("UMIDRT0001").frame(0, System.currentTimeMillis(), 320, 180));
        ArrayList<HaiqoraPlayNode> nodes = new ArrayList<>();
        nodes.add(HaiqoraPlayBackActivityTest.camera("UMIDRT0001"));
        ((HaiqoraApplication) RuntimeEnvironment.getApplication()).setNodes(new ArrayList<>(nodes));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.launchMessage(list, nodes, true);
        // VideoActivity is built with a controller from the launched intent, so that recreate()
        // can be called on it.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class,
                AppDriver.expectOpened(list, VideoActivity.class)).setup();
        assertNotNull("the alarm is not listed", alarmRow(video.get()));

        // recreate() replaces the instance, so video.get() is read again afterwards instead of
        // reusing the old screen.
        video.recreate();
        View row = alarmRow(video.get());
        assertNotNull("the alarm is not listed after the screen is recreated", row);
        row.performClick();
        // A tap on a row must make the message player layout visible.
        assertEquals(View.VISIBLE, video.get().messagePlayerLayout.getVisibility());
    }

    /** The first row of the messages tab's alarm list (AppDriver.TIMEOUT_MS at most), or null. */
    private static View alarmRow(VideoActivity screen) throws InterruptedException {
        // Unlike the inline loops above, this returns the first row as soon as one appears.
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS; System.currentTimeMillis() < end; ) {
            HaiqoraPlayBackActivityTest.runFor(50);
            if (screen.messageFragment != null && screen.messageFragment.haiqorarecyclerView != null) {
                List<View> alarms = AppDriver.rows(screen.messageFragment.haiqorarecyclerView);
                if (!alarms.isEmpty()) {
                    return alarms.get(0);
                }
            }
        }
        // Reached only after the deadline; callers assert on the null.
        return null;
    }
}
