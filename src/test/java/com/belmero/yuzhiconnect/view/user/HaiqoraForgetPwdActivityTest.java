/*
 * Checks the e-mail password reset from the login screen: after the reset, the old password is
 * refused with the wrong-password toast, and the new one reaches the home screen. The first test
 * resets the earlier of two registered accounts, so the reset must change the named account, not
 * the latest one. The second test builds the reset screen through an ActivityController so it can
 * be destroyed right after submitting, then waits for the server to have used the code before
 * logging in. Each test runs against its own cloud server.
 */
package com.belmero.yuzhiconnect.view.user;

import android.view.View;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.cloud.CloudServer;

/** Job 4, reset password by e-mail of an account registered before another: afterwards its old password is refused and the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraForgetPwdActivityTest {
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
    public void resetPasswordReplacesTheOldOne() throws Exception {
        HaiqoraUserLoginActivity login = AppDriver.registerByEmail(AppDriver.launchToLogin(),
                "bob@example.com", "oldpass123", server);
        // A second account registered after it: the reset names bob, whose account it must change.
        login = AppDriver.registerByEmail(login, "carol@example.com", "carolpass1", server);
        // The forgotten-password link on the login screen opens the reset screen, and the tap
        // after it chooses the e-mail form.
        AppDriver.tap(login.getWindow().getDecorView(), R.id.id__tv_forget_pwd);
        HaiqoraForgetPwdActivity forget = AppDriver.follow(login, HaiqoraForgetPwdActivity.class);
        AppDriver.tap(forget.getWindow().getDecorView(), R.id.id__tv_email);
        // Fills the e-mail form for bob with the new password; the helper returns the login screen
        // that follows the reset.
        login = AppDriver.submitCodeForm(forget, AppDriver.page(forget, HaiqoraForgetPwdByAccountFragment.class),
                R.id.id__et_email, "bob@example.com", "newpass456", R.id.id__btn_find_pwd, server);
        View root = login.getWindow().getDecorView();

        AppDriver.type(root, R.id.id__et_account, "bob@example.com");
        AppDriver.type(root, R.id.id__et_pwd, "oldpass123");
        AppDriver.tap(root, R.id.id__btn_login);
        // The old password must be refused, with the toast for a wrong user or password.
        AppDriver.awaitToast(login.getString(R.string.s_NPC_D_MPI_MON_ERROR_USER_PWD_ERROR));

        AppDriver.type(root, R.id.id__et_pwd, "newpass456");
        AppDriver.tap(root, R.id.id__btn_login);
        AppDriver.follow(login, HaiqoraMainHomeActivity.class);
    }

    @Test
    public void leavingBeforeTheResetIsAnsweredKeepsTheAppRunning() throws Exception {
        HaiqoraUserLoginActivity login = AppDriver.registerByEmail(AppDriver.launchToLogin(),
                "dan@example.com", "oldpass123", server);
        AppDriver.tap(login.getWindow().getDecorView(), R.id.id__tv_forget_pwd);
        // Built from the intent the login screen started, so the test owns its lifecycle and can
        // destroy it while the request is still pending.
        ActivityController<HaiqoraForgetPwdActivity> forget = Robolectric.buildActivity(HaiqoraForgetPwdActivity.class,
                AppDriver.expectOpened(login, HaiqoraForgetPwdActivity.class)).setup();
        AppDriver.tap(forget.get().getWindow().getDecorView(), R.id.id__tv_email);
        View form = AppDriver.page(forget.get(), HaiqoraForgetPwdByAccountFragment.class);
        AppDriver.type(form, R.id.id__et_email, "dan@example.com");
        AppDriver.tap(form, R.id.id__btn_get_code);
        // The code is read only after the sending dialog closes, so it is the one just sent.
        AppDriver.awaitDialogClosed("no code sent");
        AppDriver.type(form, R.id.id__et_code, server.verificationCode("dan@example.com"));
        AppDriver.type(form, R.id.id__et_pwd, "newpass456");
        AppDriver.type(form, R.id.id__et_conpwd, "newpass456");
        form.findViewById(R.id.id__btn_find_pwd).performClick();
        // The user goes back before the answer comes; the new password then logs in.
        forget.pause().stop().destroy();
        // The server no longer holds a code for the address once the reset has used it, which
        // shows the reset finished after the screen was gone.
        AppDriver.until("the reset is not done", () -> server.verificationCode("dan@example.com") == null);
        View root = login.getWindow().getDecorView();
        AppDriver.type(root, R.id.id__et_account, "dan@example.com");
        AppDriver.type(root, R.id.id__et_pwd, "newpass456");
        AppDriver.tap(root, R.id.id__btn_login);
        AppDriver.follow(login, HaiqoraMainHomeActivity.class);
    }
}
