/*
 * Robolectric tests that drive the launch screen against a stub cloud, which setUp starts and
 * tearDown stops, so each test gets a fresh server. The first test opens the launch activity three
 * times in one run. It tells the dialogs apart by identity, because ShadowDialog keeps the latest
 * dialog across launches. The second test signs in with Remember password. It then wipes the
 * static login state the way a new process would, and lets the application rebuild that state from
 * saved data.
 */
package com.belmero.yuzhiconnect.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import app.account.AccountManager;
import app.client.WebSdkApi;

import app.privacy.PrivacyDialog;

import com.belmero.yuzhiconnect.HaiqoraApplication;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.cloud.CloudServer;

/** Job 1, the start: privacy consent on a first launch, the login screen after it, no dialog later. */
@RunWith(RobolectricTestRunner.class)
public class HaiqoraLaunchActivityTest {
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
    public void firstLaunchAsksConsentThenLogin() throws Exception {
        // Disagree closes the app and opens nothing.
        HaiqoraLaunchActivity launch = AppDriver.open(HaiqoraLaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        dialog.findViewById(R.id.id__btn_disagree).performClick();
        assertTrue(launch.isFinishing());
        // Runs posted work, so any activity start that the Disagree click scheduled has happened
        // before the check below.
        AppDriver.idleFor(500);
        assertNull(shadowOf(launch).getNextStartedActivity());

        // The next launch asks again; Agree leads to the login screen.
        launch = AppDriver.open(HaiqoraLaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog object, not the one dismissed before, shows that consent was asked again
        // rather than left over.
        assertTrue(again != dialog && again.isShowing());
        again.findViewById(R.id.id__btn_agree).performClick();
        AppDriver.follow(launch, HaiqoraUserLoginActivity.class);

        // A later launch goes to the login screen without the dialog.
        launch = AppDriver.open(HaiqoraLaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        // The latest dialog is still the one from the second launch, so this launch showed no new
        // one.
        assertEquals(again, ShadowDialog.getLatestDialog());
        AppDriver.follow(launch, HaiqoraUserLoginActivity.class);
    }

    /** A login with Remember password is kept: the next start of the app, with the same app data, goes home by itself. */
    @Test
    public void rememberedLoginReachesHomeOnTheNextStart() throws Exception {
        HaiqoraUserLoginActivity login = AppDriver.launchToLogin();
        AppDriver.signIn(server, "rex@example.com", "secret12");
        View root = login.getWindow().getDecorView();
        AppDriver.type(root, R.id.id__et_account, "rex@example.com");
        AppDriver.type(root, R.id.id__et_pwd, "secret12");
        ((CheckBox) root.findViewById(R.id.id__cb_remember_pwd)).setChecked(true);
        AppDriver.tap(root, R.id.id__btn_login);
        AppDriver.follow(login, HaiqoraMainHomeActivity.class);

        // The next start: the process's state is gone, the application sets the SDK up from the saved data.
        WebSdkApi.sessionId = "";
        AccountManager.loggedIn = false;
        AccountManager.account = "";
        AccountManager.password = "";
        HaiqoraApplication.initSdk(RuntimeEnvironment.getApplication());
        HaiqoraLaunchActivity launch = AppDriver.open(HaiqoraLaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        AppDriver.follow(launch, HaiqoraMainHomeActivity.class);
    }
}
