/*
 * Drives the live video path end to end on Robolectric. A protocol client is created, a
 * VideoPlayer is bound to an ImageView with a connection string, and playback is started. The test
 * then pumps the paused main looper until a decoded frame shows as a BitmapDrawable while the
 * player reports status 2. Finally it sets a snapshot directory and the pending flag, then waits
 * for exactly one file to appear there.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.belmero.yuzhiconnect.view.AppDriver;
import com.stream.HaiqLibProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/** The live pipeline against the camera stand-in: VideoPlayer -> CameraController -> HaiqLibProtocol
 *  (shadowed) -> FrameFeeder/FrameWorker -> HaiqLibVideoDecode (shadowed) -> PreviewFrame -> ImageView;
 *  then a snapshot. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // RGB_565 bitmaps need the native graphics mode
@Config(application = android.app.Application.class)
public class LivePipelineTest {
    /**
     * Comma-separated key=value settings that are handed to setDevice together with the value 1
     * and the target view.
     */
    private static final String CONN = "VendorId=1009,DevId=CAM0001,DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=,DevChNum=1,DevChNo=0,DevStreamNo=1";

    @Test
    public void liveFramesReachTheWindowAndASnapshotIsSaved() throws Exception {
        // Created before any player exists; the player is built and startPlay is called only after
        // it.
        new HaiqLibProtocol().createClient("127.0.0.1", 8300);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        VideoPlayer player = new VideoPlayer(RuntimeEnvironment.getApplication());
        player.setDevice(CONN, 1, view);
        assertTrue(player.startPlay());

        Bitmap picture = null;
        long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
        // With the looper paused, posted UI work runs only when idle() is called, and the 50 ms
        // sleep gives the background threads time to produce a frame. Both the drawable and status
        // 2 must hold at once, so a picture shown before the status changes is not yet accepted.
        while (System.currentTimeMillis() < end && picture == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = view.getDrawable();
            if (d instanceof BitmapDrawable && player.getStatus() == 2) picture = ((BitmapDrawable) d).getBitmap();
            Thread.sleep(50);
        }
        assertNotNull("no picture reached the window", picture);
        // The status is read again after the loop to show it is still 2 once a frame is up.
        assertEquals(2, player.getStatus());

        File snaps = new File(RuntimeEnvironment.getApplication().getCacheDir(), "snap");
        // The directory is set before snapshotPending is raised, so the snapshot has a destination
        // when the flag is seen. snaps.list() returns null until the directory exists, and the
        // wait treats that as not yet done.
        player.setSnapshotDir(snaps.getAbsolutePath());
        player.snapshotPending = true;
        AppDriver.until("no snapshot", () -> snaps.list() != null && snaps.list().length == 1);
    }
}
