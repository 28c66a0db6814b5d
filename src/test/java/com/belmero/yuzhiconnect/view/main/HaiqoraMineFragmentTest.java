package com.belmero.yuzhiconnect.view.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.account.AccountManager;
import app.account.Callbacks;
import app.client.WebSdkApi;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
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
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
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
        HaiqoraMainHomeActivity home = AppDriver.follow(login, HaiqoraMainHomeActivity.class);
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
        HaiqoraUserManagerActivity account = AppDriver.follow(home, HaiqoraUserManagerActivity.class);
        account.findViewById(R.id.id__btn_logout).performClick();
        AppDriver.expectOpened(account, HaiqoraUserLoginActivity.class);
        assertFalse(AccountManager.loggedIn);
        assertFalse("the server session is closed", server.sessionsOf("frank@example.com").contains(session));
    }
}
