package com.belmero.yuzhiconnect.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account.AccountManager;
import app.client.ClientCore;
import app.client.HttpClient;
import app.client.WebSdkApi;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.user.HaiqoraRegisterByAccountFragment;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserRegisterActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudServer;

/** Drives the app's screens as a user would (tap, type, follow the next screen) against the cloud stand-in. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the stand-in and points the app at it; the client's static state of an earlier test is cleared. */
    public static CloudServer startCloud() throws Exception {
        CloudServer server = new CloudServer().start();
        System.setProperty("yuzhiconnect.server", server.getHost());
        System.setProperty("yuzhiconnect.port", String.valueOf(server.getPort()));
        HttpClient.bestServerUrl = "";
        ClientCore.serverClient = null;
        WebSdkApi.sessionId = "";
        AccountManager.loggedIn = false;
        AccountManager.account = "";
        AccountManager.password = "";
        return server;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Runs the main looper while the app works in the background until it opens one of its own screens (10 s at
     * most); system screens (home asks for the notification settings) are passed over.
     */
    public static Intent awaitNext(Activity screen) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (next == null) {
                Thread.sleep(50);
            }
        }
        return null;
    }

    /** Waits for the screen the app opens and checks its class. */
    public static Intent expectOpened(Activity screen, Class<? extends Activity> expected) throws InterruptedException {
        Intent next = awaitNext(screen);
        assertNotNull("no screen opened after " + screen.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits for the screen the app opens, checks its class and opens it. */
    public static <T extends Activity> T follow(Activity screen, Class<T> expected) throws InterruptedException {
        return open(expected, expectOpened(screen, expected));
    }

    /** Runs the main looper while a server call is under way, for the given time. */
    public static void idleFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the latest toast reads this text (10 s at most). */
    public static void awaitToast(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idleFor(50);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Launches the app; on a first launch taps Agree on the privacy dialog. Ends on the login screen. */
    public static HaiqoraUserLoginActivity launchToLogin() throws InterruptedException {
        HaiqoraLaunchActivity launch = open(HaiqoraLaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.id__btn_agree).performClick();
        }
        return follow(launch, HaiqoraUserLoginActivity.class);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The page fragment of this type shown by a pager screen. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Fills a code form (register or reset password): the address, Get code, the code the stand-in sent,
     * the password twice, then the submit button. Ends on the login screen the form opens.
     */
    public static HaiqoraUserLoginActivity submitCodeForm(FragmentActivity screen, View form, int accountField,
            String account, String pwd, int submitButton, CloudServer server) throws InterruptedException {
        type(form, accountField, account);
        tap(form, R.id.id__btn_get_code);
        for (int i = 0; i < 100 && server.verificationCode(account) == null; i++) {
            idleFor(50);
        }
        idleFor(200);
        type(form, R.id.id__et_code, server.verificationCode(account));
        type(form, R.id.id__et_pwd, pwd);
        type(form, R.id.id__et_conpwd, pwd);
        tap(form, submitButton);
        return follow(screen, HaiqoraUserLoginActivity.class);
    }

    /** From the login screen, registers an e-mail account through the register screen; ends on the login screen. */
    public static HaiqoraUserLoginActivity registerByEmail(HaiqoraUserLoginActivity login, String email, String pwd,
            CloudServer server) throws InterruptedException {
        tap(login.getWindow().getDecorView(), R.id.id__tv_register);
        HaiqoraUserRegisterActivity register = follow(login, HaiqoraUserRegisterActivity.class);
        tap(register.getWindow().getDecorView(), R.id.id__tv_email);
        View form = page(register, HaiqoraRegisterByAccountFragment.class);
        return submitCodeForm(register, form, R.id.id__et_email, email, pwd, R.id.id__btn_register, server);
    }

    /** Runs the main looper until done[0] is set (12 s at most). */
    private static void awaitDone(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 600 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Through the app's own account and device calls: connects to the cloud, registers and logs in an e-mail
     * account and adds a one-channel camera with this id to it (named "Garden"). True when all went through.
     */
    public static boolean signInWithCamera(CloudServer server, String email, String pwd, String umid)
            throws InterruptedException {
        WebSdkApi api = WebSdkApi.getInstance();
        api.init2(org.robolectric.RuntimeEnvironment.getApplication());
        api.setupHost("com.belmero.yuzhiconnect", server.getHost(), "test-phone", 1, "android", "en", "", "");
        boolean[] done = {false};
        api.startConnect(new android.os.Handler(android.os.Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0] = true;
            }
        });
        awaitDone(done);
        boolean[] ok = {false, false};
        app.account.Callbacks.SimpleCallback<Integer, Integer> step = new app.account.Callbacks.SimpleCallback<Integer, Integer>() {
            @Override
            public void onSuccess(Integer result) {
                ok[1] = true;
                ok[0] = true;
            }

            @Override
            public void onFailure(Integer error) {
                ok[0] = true;
            }
        };
        AccountManager.register(email, pwd, "Tester", "", "", "", step);
        awaitDone(ok);
        boolean registered = ok[1];
        ok[0] = ok[1] = false;
        AccountManager.loginByType(org.robolectric.RuntimeEnvironment.getApplication(), AccountManager.LOGIN_TYPE_EMAIL,
                email, pwd, "", true, "test", step);
        awaitDone(ok);
        boolean loggedIn = ok[1];
        app.model2.AddDeviceRequest request = new app.model2.AddDeviceRequest();
        request.init(com.NorteNo.Realview.HaiqoraPlayNode.NODE_TYPE_CAMERA, "Garden", "admin", "", umid, 1, 0, 1);
        request.setDevType(1);
        ok[0] = ok[1] = false;
        app.account.DeviceApi.addDevice(org.robolectric.RuntimeEnvironment.getApplication(), request,
                new app.account.Callbacks.ExtendedCallback<com.Player.web.response.ResponseAddNodeBody, Integer, String>() {
                    @Override
                    public void onSuccess(com.Player.web.response.ResponseAddNodeBody result) {
                        ok[1] = true;
                        ok[0] = true;
                    }

                    @Override
                    public void onFailure(Integer error, String account) {
                        ok[0] = true;
                    }
                });
        awaitDone(ok);
        return registered && loggedIn && ok[1];
    }
}
