/*
 * Checks that a recording in the album's record folder plays through
 * HaiqoraLocalVideoPlayActivity. The test writes a small file in a folder named by the camera id
 * under NodeUtils.getRecordRoot(), and registers with Robolectric's ShadowMediaPlayer what media
 * that path holds. It opens the screen with its static launch and brings up the surface by calling
 * the holder callbacks by hand. The screen's private MediaPlayer, read by reflection, is checked
 * for its data source, its start and the seek bar's range; the player's own size listener is then
 * fired to check where the surface sits.
 */
package com.belmero.yuzhiconnect.view.realview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.util.NodeUtils;

/** Local recordings: a recording in the album's folder plays on the phone from its start, in the screen's video area. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraLocalVideoPlayActivityTest {

    @Test
    public void albumRecordingPlaysFromItsStart() throws Exception {
        // One folder per camera id under the record root; mkdirs lets the write below succeed on a
        // fresh root.
        File dir = new File(NodeUtils.getRecordRoot() + "UMID000042/");
        dir.mkdirs();
        File video = new File(dir, "20261214_101500.mp4");
        // The file only needs to exist; what the player finds in it comes from the MediaInfo
        // registered next: 6000 ms long, with no preparation delay.
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        }
        // What the phone's media player finds in the file: 6 s of video.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(6000, 0));

        // The album's Videos page opens a recording as this.
        Activity album = Robolectric.buildActivity(Activity.class).setup().get();
        HaiqoraLocalVideoPlayActivity.launch(album, "UMID000042", video.getAbsolutePath());
        HaiqoraLocalVideoPlayActivity screen = AppDriver.follow(album, HaiqoraLocalVideoPlayActivity.class);
        SurfaceView surface = screen.findViewById(R.id.id__sv_main_surface);
        // Robolectric does not bring up a surface by itself, so each callback the screen
        // registered on the holder Robolectric returns is handed surfaceCreated.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder()); // the window's surface comes up
        }

        Field f = HaiqoraLocalVideoPlayActivity.class.getDeclaredField("player");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(screen);
        ShadowMediaPlayer shadow = shadowOf(player);
        assertEquals(DataSource.toDataSource(video.getAbsolutePath()), shadow.getDataSource());
        AppDriver.until("not playing", player::isPlaying);
        // Under 1000 ms means playback began within the first second.
        assertTrue("playing from the start, not " + player.getCurrentPosition(), player.getCurrentPosition() < 1000);
        // The seek bar's maximum equals the registered 6000 ms duration.
        assertEquals(6000, ((SeekBar) screen.findViewById(R.id.id__seekBar)).getMax());

        // The phone's player tells the picture's size: the screen fits the picture into its video area.
        Field sized = MediaPlayer.class.getDeclaredField("mOnVideoSizeChangedListener");
        // MediaPlayer keeps its size listener in a private field; calling it directly reports a
        // 1280 by 720 picture.
        sized.setAccessible(true);
        ((MediaPlayer.OnVideoSizeChangedListener) sized.get(player)).onVideoSizeChanged(player, 1280, 720);
        AppDriver.idleFor(300);
        // After the size report, the surface must sit directly in the fl_play_view container.
        assertEquals(R.id.fl_play_view, ((View) surface.getParent()).getId());
    }
}
