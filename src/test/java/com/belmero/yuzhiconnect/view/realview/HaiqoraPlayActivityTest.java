/*
 * Drives the live view against FakeCamera cameras reached through the CloudServer started for each
 * test. Most tests build camera nodes with cameras and open the screen through openLive, which
 * sets up the SDK, connects WebSdkApi to the server, starts HaiqoraPlayActivity from a bare
 * activity and waits for the first picture. One test instead starts from the device list after
 * AppDriver.homeWithCamera. Either path stores the screen in the static field opened, which
 * tearDown uses to stop its players before the server stops. Results are read from FakeCamera's
 * recorded state, the first canvas's image view, Robolectric's audio and toast shadows, and the
 * album folders.
 */
package com.belmero.yuzhiconnect.view.realview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.client.WebSdkApi;
import app.core.util.FileUtils;
import app.util.NodeUtils;

import com.NorteNo.Realview.HaiqoraMultiMediaBean;
import com.NorteNo.Realview.HaiqoraPlayNode;
import com.Player.web.response.DevItemInfo;
import com.belmero.yuzhiconnect.HaiqoraApplication;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.camera.FakeCamera;

import stubs.cloud.CloudServer;

/** Live view (HaiqoraPlayActivity) against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the decoded RGB_565 pictures need the native graphics mode
public class HaiqoraPlayActivityTest {
    private CloudServer server;
    /** The live screen a test opened; its players are stopped after the test. */
    private static HaiqoraPlayActivity opened;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The 200 ms idle lets the scheduled stop run on the main looper before the server goes
        // down; clearing opened keeps a later test from stopping a screen it did not open.
        if (opened != null) {
            opened.playLayout.scheduleRefresh(true, 0); // as when the screen is left
            AppDriver.idleFor(200);
            opened = null;
        }
        server.stop();
    }

    /** Runs the main looper until the window shows a picture other than the one given, and returns a
     *  copy of it (AppDriver.TIMEOUT_MS at most). */
    public static Bitmap nextPicture(ImageView window, Bitmap previous) throws InterruptedException {
        // Polls in 50 ms steps; a picture counts once the drawable is a BitmapDrawable whose
        // pixels differ from previous, and any bitmap counts when previous is null.
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS; System.currentTimeMillis() < end; ) {
            AppDriver.idleFor(50);
            Drawable d = window.getDrawable();
            if (d instanceof BitmapDrawable) {
                Bitmap now = ((BitmapDrawable) d).getBitmap();
                if (previous == null || !now.sameAs(previous)) {
                    // The copy is what the caller compares against next, so it keeps its pixels
                    // even if the window's bitmap is drawn into again.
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
        HaiqoraPlayActivity live = opened = AppDriver.follow(home, HaiqoraPlayActivity.class);
        assertEquals("Garden", live.title.getText().toString());

        ImageView window = live.playLayout.canvases[0].imageView;
        Bitmap first = nextPicture(window, null);
        assertEquals(320, first.getWidth()); // the sub stream the list opens with
        nextPicture(window, first); // the picture keeps changing

        AppDriver.tap(live.getWindow().getDecorView(), R.id.id_quality_high);
        Bitmap hd = null;
        // hd starts null, so the first pass takes any picture. Each later call needs a different
        // one, and the loop ends at a 640-wide picture from the main stream or at the timeout,
        // leaving the assertion to fail on the last width.
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                (hd == null || hd.getWidth() != 640) && System.currentTimeMillis() < end; ) {
            hd = nextPicture(window, hd);
        }
        assertEquals(640, hd.getWidth());
    }

    /** Camera nodes as the device list builds them from the cloud's list (conn_mode 2, by device id). */
    public static ArrayList<HaiqoraPlayNode> cameras(String... umids) {
        ArrayList<HaiqoraPlayNode> nodes = new ArrayList<>();
        for (String umid : umids) {
            DevItemInfo info = new DevItemInfo();
            // Node ids are "10" plus the list index, so two cameras get "100" and "101"; every
            // node has parent "0" and one channel, and the camera id goes in as DevId.
            info.node_id = "10" + nodes.size();
            info.parent_node_id = "0";
            info.node_name = "Cam " + umid;
            info.node_type = HaiqoraPlayNode.NODE_TYPE_CAMERA;
            info.dev_type = 1;
            info.conn_mode = HaiqoraPlayNode.CONN_MODE_UMID;
            info.dev_ch_num = 1;
            info.conn_params = "VendorId=0,DevId=" + umid
                    + ",DevIp=,DevPort=0,DevUserName=admin,DevUserPwd=pw,DevChNum=1,DevChNo=0,DevStreamNo=1";
            nodes.add(HaiqoraPlayNode.ChangeData(info));
        }
        return nodes;
    }

    /** The live screen opened with the intent the device list builds (start), after the SDK set-up
     *  and with the P2P relay connected as a login leaves it; waits for the first picture. */
    static HaiqoraPlayActivity openLive(CloudServer server, ArrayList<HaiqoraPlayNode> nodes) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        HaiqoraApplication.initSdk(app);
        WebSdkApi.getInstance().connectHost(server.getHost(), server.getPort());
        Activity list = Robolectric.buildActivity(Activity.class).setup().get(); // stands for the device list
        HaiqoraPlayActivity.start(list, nodes);
        HaiqoraPlayActivity live = opened = AppDriver.follow(list, HaiqoraPlayActivity.class);
        // Waiting for the first picture here means every caller starts with the stream already
        // running.
        nextPicture(live.playLayout.canvases[0].imageView, null);
        return live;
    }

    /** The user turns on listening: the camera's sound reaches the speaker. Then holds talk: the
     *  camera takes the talk and receives the microphone's sound; talk off ends it. */
    @Test
    public void listenAndTalk() throws Exception {
        HaiqoraPlayActivity live = openLive(server, cameras("UMID000043"));
        View screen = live.getWindow().getDecorView();
        long[] played = {0};
        // The listener adds up the bytes written to any AudioTrack; sound counts as played once
        // 3200 bytes have gone through.
        ShadowAudioTrack.addAudioDataListener((track, audioData, format) -> played[0] += audioData.length);
        AppDriver.tap(screen, R.id.id__btn_audio);
        AppDriver.until("no camera sound played", () -> played[0] >= 3200);

        // RECORD_AUDIO is granted just before talk, which takes the microphone's sound.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FakeCamera camera = FakeCamera.of("UMID000043");
        AppDriver.tap(screen, R.id.id__btn_talk);
        // FakeCamera counts the talk bytes it receives and flags whether talk is on; the second
        // tap on the same button must clear that flag.
        AppDriver.until("no microphone sound reached the camera", () -> camera.talkBytes >= 3200);
        assertTrue("the camera is not talking", camera.talking);
        AppDriver.tap(screen, R.id.id__btn_talk);
        AppDriver.until("talk did not end", () -> !camera.talking);
    }

    /** The user records a few seconds and takes a snapshot: the clip lands under the album's video
     *  root and the picture, named by its date, under its photo root. */
    @Test
    public void recordAClipAndTakeASnapshot() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        HaiqoraPlayActivity live = openLive(server, cameras("UMID000044"));
        View screen = live.getWindow().getDecorView();
        AppDriver.tap(screen, R.id.id__id__btn_record);
        // Records for about 3.5 s of looper time before the second tap stops the recording.
        AppDriver.idleFor(3500);
        AppDriver.tap(screen, R.id.id__id__btn_record);
        List<HaiqoraMultiMediaBean> clips = new ArrayList<>();
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                clips.isEmpty() && System.currentTimeMillis() < end; ) {
            AppDriver.idleFor(50);
            // FileUtils.listFiles fills a new list from the record root on each pass, until the
            // finished clip appears or the timeout passes.
            clips = FileUtils.listFiles(new ArrayList<>(), NodeUtils.getRecordRoot());
        }
        assertEquals("one clip in the album", 1, clips.size());
        assertTrue(clips.get(0).getPath().endsWith(".mp4"));
        // The save toast is awaited only after the file has appeared.
        AppDriver.awaitToast(live.getString(R.string.video_save_s_in1));

        AppDriver.tap(screen, R.id.id__id__btn_snap);
        List<HaiqoraMultiMediaBean> photos = new ArrayList<>();
        for (long end = System.currentTimeMillis() + AppDriver.TIMEOUT_MS;
                photos.isEmpty() && System.currentTimeMillis() < end; ) {
            AppDriver.idleFor(50);
            photos = FileUtils.listFiles(new ArrayList<>(), NodeUtils.getImageRoot());
        }
        assertEquals("one photo in the album", 1, photos.size());
        String name = new File(photos.get(0).getPath()).getName();
        assertTrue(name, name.matches("\\d{14}\\.jpeg")); // the name the live view gives it: its time
        AppDriver.awaitToast(live.getString(R.string.image_s_save_in));
    }

    /** Presses and releases a PTZ button as a finger does. */
    private static void press(View button) throws InterruptedException {
        // Both events share the down time t; the up comes 200 ms later in event time and after 200
        // ms of idle, so the screen sees a held press.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        AppDriver.idleFor(200);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 1, 1, 0));
        AppDriver.idleFor(600); // a next move is sent no sooner than 500 ms after the last
    }

    /** The PTZ arrows and zoom: a press moves the camera, the release stops it. */
    @Test
    public void ptzMovesTheCamera() throws Exception {
        HaiqoraPlayActivity live = openLive(server, cameras("UMID000045"));
        FakeCamera camera = FakeCamera.of("UMID000045");
        press(live.findViewById(R.id.id__ptz_up));
        press(live.findViewById(R.id.id__ptz_right));
        press(live.findViewById(R.id.id__ptz_add_zoom));
        List<Integer> sent = new ArrayList<>();
        for (int[] c : camera.ptzLog) {
            sent.add(c[0]);
        }
        // Each press sends its move code at the press and 0 at the release, for up, right and zoom
        // in, in that order.
        assertEquals(java.util.Arrays.asList(9, 0, 12, 0, 6, 0), sent);
        // Moving up leaves panY negative, moving right leaves panX positive, and one zoom press
        // leaves zoom at 1.
        assertTrue("moved up", camera.panY < 0);
        assertTrue("moved right", camera.panX > 0);
        assertEquals("zoomed in", 1, camera.zoom);
    }

    /** Presets as the screen sends them (15 store, 39 go to, with the preset's number): stored at two places, each
     *  takes the camera back to its own. */
    @Test
    public void presetsReturnTheCameraWhereStored() throws Exception {
        HaiqoraPlayActivity live = openLive(server, cameras("UMID000046"));
        FakeCamera camera = FakeCamera.of("UMID000046");
        press(live.findViewById(R.id.id__ptz_up));
        // Preset 1 is stored where the up press left the camera; its panX and panY are captured as
        // a string right after.
        live.sendPtzCommand(15, 1);
        String first = camera.panX + "," + camera.panY;
        AppDriver.idleFor(600); // a next command is sent no sooner than 500 ms after the last
        press(live.findViewById(R.id.id__ptz_right));
        live.sendPtzCommand(15, 2);
        String second = camera.panX + "," + camera.panY;
        AppDriver.idleFor(600);
        // This further right press moves the camera away from preset 2, so each go-to command
        // below has to move it back.
        press(live.findViewById(R.id.id__ptz_right));
        live.sendPtzCommand(39, 1);
        assertEquals("preset 1", first, camera.panX + "," + camera.panY);
        AppDriver.idleFor(600);
        // Going to preset 2 after preset 1 shows each preset keeps its own position.
        live.sendPtzCommand(39, 2);
        assertEquals("preset 2", second, camera.panX + "," + camera.panY);
    }
}
