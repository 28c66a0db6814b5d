/*
 * Drives the home screen's Mine tab against a CloudServer that is started before each test and
 * stopped after it. Each test logs in through AppDriver, takes tab index 3 as a
 * HaiqoraMineFragment, then taps views by id and checks which screen or intent follows. One test
 * checks the shown name, the feedback mail chooser and every entry row. Another logs out through
 * the account screen and checks both the local flag and the server's session set. The third
 * destroys the home screen while a 4G picker result is still pending and waits for the client
 * threads to end.
 */
package com.belmero.yuzhiconnect.view.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.account.AccountManager;
import app.client.WebSdkApi;

import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraAboutVersionActivity;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.HaiqoraNativeSettingActivity;
import com.belmero.yuzhiconnect.view.dvr.SelectCameraActivity;
import com.belmero.yuzhiconnect.view.dvr.share.ShareManagerActivity;
import com.belmero.yuzhiconnect.view.user.ContactManagerActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserManagerActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/** Home tab 3 (Mine): the account name, feedback mail with the zipped logs, the entries, and log out. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraMineFragmentTest {
    /**
     * Each test gets its own server, assigned in setUp and used by the log-in helpers.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started before any log-in call in the test needs it.
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods whether the test passed or failed, so the server is stopped
        // either way.
        server.stop();
    }

    /**
     * Taps the view with the given id inside the fragment's current view, then leaves it to
     * expectOpened to check that the home activity started the given screen.
     */
    static void tapOpens(HaiqoraMainHomeActivity home, HaiqoraMineFragment mine, int row, Class<? extends Activity> screen)
            throws InterruptedException {
        AppDriver.tap(mine.getView(), row);
        AppDriver.expectOpened(home, screen);
    }

    @Test
    public void mineShowsTheAccountSendsFeedbackAndOpensItsEntries() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "dora@example.com", "secret12", "Garden", "UMID000081");
        // Waits until the application's unshared node list is non-empty, that is, until the device
        // list from log-in has loaded, before the tab is opened.
        AppDriver.until("the devices are not loaded", () -> !((com.belmero.yuzhiconnect.HaiqoraApplication) home
                .getApplication()).collectUnsharedNodes(home).isEmpty());
        HaiqoraMineFragment mine = AppDriver.tab(home, 3, HaiqoraMineFragment.class);
        // The label must match the full name the SDK holds for the logged-in user.
        assertEquals(WebSdkApi.getInstance().getUserInfo().getFullName(), mine.haiqoratvPersonalCenter.getText().toString());

        AppDriver.tap(mine.getView(), R.id.id__ll_feedback);
        // A one-element array is used as a holder because a lambda can only capture effectively
        // final locals; the poll below writes into it.
        Intent[] chooser = {null};
        AppDriver.until("no mail chooser", () -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            // getNextStartedActivity consumes the intent it returns, so a null poll must not erase
            // an intent seen earlier.
            chooser[0] = next != null ? next : chooser[0];
            return chooser[0] != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction());
        });
        // The chooser wraps the real mail intent in EXTRA_INTENT.
        Intent mail = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertArrayEquals(new String[]{"feedback@support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        ArrayList<Uri> logs = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Exactly one attachment Uri is expected.
        assertEquals(1, logs.size());

        // All rows are tapped in turn on the same fragment; the cloud, 4G and ring rows all lead
        // to the camera picker.
        tapOpens(home, mine, R.id.id__rl_personal_center, HaiqoraUserManagerActivity.class);
        tapOpens(home, mine, R.id.id__ll_settings, HaiqoraNativeSettingActivity.class);
        tapOpens(home, mine, R.id.id__ll_about, HaiqoraAboutVersionActivity.class);
        tapOpens(home, mine, R.id.id__ll_contact, ContactManagerActivity.class);
        tapOpens(home, mine, R.id.rl_my_share, ShareManagerActivity.class);
        tapOpens(home, mine, R.id.imgCloud, SelectCameraActivity.class);
        tapOpens(home, mine, R.id.img4G, SelectCameraActivity.class);
        tapOpens(home, mine, R.id.rl_phone_ring, SelectCameraActivity.class);
    }

    @Test
    public void logOutFromMineReturnsToLogin() throws Exception {
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, "frank@example.com", "secret1");
        // The session id is captured right after log-in so that the same id can be looked up on
        // the server after log-out.
        String session = WebSdkApi.sessionId;
        assertTrue(server.sessionsOf("frank@example.com").contains(session));

        HaiqoraMineFragment mine = AppDriver.tab(home, 3, HaiqoraMineFragment.class);
        AppDriver.tap(mine.getView(), R.id.id__rl_personal_center);
        HaiqoraUserManagerActivity account = AppDriver.follow(home, HaiqoraUserManagerActivity.class);
        AppDriver.tap(account.getWindow().getDecorView(), R.id.id__btn_logout);
        AppDriver.expectOpened(account, HaiqoraUserLoginActivity.class);
        // The local logged-in flag must be cleared.
        assertFalse(AccountManager.loggedIn);
        // The session must also be gone on the server side, checked with the id taken before
        // log-out.
        assertFalse("the server session is closed", server.sessionsOf("frank@example.com").contains(session));
    }

    @Test
    public void leavingBeforeThe4gCheckIsAnsweredKeepsTheAppRunning() throws Exception {
        HaiqoraUserLoginActivity login = AppDriver.launchToLogin();
        AppDriver.signIn(server, "gina@example.com", "secret12", "Porch", "UMID000082");
        View root = login.getWindow().getDecorView();
        AppDriver.type(root, R.id.id__et_account, "gina@example.com");
        AppDriver.type(root, R.id.id__et_pwd, "secret12");
        AppDriver.tap(root, R.id.id__btn_login);
        // The home screen is built with its own controller from the intent the log-in screen
        // started, so the test can drive its lifecycle to destroy later.
        ActivityController<HaiqoraMainHomeActivity> controller = Robolectric.buildActivity(HaiqoraMainHomeActivity.class,
                AppDriver.expectOpened(login, HaiqoraMainHomeActivity.class)).setup();
        HaiqoraMainHomeActivity home = controller.get();
        HaiqoraApplication app = (HaiqoraApplication) home.getApplication();
        AppDriver.until("the devices are not loaded", () -> !app.collectUnsharedNodes(home).isEmpty());
        HaiqoraMineFragment mine = AppDriver.tab(home, 3, HaiqoraMineFragment.class);
        AppDriver.tap(mine.getView(), R.id.img4G);
        Intent picker = AppDriver.expectOpened(home, SelectCameraActivity.class);
        // Hands the picker's result back as RESULT_OK, with the first unshared node under the
        // "node" extra, as the picker would after a choice.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("node", app.collectUnsharedNodes(home).get(0)));
        // The user leaves before the cloud answers which SIM card the camera has.
        controller.pause().stop().destroy();
        // Thread.getAllStackTraces lists only live threads, so the wait ends once no live thread's
        // class name starts with that prefix.
        AppDriver.until("the cloud has not answered", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith("app.client.ClientCore")));
        // Runs whatever was posted to the main looper, so any callback from the late answer runs
        // against the destroyed activity; the test passes if none of them throws.
        ShadowLooper.idleMainLooper();
    }
}
