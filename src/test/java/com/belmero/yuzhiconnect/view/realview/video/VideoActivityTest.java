/*
 * Exercises VideoActivity and its menu fragment against FakeCamera and the cloud server: the menu
 * tiles set privacy, light and tracking, the alarm button arms motion detection, a touch on a
 * dual-lens mark is sent as a grid point, and a rename posted on the EventBus reaches only its own
 * screen. openVideo sets up the SDK and connects it to the server, then launch opens the screen
 * with the app's own launch intent and waits for the first picture on canvas 0. Settings are
 * checked on the camera side through FakeCamera.setting, and AppDriver.until polls each condition
 * until the timeout.
 */
package com.belmero.yuzhiconnect.view.realview.video;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.client.WebSdkApi;
import app.model4.PlayNodeRequest;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.Player.Core.Utils.ControlView;
import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.realview.HaiqoraPlayActivityTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** The newer live screen (VideoActivity with its menu, VideoLivePreviewMenuFragment) against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoActivityTest {
    private CloudServer server;
    /**
     * The screen the test opened, if any; tearDown uses it to refresh the play layout before the
     * server stops.
     */
    private VideoActivity opened;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (opened != null) {
            // Called on the opened screen's play layout, then given 200 ms of idling while the
            // server is still running; skipped when no screen was opened.
            opened.playLayout.scheduleRefresh(true, 0);
            AppDriver.idleFor(200);
        }
        server.stop();
    }

    /** VideoActivity opened with the intent the app builds (launch) for these cameras; waits for the picture. */
    private VideoActivity openVideo(ArrayList<HaiqoraPlayNode> nodes) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        HaiqoraApplication.initSdk(app);
        WebSdkApi.getInstance().connectHost(server.getHost(), server.getPort()); // the relay a login connects
        return launch(nodes);
    }

    /**
     * Unlike openVideo, it neither sets up the SDK nor connects a host, so a caller must have both
     * in place; it records the screen in opened for tearDown.
     */
    private VideoActivity launch(ArrayList<HaiqoraPlayNode> nodes) throws InterruptedException {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        VideoActivity.launch(list, nodes);
        opened = AppDriver.follow(list, VideoActivity.class);
        HaiqoraPlayActivityTest.nextPicture(opened.playLayout.canvases[0].imageView, null);
        return opened;
    }

    /** Taps the menu tile with this title (its view in the menu grid). */
    private static void tapTile(VideoActivity video, String title) throws InterruptedException {
        // Polls the grid until a tile's text equals the title; contentEquals compares the
        // TextView's CharSequence without converting it to a String first. One click, then 100 ms
        // of idling; after the timeout it fails with the missing title.
        RecyclerView grid = video.previewFragment.layoutMenu2;
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS; System.currentTimeMillis() < end; ) {
            for (View item : AppDriver.rows(grid)) {
                TextView tile = item.findViewById(R.id.tv_menu_item);
                if (tile != null && title.contentEquals(tile.getText())) {
                    tile.performClick();
                    AppDriver.idleFor(100);
                    return;
                }
            }
            AppDriver.idleFor(50);
        }
        throw new AssertionError("no tile " + title);
    }

    /** The tiles the camera's abilities (109) bring: privacy mode (117), the light (110) and tracking (112) are set
     *  from the menu; the camera keeps them and the screen shows what the camera answers. */
    @Test
    public void privacyLightAndTrackingTiles() throws Exception {
        VideoActivity video = openVideo(HaiqoraPlayActivityTest.cameras("UMID000051"));
        FakeCamera camera = FakeCamera.of("UMID000051");

        tapTile(video, video.getString(R.string.privacy_mode));
        // Waits until the camera holds privacy settings with an Enable field, then requires that
        // field to be 1.
        AppDriver.until("privacy mode not sent",
                () -> camera.setting(117) != null && camera.setting(117).has("Enable"));
        assertEquals(1, camera.setting(117).getInt("Enable"));
        AppDriver.until("the screen reads privacy off",
                () -> video.playLayout.canvases[0].getPrivacyState().getValue().Enable == 1);

        tapTile(video, video.getString(R.string.light_lamps_));
        // The light tile must open the lamp panel before its radio buttons can be tapped.
        assertEquals(View.VISIBLE, video.previewFragment.layout_light_lamp.getVisibility());
        AppDriver.tap(video.previewFragment.getView(), R.id.id__rb_light2);
        AppDriver.until("the light type not sent",
                () -> camera.setting(110).optInt("LightType") == 1); // the camera's own is 2
        assertEquals(1, camera.setting(110).getInt("LightType"));
        AppDriver.until("the screen does not read the light back",
                () -> video.playLayout.canvases[0].getLightState().getValue().getLightType() == 1);

        tapTile(video, video.getString(R.string.alarm_smart_track));
        // optJSONObject gives null when SmartTrack is missing, so this condition can throw until
        // the camera holds it, and AppDriver.until sees the throw.
        AppDriver.until("tracking not on", () -> camera.setting(112).optJSONObject("SmartTrack").optInt("Enable") == 1);
    }

    /** A signed-in user arms the camera with the alarm button: the cloud keeps this phone's push for
     *  it and the camera's motion detection is switched on; a second tap disarms both. */
    @Test
    public void armAndDisarm() throws Exception {
        AppDriver.signInWithCamera(server, "finn@example.com", "secret1", "Porch", "UMID000052");
        VideoActivity video = launch(HaiqoraPlayActivityTest.cameras("UMID000052"));
        FakeCamera camera = FakeCamera.of("UMID000052");
        View screen = video.getWindow().getDecorView();

        AppDriver.tap(screen, R.id.id__btn_alarm);
        AppDriver.until("motion detection not on", () -> camera.motionEnable == 1);
        // The button's text follows each change of the camera's motion detection; a second tap
        // turns it back off.
        assertEquals(video.getString(R.string.alert_on), video.id__btn_alarm.getText().toString());

        AppDriver.tap(screen, R.id.id__btn_alarm);
        AppDriver.until("motion detection not off", () -> camera.motionEnable == 0);
        assertEquals(video.getString(R.string.alert_off), video.id__btn_alarm.getText().toString());
    }

    /** A dual-lens camera (device type 8, one window a lens) whose link is on: a touch on the second window's mark
     *  reaches the camera (op 120) as a point on its 8192 grid. */
    @Test
    public void dualLensLinkFollowsATouch() throws Exception {
        // Two windows on one UMID, both marked device type 8; the second is given channel 1, so
        // each window is one lens.
        ArrayList<HaiqoraPlayNode> lenses = HaiqoraPlayActivityTest.cameras("UMID000054", "UMID000054");
        for (HaiqoraPlayNode lens : lenses) {
            lens.dev_type = 8;
        }
        lenses.get(1).dev_ch_no = 1;
        FakeCamera camera = FakeCamera.of("UMID000054");
        // The link is switched on at the camera before the screen opens, so the mark's visibility
        // comes from what the camera reports.
        camera.command("{\"Operation\":120,\"Request_Type\":1,\"Value\":{\"Enable\":1}}");
        VideoActivity video = openVideo(lenses);
        ControlView mark = video.playLayout.canvases[1].controlView;
        AppDriver.until("the link mark does not show", () -> mark.getVisibility() == View.VISIBLE);
        // A fixed 800 by 400 layout makes the touch's share of the mark exact: x = 400 is half the
        // width and y = 100 a quarter of the height.
        mark.layout(0, 0, 800, 400);
        long t = SystemClock.uptimeMillis();
        // Only an up event is sent; it alone carries the point to the camera.
        mark.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 400, 100, 0));
        AppDriver.until("the touch never reached the camera", () -> camera.setting(120).has("Seek"));
        org.json.JSONArray seek = camera.setting(120).getJSONArray("Seek");
        // Half of 8192 is 4096 for x, and a quarter of 8192 is 2048 for y.
        assertEquals(4096, seek.getInt(0));
        assertEquals(2048, seek.getInt(1));
    }

    /** Another device of the account is renamed (as the device settings post it): the live screen keeps its own
     *  name and node; a rename of its own device shows. */
    @Test
    public void renameOfAnotherDeviceLeavesTheLiveScreen() throws Exception {
        ArrayList<HaiqoraPlayNode> nodes = HaiqoraPlayActivityTest.cameras("UMID000055", "UMID000056");
        // The second camera is taken out before the screen opens, so the screen shows only the
        // first one while the other is renamed.
        HaiqoraPlayNode other = nodes.remove(1);
        VideoActivity video = openVideo(nodes);
        other.setName("Garage");
        EventBus.getDefault().post(new PlayNodeRequest(other)); // delivered at once on the main thread
        // Checked right after the post, as it is delivered synchronously, and the title must still
        // be the original.
        assertEquals("Cam UMID000055", video.title.getText().toString());
        assertEquals(nodes.get(0).getNodeId(), video.playLayout.getCurrentNode().getNodeId());

        // A fresh node for the screen's own UMID carries the new name; the screen takes it up, and
        // the test polls until its title shows it.
        HaiqoraPlayNode own = HaiqoraPlayActivityTest.cameras("UMID000055").get(0);
        own.setName("Porch");
        EventBus.getDefault().post(new PlayNodeRequest(own));
        AppDriver.until("the rename does not show", () -> "Porch".equals(video.title.getText().toString()));
    }
}
