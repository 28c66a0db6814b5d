package com.belmero.yuzhiconnect.view.realview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.cloud.CloudServer;

/** Live view (HaiqoraPlayActivity) against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the decoded RGB_565 pictures need the native graphics mode
public class HaiqoraPlayActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the window shows a picture other than the one given, and returns a
     *  copy of it (15 s at most). */
    static Bitmap nextPicture(ImageView window, Bitmap previous) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            AppDriver.idleFor(50);
            Drawable d = window.getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap now = ((BitmapDrawable) d).getBitmap();
                if (previous == null || !now.sameAs(previous)) {
                    return now.copy(now.getConfig(), false);
                }
            }
        }
        throw new AssertionError("no new picture in the window");
    }

    /** The user taps the camera's play button in the device list: its picture shows and keeps changing;
     *  HD asks the camera for its main stream, whose pictures are larger. */
    @Test
    public void liveViewFromTheDeviceList() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.homeWithCamera(server, "erin@example.com", "secret1", "Garden", "UMID000042");
        AppDriver.deviceRowView(home, R.id.play_iv).performClick();
        HaiqoraPlayActivity live = AppDriver.follow(home, HaiqoraPlayActivity.class);
        assertEquals("Garden", live.title.getText().toString());

        ImageView window = live.playLayout.canvases[0].imageView;
        Bitmap first = nextPicture(window, null);
        assertEquals(320, first.getWidth()); // the sub stream the list opens with
        nextPicture(window, first); // the picture keeps changing

        AppDriver.tap(live.getWindow().getDecorView(), R.id.id_quality_high);
        Bitmap hd = null;
        for (int i = 0; i < 20 && (hd == null || hd.getWidth() != 640); i++) {
            hd = nextPicture(window, hd);
        }
        assertEquals(640, hd.getWidth());
    }
}
