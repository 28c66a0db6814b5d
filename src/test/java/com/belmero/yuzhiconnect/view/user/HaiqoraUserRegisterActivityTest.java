/*
 * Registers a new account by phone and logs in with it, against a cloud server started for each
 * test. The register link opens the register screen. submitCodeForm fills its phone page with the
 * number and password, submits the form with the register button and returns the login screen it
 * ends on. The test then checks that the server holds the account, that the account field shows
 * the phone number, and that login reaches home.
 */
package com.belmero.yuzhiconnect.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

/** Job 3, register: through the register screen's phone page a code is sent, the account made, and it logs in. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraUserRegisterActivityTest {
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
    public void registerByPhoneThenLogIn() throws Exception {
        HaiqoraUserLoginActivity login = AppDriver.launchToLogin();
        AppDriver.tap(login.getWindow().getDecorView(), R.id.id__tv_register);
        HaiqoraUserRegisterActivity register = AppDriver.follow(login, HaiqoraUserRegisterActivity.class);
        login = AppDriver.submitCodeForm(register, AppDriver.page(register, HaiqoraRegisterByPhoneFragment.class),
                R.id.id__et_phone, "13800001111", "secret123", R.id.id__btn_register, server);

        assertTrue(server.hasAccount("13800001111"));
        assertEquals("13800001111", ((EditText) login.findViewById(R.id.id__et_account)).getText().toString());
        // No password is typed before this tap, so home opening depends on the form as
        // registration left it.
        AppDriver.tap(login.getWindow().getDecorView(), R.id.id__btn_login);
        AppDriver.follow(login, HaiqoraMainHomeActivity.class);
    }
}
