/*
 * Runs one account's whole life on the account screen against a cloud server started for each
 * test. The account is registered by email and logged in, and its password is changed on the
 * modify screen. It then logs out, logs back in with the new password and is unregistered. The
 * account screen is opened directly with an explicit Intent that uses the current login activity
 * as its context, and it is opened again after the second login. Each following screen is reached
 * by a tap followed by follow, and expectOpened checks that the home or login screen appears.
 */
package com.belmero.yuzhiconnect.view.user;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.cloud.CloudServer;

/**
 * Job 5, the account screen (opened as the Mine tab opens it): change the password, log out, log in
 * again with the new password, then delete the account.
 */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraUserManagerActivityTest {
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
    public void changePasswordThenLogOut() throws Exception {
        HaiqoraUserLoginActivity login = AppDriver.registerByEmail(AppDriver.launchToLogin(),
                "cat@example.com", "oldpass123", server);
        // No credentials are typed before this tap, so the test expects home to open from the
        // state that registerByEmail leaves the form in.
        AppDriver.tap(login.getWindow().getDecorView(), R.id.id__btn_login);
        AppDriver.expectOpened(login, HaiqoraMainHomeActivity.class);

        HaiqoraUserManagerActivity account = AppDriver.open(HaiqoraUserManagerActivity.class,
                new Intent().setClassName(login, HaiqoraUserManagerActivity.class.getName()));
        AppDriver.tap(account.getWindow().getDecorView(), R.id.id__ll_modify_psw);
        HaiqoraModifyUserPwdActivity modify = AppDriver.follow(account, HaiqoraModifyUserPwdActivity.class);
        View form = modify.getWindow().getDecorView();
        AppDriver.type(form, R.id.id__et_old_pwd, "oldpass123");
        AppDriver.type(form, R.id.id__et_new_pwd, "newpass456");
        AppDriver.type(form, R.id.id__et_conpwd, "newpass456");
        AppDriver.tap(form, R.id.id__btn_modify_pwd);
        // until is given isFinishing as its condition. The test treats the modify screen finishing
        // as proof that the password change went through.
        AppDriver.until("password not changed", modify::isFinishing);

        AppDriver.tap(account.getWindow().getDecorView(), R.id.id__btn_logout);
        // The variable login is reassigned so that the second sign-in types into the login screen
        // reached by logging out, not the first one.
        login = AppDriver.follow(account, HaiqoraUserLoginActivity.class);
        View root = login.getWindow().getDecorView();
        AppDriver.type(root, R.id.id__et_account, "cat@example.com");
        AppDriver.type(root, R.id.id__et_pwd, "newpass456");
        AppDriver.tap(root, R.id.id__btn_login);
        AppDriver.expectOpened(login, HaiqoraMainHomeActivity.class);

        // Deleting the account ends on the login screen, and the stand-in no longer has it.
        account = AppDriver.open(HaiqoraUserManagerActivity.class,
                new Intent().setClassName(login, HaiqoraUserManagerActivity.class.getName()));
        AppDriver.tap(account.getWindow().getDecorView(), R.id.id__ll_delete_account);
        HaiqoraUnRegisterActivity unregister = AppDriver.follow(account, HaiqoraUnRegisterActivity.class);
        AppDriver.tap(unregister.getWindow().getDecorView(), R.id.id__btn_unregister);
        AppDriver.expectOpened(unregister, HaiqoraUserLoginActivity.class);
        // The server is checked directly, not only the screen, so an unregister that merely
        // returned to login would still fail here.
        assertFalse(server.hasAccount("cat@example.com"));
    }
}
