/*
 * Robolectric tests of the two drawing screens behind the camera's alarm settings: the intrusion
 * area (AcDrawArea) and the trip line (AcDrawLines). Each test starts a stub cloud, opens the
 * settings hub through SettingsDriver, walks to a drawing, feeds raw touch events to its view and
 * saves. The tests then read what reached FakeCamera's alarm settings. openDrawing calls settle
 * because the drawing views size themselves after layout, and every coordinate here is a fraction
 * of the view's measured width and height.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.DrawAreaView;
import com.belmero.yuzhiconnect.view.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** An intrusion area and a trip line drawn on the picture reach the camera in units of 1/8192 of its width and height. */
@RunWith(RobolectricTestRunner.class)
public class AcDrawAreaTest {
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
     * Builds an event whose down time and event time are both now, with no meta state, and
     * dispatches it to the view as the system would.
     */
    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Runs the main looper with its clock moving, for the drawing screens that wait for their own layout. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 50 ms on the looper clock, 500 ms in all. Each round is followed by a
        // short real sleep, so work on other threads can post its results before the next round.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void saveAndWait(Activity draw) throws InterruptedException {
        // Waiting for the screen to finish keeps the camera checks that follow from running before
        // the save has gone through.
        AppDriver.tap(draw.getWindow().getDecorView(), R.id.haiqora_btn_save);
        AppDriver.until("saving closes the drawing", draw::isFinishing);
    }

    private AcHaiqoraMultiAlarmSettings openAlarms() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_common_alarm);
        AcHaiqoraMultiAlarmSettings alarms = AppDriver.follow(hub, AcHaiqoraMultiAlarmSettings.class);
        // The wait treats the motion section becoming visible as the sign that the camera's alarms
        // have loaded.
        AppDriver.until("the alarms are not loaded",
                () -> alarms.findViewById(R.id.cl_motion).getVisibility() == View.VISIBLE);
        return alarms;
    }

    /** From the alarms screen: the entry's screen, its rule button, then the drawing it opens, laid out. */
    private static <T extends Activity> T openDrawing(AcHaiqoraMultiAlarmSettings alarms, int entry,
            Class<? extends Activity> page, int rule, Class<T> drawing) throws InterruptedException {
        AppDriver.tap(alarms.getWindow().getDecorView(), entry);
        Activity screen = AppDriver.follow(alarms, page);
        AppDriver.tap(screen.getWindow().getDecorView(), rule);
        T draw = AppDriver.follow(screen, drawing);
        // Lets the drawing lay out, so getWidth and getHeight are no longer zero when the callers
        // read them.
        settle();
        return draw;
    }

    /** Opens the trip line drawing and drags the first line across the middle, from 1/8 to 7/8 of the width. */
    private static AcDrawLines drawLineAcross(AcHaiqoraMultiAlarmSettings alarms) throws InterruptedException {
        AcDrawLines drawLines = openDrawing(alarms, R.id.cl_line, AcHaiqoraMultiAlarmTripWire.class,
                R.id.ll_trip_wire_line_rule, AcDrawLines.class);
        View lines = drawLines.findViewById(R.id.drawLines);
        float w = lines.getWidth(), h = lines.getHeight();
        touch(lines, MotionEvent.ACTION_DOWN, w / 8, h / 2);
        touch(lines, MotionEvent.ACTION_MOVE, w / 2, h / 2);
        touch(lines, MotionEvent.ACTION_UP, w * 7 / 8, h / 2);
        return drawLines;
    }

    /** The line drawn is painted, with its direction arrow (arrow0, purple) at its middle. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDrawnLineIsPainted() throws Exception {
        // Native graphics mode makes draw fill real pixels, so the bitmap can be sampled.
        View lines = drawLineAcross(openAlarms()).findViewById(R.id.drawLines);
        int w = lines.getWidth(), h = lines.getHeight();
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        lines.draw(new Canvas(picture));
        // x = w/4 lies on the line, which runs from w/8 to 7w/8 at height h/2. More than half
        // opacity there means the line was painted.
        assertTrue("the line is not painted", Color.alpha(picture.getPixel(w / 4, h / 2)) > 0x80);
        boolean arrow = false;
        // Searches a 32 by 32 pixel box around the centre for an exact match of the arrow's
        // colour.
        for (int x = w / 2 - 16; x < w / 2 + 16; x++) {
            for (int y = h / 2 - 16; y < h / 2 + 16; y++) {
                arrow |= picture.getPixel(x, y) == 0xff9b61d8;
            }
        }
        assertTrue("no arrow at the middle of the line", arrow);
    }

    @Test
    public void areaAndLineAreScaledTo8192() throws Exception {
        AcHaiqoraMultiAlarmSettings alarms = openAlarms();

        AcDrawArea drawArea = openDrawing(alarms, R.id.cl_area, AcHaiqoraMultiAlarmArea.class,
                R.id.ll_trip_wire_area_rule, AcDrawArea.class);
        DrawAreaView canvas = drawArea.findViewById(R.id.drawLines);
        float w = canvas.getWidth(), h = canvas.getHeight();
        // the camera has no area yet: the picture offers a default one; its first corner is dragged to (w/8, h/8)
        List<PointF> corners = canvas.getVertices();
        PointF first = corners.get(0);
        touch(canvas, MotionEvent.ACTION_DOWN, first.x, first.y);
        touch(canvas, MotionEvent.ACTION_MOVE, w / 8, h / 8);
        touch(canvas, MotionEvent.ACTION_UP, w / 8, h / 8);
        saveAndWait(drawArea);
        JSONObject zone = FakeCamera.of(SettingsDriver.UMID).setting(FakeCamera.ALARMS).getJSONObject("zone_intr");
        // Every corner is sent, so Count equals the number of corners on the picture.
        assertEquals(corners.size(), zone.getInt("Count"));
        JSONArray coord = zone.getJSONArray("Coord");
        // The dragged corner: w/8 scales to 8192/8 = 1024, and h/8 scales the same way. A
        // tolerance of 1 absorbs rounding.
        assertEquals(1024, coord.getJSONArray(0).getInt(0), 1.0);
        assertEquals(1024, coord.getJSONArray(0).getInt(1), 1.0);
        // The other corners were not moved, so each is expected at its picture position times 8192
        // over the view's width or height.
        for (int i = 1; i < corners.size(); i++) {
            assertEquals(corners.get(i).x * 8192 / w, coord.getJSONArray(i).getInt(0), 1.0);
            assertEquals(corners.get(i).y * 8192 / h, coord.getJSONArray(i).getInt(1), 1.0);
        }

        AcDrawLines drawLines = drawLineAcross(alarms);
        saveAndWait(drawLines);
        JSONObject line = FakeCamera.of(SettingsDriver.UMID).setting(FakeCamera.ALARMS).getJSONObject("line_intr")
                .getJSONArray("Coord").getJSONObject(0);
        // The line from (w/8, h/2) to (7w/8, h/2) becomes StartX 8192/8 = 1024, StartY and EndY
        // 8192/2 = 4096, and EndX 7*8192/8 = 7168.
        assertEquals(1024, line.getInt("StartX"), 1.0);
        assertEquals(4096, line.getInt("StartY"), 1.0);
        assertEquals(7168, line.getInt("EndX"), 1.0);
        assertEquals(4096, line.getInt("EndY"), 1.0);
    }
}
