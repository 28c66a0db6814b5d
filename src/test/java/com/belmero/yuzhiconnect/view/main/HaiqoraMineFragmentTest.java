package com.belmero.yuzhiconnect.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.account.AccountManager;
import app.account.Callbacks;
import app.client.WebSdkApi;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

/** Home tab 3: Mine → personal center → log out ends the session and returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraMineFragmentTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = new CloudServer().start();
        System.setProperty("yuzhiconnect.server", server.getHost());
        System.setProperty("yuzhiconnect.port", String.valueOf(server.getPort()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the main looper until the screen starts another of the app's screens (12 s at most);
     * system screens (the home screen asks for the notification settings) are passed over.
     */
    private static Intent awaitNext(Activity screen) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 600 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null;
                continue;
            }
            Thread.sleep(20);
        }
        assertNotNull(screen.getClass().getSimpleName() + " opened no screen", next);
        return next;
    }

    @Test
    public void logOutFromMineReturnsToLogin() throws Exception {
        WebSdkApi api = WebSdkApi.getInstance();
        api.init2(RuntimeEnvironment.getApplication());
        api.setupHost("com.belmero.yuzhiconnect", server.getHost(), "test-phone", 1, "android", "en", "", "");
        boolean[] done = {false, false};
        api.startConnect(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = true;
            }
        });
        AccountManager.register("frank@example.com", "secret1", "Frank", "", "", "",
                new Callbacks.SimpleCallback<Integer, Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        done[1] = true;
                    }

                    @Override
                    public void onFailure(Integer error) {
                    }
                });
        for (int i = 0; i < 600 && !done[1]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("registered", done[1]);

        HaiqoraUserLoginActivity login = Robolectric.buildActivity(HaiqoraUserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.id__et_account)).setText("frank@example.com");
        ((EditText) login.findViewById(R.id.id__et_pwd)).setText("secret1");
        login.findViewById(R.id.id__btn_login).performClick();
        Intent next = awaitNext(login);
        HaiqoraMainHomeActivity home = Robolectric.buildActivity(HaiqoraMainHomeActivity.class, next).setup().get();
        String session = WebSdkApi.sessionId;
        assertTrue(server.sessionsOf("frank@example.com").contains(session));

        home.haiqoramMyFragmentTabLayout.getFragmentTabHost().setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        Fragment mine = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HaiqoraMineFragment) {
                mine = f;
            }
        }
        assertNotNull("the Mine tab did not open", mine);
        mine.getView().findViewById(R.id.id__rl_personal_center).performClick();
        next = awaitNext(home);
        assertEquals(HaiqoraUserManagerActivity.class.getName(), next.getComponent().getClassName());

        HaiqoraUserManagerActivity account = Robolectric.buildActivity(HaiqoraUserManagerActivity.class, next).setup().get();
        account.findViewById(R.id.id__btn_logout).performClick();
        next = awaitNext(account);
        assertEquals(HaiqoraUserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AccountManager.loggedIn);
        assertFalse("the server session is closed", server.sessionsOf("frank@example.com").contains(session));
    }
}
