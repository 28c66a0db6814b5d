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
        HaiqoraApplication.initSdk(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A clip as the camera uploads it: its pictures, seconds long at 15 a second. */
    static byte[] clip(String umid, int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < seconds * 15; i++) {
            byte[] jpeg = FakeCamera.of(umid).frame(i, System.currentTimeMillis(), 320, 180);
            out.write(jpeg, 0, jpeg.length);
        }
        return out.toByteArray();
    }

    @Test
    public void alarmClipPlaysFromItsStart() throws Exception {
        assertTrue(AppDriver.signInWithCamera(server, "cloud@example.com", "secret1", "UMIDCL0001"));
        Calendar now = Calendar.getInstance();
        TDateTime from = HaiqoraPlayBackActivityTest.at(now, 0, 0, 0);
        long start = HaiqoraPlayBackActivityTest.millis(HaiqoraPlayBackActivityTest.at(now, 0, 5, 0)) / 1000;
        String event = server.uploadRecording("UMIDCL0001", 1, 1, start, start + 8, clip("UMIDCL0001", 8), null);

        // An alarm message's "cloud video": the playback screen opens on its cloud tab with the alarm's clip.
        HaiqoraPlayNode node = HaiqoraPlayBackActivityTest.camera("UMIDCL0001");
        Activity message = Robolectric.buildActivity(Activity.class).setup().get();
        HaiqoraPlayBackActivity.startPlaybackForAlarm(message, node, from, HaiqoraPlayBackActivityTest.at(now, 23, 59, 59), event);
        HaiqoraPlayBackActivity screen = AppDriver.follow(message, HaiqoraPlayBackActivity.class);
        HaiqoraCloudStoragePLayFragment cloud = screen.cloudFragment;
        assertNotNull(cloud);

        SeekBar bar = cloud.player.findViewById(R.id.id__seekBar);
        BitmapDrawable picture = null;
        int firstPosition = 0;
        for (int i = 0; i < 300 && picture == null; i++) {
            HaiqoraPlayBackActivityTest.runFor(50);
            if (firstPosition == 0) {
                firstPosition = bar.getProgress();
            }
            if (cloud.player.showImage != null && cloud.player.showImage.getDrawable() instanceof BitmapDrawable) {
                picture = (BitmapDrawable) cloud.player.showImage.getDrawable();
            }
        }
        assertNotNull("no picture of the clip reached the window", picture);
        assertEquals(320, picture.getBitmap().getWidth());
        assertEquals("the day's one clip is listed", 1, cloud.fileAdapter.getData().size());
        assertTrue("playing from the clip's start, not " + firstPosition, firstPosition > 0 && firstPosition < 1000);
        assertEquals("clip length in ms", 8000, bar.getMax());
    }
}
