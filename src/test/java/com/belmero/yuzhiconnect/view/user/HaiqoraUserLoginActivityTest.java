/*
 * Drives the login screen through three attempts against a cloud server started for each test: an
 * empty password, a wrong password, then the registered one. An account is first registered by
 * email. Each attempt types into the same decor view and taps login. The test checks the toast
 * after the first two attempts and expects HaiqoraMainHomeActivity to follow the third.
 */
package com.belmero.yuzhiconnect.view.user;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudServer;

/** Job 2, log in: an empty field and a wrong password are reported, the right password opens home. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraUserLoginActivityTest {
    private CloudServer server;

    /**
     * Each test starts its own server here and stops it in tearDown, which JUnit runs even when
     * the test fails.
     */
    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginReportsErrorsThenOpensHome() throws Exception {
        HaiqoraUserLoginActivity login = AppDriver.registerByEmail(AppDriver.launchToLogin(),
                "ann@example.com", "secret123", server);
        View root = login.getWindow().getDecorView();

        // The empty-password toast is read straight away through ShadowToast, while the
        // wrong-password toast below is waited for with awaitToast.
        AppDriver.type(root, R.id.id__et_pwd, "");
        AppDriver.tap(root, R.id.id__btn_login);
        assertEquals(login.getString(R.string.acc_input_password), ShadowToast.getTextOfLatestToast());

        AppDriver.type(root, R.id.id__et_account, "ann@example.com");
        AppDriver.type(root, R.id.id__et_pwd, "wrong1234");
        AppDriver.tap(root, R.id.id__btn_login);
        AppDriver.awaitToast(login.getString(R.string.s_NPC_D_MPI_MON_ERROR_USER_PWD_ERROR));

        // Only the password is retyped, because the account typed above stays in its field on the
        // same screen.
        AppDriver.type(root, R.id.id__et_pwd, "secret123");
        AppDriver.tap(root, R.id.id__btn_login);
        AppDriver.follow(login, HaiqoraMainHomeActivity.class);
    }
}
