/*
 * Checks how push messages are handled end to end against the CloudServer. An alarm reported for a
 * camera becomes a notification titled with the camera name, opening it starts
 * MessagePlayActivity, and a right swipe there finishes the pop-up and records a silence time on
 * the FakeCamera. Other tests feed JPushInterface.deliver directly. They show that alarm payloads
 * play the chosen tone while share payloads leave the notifications and go out on EventBus. They
 * also show that an alarm opened while logged out waits in HaiqoraLaunchActivity.alarmMessage and
 * is shown once after the next login. Each test runs against a freshly started server that is
 * stopped afterwards.
 */
package com.belmero.yuzhiconnect.pushserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraLaunchActivity;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.dvr.share.Accounts;
import com.belmero.yuzhiconnect.view.realview.MessagePlayActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;

import app.client.PrefsUtil;
import app.util.SdkListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** Job J9/J12: an alarm of the account's camera is pushed; the notification opens the alarm pop-up, and a swipe silences the camera. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private CloudServer server;
    private Application app;

    /**
     * startCloud also clears the client's static login state, so every test begins logged out
     * against a new server.
     */
    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
        app = RuntimeEnvironment.getApplication();
        Accounts.connect(server);
    }

    @After
    public void tearDown() {
        // setEnabled is static, so the setting is reset here rather than left for the next test.
        SdkListener.setEnabled(false);
        server.stop();
    }

    /**
     * Encodes an all-black 16 by 9 RGB image as JPEG bytes with ImageIO; these bytes are the
     * picture attached to reported alarms.
     */
    static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** gina's camera Porch (umid), made through the cloud calls; nobody is logged in afterwards. */
    static void ginaWithCamera(String umid) throws InterruptedException {
        Accounts.register("gina@example.com", "secret1");
        Accounts.logInQuietly("gina@example.com", "secret1");
        Accounts.addCamera("Porch", umid);
        // Ends logged out, so each test makes its own login, either through Accounts or through
        // the login screen.
        Accounts.logOutQuietly();
    }

    @Test
    public void alarmPushOpensThePopUpThatSilencesTheCamera() throws Exception {
        ginaWithCamera("UMID000301");
        HaiqoraMainHomeActivity home = Accounts.logIn("gina@example.com", "secret1");
        Accounts.requireRow(home, "Porch");

        server.reportAlarm("UMID000301", 0, 2, jpeg());
        // deliverPushes returns how many pushes it delivered, and it must be exactly 1 before the
        // notification is checked.
        assertEquals("one push to this phone's registration", 1, Accounts.deliverPushes(server));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] shown = manager.getActiveNotifications();
        assertEquals(1, shown.length);
        // android.title is the key under which Notification keeps its title in extras, so the
        // camera name must be the title.
        assertEquals("Porch", shown[0].getNotification().extras.getString("android.title"));

        AppDriver.idleFor(100); // the user opens the notification
        // getNextStartedActivity takes the intent off the application's queue, so each intent is
        // seen only once.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("opening the notification shows nothing", next);
        assertEquals(MessagePlayActivity.class.getName(), next.getComponent().getClassName());
        // Replays the intent into a real activity so its fields can be read.
        MessagePlayActivity popUp = AppDriver.open(MessagePlayActivity.class, next);
        assertEquals("Porch", popUp.tvTitle.getText().toString());
        assertEquals("UMID000301", popUp.playNode.getUmid());

        popUp.imgThumb.performClick(); // tap to go live
        // Checked straight after the click with no looper idle in between, so the play area must
        // become visible synchronously.
        assertEquals(View.VISIBLE, popUp.findViewById(R.id.fl_play_view).getVisibility());

        long t = SystemClock.uptimeMillis();
        // A left-to-right drag along y = 50: down at x 10, a move to 200 after 50 ms, and up at
        // 400 after 100 ms, all sharing the down time t. The test expects this 390-pixel drag to
        // finish the pop-up.
        popUp.llSwipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        popUp.llSwipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 50, 0));
        popUp.llSwipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 50, 0));
        assertTrue(popUp.isFinishing());
        // alarmSilencedUntil is read at key 1. A value there later than now shows the camera was
        // told to silence for a time that is still running.
        Long until = FakeCamera.of("UMID000301").alarmSilencedUntil.get(1);
        assertNotNull("the camera was not told to silence its alarm", until);
        assertTrue(until > System.currentTimeMillis());
    }

    /**
     * Collects every HaiqoraAlarmMessage posted on EventBus while this instance is registered,
     * which happens only in the payload test.
     */
    @Subscribe
    public void onShareOffer(HaiqoraAlarmMessage offer) {
        offers.add(offer);
    }

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<HaiqoraAlarmMessage> offers = new ArrayList<>();

    /**
     * Builds a NotificationMessage titled Porch that carries the given extras text; an empty
     * string means no extras.
     */
    private static NotificationMessage message(String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "Porch";
        message.notificationExtras = extras;
        return message;
    }

    @Test
    public void payloadDecidesBetweenAlarmToneAndShareOffer() throws Exception {
        // Robolectric's MediaPlayer shadow asks this provider for each data source it receives.
        // Recording the sources shows which tone was played, and the returned 1000 ms MediaInfo
        // lets preparation succeed.
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // The tone the user picked, stored under motion_tone; the alarm must play exactly this
        // URI.
        PrefsUtil.putString(app, "motion_tone", tone.toString());
        // Registered so that onShareOffer collects posts, and unregistered in finally even when an
        // assertion fails.
        EventBus.getDefault().register(this);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // An alarm sounds the tone the user chose and stays a notification; it is no share offer.
            JPushInterface.deliver(app, message("{\"CameraId\":\"UMID000302\",\"AlarmId\":\"77\",\"AlarmEvent\":2,\"AlarmSmallImg\":\"\"}"));
            assertEquals(1, manager.getActiveNotifications().length);
            // The main looper is idled before the played list is read, so any posted playback has
            // already run.
            ShadowLooper.idleMainLooper();
            // The whole list is compared, so the check passes only on exactly one play of exactly
            // this tone.
            assertEquals(Collections.singletonList(DataSource.toDataSource(app, tone)), played);
            assertTrue(offers.isEmpty());

            // A share offer is taken off the notifications and handed to the device list; no tone.
            JPushInterface.deliver(app, message("{\"user_id\":\"owen@example.com\",\"node_id\":\"1001\",\"dev_name\":\"Porch\"}"));
            ShadowLooper.idleMainLooper();
            // The count drops from 1 to 0, so after the share payload no notification stays
            // active, including the earlier alarm's.
            assertEquals(0, manager.getActiveNotifications().length);
            // Still one play, so the share payload added no tone.
            assertEquals(1, played.size());
            assertEquals(1, offers.size());
            assertEquals("1001", offers.get(0).node_id);
            assertEquals("owen@example.com", offers.get(0).user_id);
            assertEquals("Porch", offers.get(0).dev_name);
        } finally {
            EventBus.getDefault().unregister(this);
            // alarmMessage is static, and clearing it keeps this test's state out of later tests
            // that check it.
            HaiqoraLaunchActivity.alarmMessage = null;
        }
    }

    /** A notification that carries no extras opens the launch page when the user opens it. */
    @Test
    public void notificationWithoutExtrasOpensTheLaunchPage() throws Exception {
        JPushInterface.deliver(app, message(""));
        // A one-slot array lets the lambda store the intent it took off the queue, since
        // getNextStartedActivity hands each intent out only once.
        Intent[] next = {null};
        AppDriver.until("opening the notification shows nothing",
                () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HaiqoraLaunchActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void alarmOpenedWhileLoggedOutShowsThePopUpAfterLogIn() throws Exception {
        ginaWithCamera("UMID000303");
        HaiqoraMainHomeActivity home = Accounts.logIn("gina@example.com", "secret1");
        Accounts.requireRow(home, "Porch");
        server.reportAlarm("UMID000303", 0, 2, jpeg());
        Accounts.logOut(home);
        // Logging out can start screens of its own. This loop takes them all off the queue so that
        // the next intent read is the one opened from the notification.
        while (shadowOf(app).getNextStartedActivity() != null) {
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, Accounts.deliverPushes(server));
        AppDriver.idleFor(100); // the user opens the notification
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HaiqoraLaunchActivity.class.getName(), next.getComponent().getClassName());
        // The launch screen holds the alarm in a static field until a login happens.
        assertEquals("UMID000303", HaiqoraLaunchActivity.alarmMessage.CameraId);

        HaiqoraUserLoginActivity login = AppDriver.launchToLogin();
        View root = login.getWindow().getDecorView();
        AppDriver.type(root, R.id.id__et_account, "gina@example.com");
        AppDriver.type(root, R.id.id__et_pwd, "secret1");
        AppDriver.tap(root, R.id.id__btn_login);
        HaiqoraMainHomeActivity again = AppDriver.follow(login, HaiqoraMainHomeActivity.class);
        // After the login, the home screen itself starts MessagePlayActivity, with the alarm's
        // camera carried in the playNode extra.
        Intent popUp = AppDriver.expectOpened(again, MessagePlayActivity.class);
        assertEquals("UMID000303", ((HaiqoraPlayNode) popUp.getSerializableExtra("playNode")).getUmid());
        // The static field is cleared once the pop-up has been started, so a later login shows
        // nothing.
        assertNull("the alarm is handled once", HaiqoraLaunchActivity.alarmMessage);
    }
}
