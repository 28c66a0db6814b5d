/*
 * Robolectric tests of the camera's AI multi-alarm screen, run against a stub cloud started for
 * each test and checked through FakeCamera. FakeCamera's alarm settings hold one JSON object per
 * alarm type, each with an Enable field. The first test turns motion detection on, switches one
 * day off in its weekly schedule, turns the area alarm on and moves a corner of the intrusion
 * area. It then closes everything and reopens from the hub to see each change read back. The
 * second test puts a temperature alarm into the camera's settings before the hub opens, and checks
 * that the temperature screen shows and sends it.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.custom.DrawAreaView;
import com.belmero.yuzhiconnect.view.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.util.NodeUtils;
import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** AI multi-alarm: motion detection, its weekly schedule and an intrusion area drawn on the picture read back. */
@RunWith(RobolectricTestRunner.class)
public class AcHaiqoraMultiAlarmSettingsTest {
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
     * Opens the alarms screen from the hub and waits until the motion section is visible, which
     * the tests take as the sign that the camera's alarms have loaded.
     */
    private static AcHaiqoraMultiAlarmSettings open(HaiqoraDvrSetActivity hub) throws Exception {
        AppDriver.tap(hub.getWindow().getDecorView(), R.id.id__ll_common_alarm);
        AcHaiqoraMultiAlarmSettings alarms = AppDriver.follow(hub, AcHaiqoraMultiAlarmSettings.class);
        AppDriver.until("the alarms are not loaded",
                () -> alarms.findViewById(R.id.cl_motion).getVisibility() == View.VISIBLE);
        return alarms;
    }

    /** Runs the main looper with its clock moving, for the screens that wait for their own layout. */
    private static void settle() throws InterruptedException {
        // 500 ms of looper time in ten steps, with a real 20 ms sleep between them so other
        // threads can deliver their results.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Whether the camera keeps this alarm (of its alarm settings, 112) switched on. */
    static boolean alarmOn(String type) {
        // Reads the alarm's Enable field straight from the fake camera, so a true result shows the
        // setting was sent, not just displayed.
        return FakeCamera.of(SettingsDriver.UMID).setting(FakeCamera.ALARMS).optJSONObject(type).optInt("Enable") == 1;
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void motionScheduleAndAreaReadBack() throws Exception {
        HaiqoraDvrSetActivity hub = SettingsDriver.openHub(server);
        AcHaiqoraMultiAlarmSettings alarms = open(hub);
        View root = alarms.getWindow().getDecorView();
        SwitchCompat motion = alarms.findViewById(R.id.id__toggle_action_switch);
        assertFalse(motion.isChecked());
        // the motion and video-cover sections show once the camera reported those alarms
        assertTrue(motion.isShown());
        assertTrue(alarms.findViewById(R.id.id__toggle_video_hide_switch).isShown());
        AppDriver.tap(root, R.id.id__toggle_action_switch);
        AppDriver.until("motion on not sent", () -> alarmOn("Motion"));

        AppDriver.tap(root, R.id.ll_motion_timer);
        AcAlarmTimer timer = AppDriver.follow(alarms, AcAlarmTimer.class);
        // Schedule entry 3 starts on. Tapping its switch turns it off, and the read-back expects
        // entry 3 off and entry 2 still on.
        assertTrue(timer.scEnables[3].isChecked());
        AppDriver.tap(timer.getWindow().getDecorView(), R.id.tsid0723_toggle_action_switch3);
        AppDriver.tap(timer.getWindow().getDecorView(), R.id.tsid0723_btn_save);
        AppDriver.until("saving closes the schedule", timer::isFinishing);

        AppDriver.tap(root, R.id.cl_area);
        AcHaiqoraMultiAlarmArea area = AppDriver.follow(alarms, AcHaiqoraMultiAlarmArea.class);
        AppDriver.tap(area.getWindow().getDecorView(), R.id.id__toggle_switch);
        AppDriver.until("area alarm on not sent", () -> alarmOn("zone_intr"));
        AppDriver.tap(area.getWindow().getDecorView(), R.id.ll_trip_wire_area_rule);
        AcDrawArea draw = AppDriver.follow(area, AcDrawArea.class);
        settle();
        DrawAreaView canvas = draw.findViewById(R.id.drawLines);
        // These w and h are also used by the read-back check, which expects the reopened drawing
        // at the same size.
        float w = canvas.getWidth(), h = canvas.getHeight();
        // the picture offers a default area; its first corner is dragged to (w/8, h/8)
        PointF first = canvas.getVertices().get(0);
        touch(canvas, MotionEvent.ACTION_DOWN, first.x, first.y);
        touch(canvas, MotionEvent.ACTION_MOVE, w / 8, h / 8);
        touch(canvas, MotionEvent.ACTION_UP, w / 8, h / 8);
        AppDriver.tap(draw.getWindow().getDecorView(), R.id.haiqora_btn_save);
        AppDriver.until("saving closes the drawing", draw::isFinishing);
        // Closing both screens makes the next open build them again and load from the camera.
        area.finish();
        alarms.finish();

        alarms = open(hub);
        assertTrue(((SwitchCompat) alarms.findViewById(R.id.id__toggle_action_switch)).isChecked());
        AppDriver.tap(alarms.getWindow().getDecorView(), R.id.ll_motion_timer);
        timer = AppDriver.follow(alarms, AcAlarmTimer.class);
        assertFalse(timer.scEnables[3].isChecked());
        assertTrue(timer.scEnables[2].isChecked());
        AppDriver.tap(alarms.getWindow().getDecorView(), R.id.cl_area);
        area = AppDriver.follow(alarms, AcHaiqoraMultiAlarmArea.class);
        assertTrue(area.toggle_switch.isChecked());
        AppDriver.tap(area.getWindow().getDecorView(), R.id.ll_trip_wire_area_rule);
        draw = AppDriver.follow(area, AcDrawArea.class);
        settle();
        first = ((DrawAreaView) draw.findViewById(R.id.drawLines)).getVertices().get(0);
        // The corner moved to (w/8, h/8) comes back within one pixel.
        assertEquals(w / 8, first.x, 1.0);
        assertEquals(h / 8, first.y, 1.0);
    }

    /** The temperature screen, opened once the multi-alarm screen has loaded, shows the camera's values and sends its switch. */
    @Test
    public void temperatureShownAndSent() throws Exception {
        // JSONObject.put returns the object it was called on, so alarmsOnCamera is the camera's
        // alarm settings object itself, and the wait below sees what the app sends.
        JSONObject alarmsOnCamera = SettingsDriver.signIn(server).setting(FakeCamera.ALARMS).put("Temperature",
                new JSONObject().put("Enable", 0).put("type_t", 1).put("warning_t", 40).put("alarm_t", 60).put("time", 30));
        // Reopening the hub after the temperature entry was added lets the alarms screen load it.
        AcHaiqoraMultiAlarmSettings alarms = open(SettingsDriver.reopenHub());
        // Starts the temperature screen directly, for the node the alarms screen was opened with.
        AcHaiqoraMultiAlarmTemp.launch(alarms, NodeUtils.findNode(((HaiqoraApplication) alarms.getApplication())
                .getAllNodes(), alarms.getIntent().getStringExtra("dwNodeId")));
        AcHaiqoraMultiAlarmTemp temp = AppDriver.follow(alarms, AcHaiqoraMultiAlarmTemp.class);
        assertFalse(temp.haiqora_toggle_Temp.isChecked());
        // The camera's 40 and 60 are shown with one decimal and a degree Celsius sign; the record
        // time 30 is shown as it is.
        assertEquals("40.0°C", temp.tv_warning_temperature.getText().toString());
        assertEquals("60.0°C", temp.tv_alarm_temperature.getText().toString());
        assertEquals("30", temp.tv_temp_record_time.getText().toString());
        // Tapping the switch must send Enable 1 into the same object placed on the camera above.
        AppDriver.tap(temp.getWindow().getDecorView(), R.id.haiqora_toggle_Temp);
        AppDriver.until("the camera's temperature alarm stays off",
                () -> alarmsOnCamera.optJSONObject("Temperature").optInt("Enable") == 1);
    }
}
