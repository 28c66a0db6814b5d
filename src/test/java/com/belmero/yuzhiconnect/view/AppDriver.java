/*
 * Helpers that drive Robolectric activities and the cloud client the way a user and the app would,
 * shared by the UI tests. Most waits go through until, which idles the main looper and sleeps in a
 * loop bounded by TIMEOUT_MS while background threads answer. Screens are reached by reading the
 * next started intent and turning it into a live activity with open. startCloud must run first in
 * each test, since it publishes the server address and resets the client's static login state. The
 * higher steps build on each other: signIn connects, registers, logs in and adds devices, and
 * logInToHome and homeWithCamera wrap it with screens.
 */
package com.belmero.yuzhiconnect.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.account.Callbacks;
import app.account.DeviceApi;
import app.client.ClientCore;
import app.client.HttpClient;
import app.client.WebSdkApi;
import app.model2.AddDeviceRequest;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.Player.web.response.ResponseAddNodeBody;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.user.HaiqoraRegisterByAccountFragment;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserRegisterActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudServer;

/** Drives the app's screens as a user would (tap, type, follow the next screen) against the cloud stand-in. */
public final class AppDriver {
    /**
     * No instances are made; every member is static.
     */
    private AppDriver() {
    }

    /** How long a wait for the app or a stand-in goes on before it fails: generous, as on a busy machine. */
    public static final long TIMEOUT_MS = 60_000;

    /** Starts the stand-in and points the app at it; the client's static state of an earlier test is cleared. */
    public static CloudServer startCloud() throws Exception {
        CloudServer server = new CloudServer().start();
        // Host and port are published as system properties named for the app, before the test
        // creates any client.
        System.setProperty("yuzhiconnect.server", server.getHost());
        System.setProperty("yuzhiconnect.port", String.valueOf(server.getPort()));
        // Static fields survive from one test to the next in the same JVM. Clearing them makes the
        // next connect and login start from scratch against this server.
        HttpClient.bestServerUrl = "";
        ClientCore.serverClient = null;
        WebSdkApi.sessionId = "";
        AccountManager.loggedIn = false;
        AccountManager.account = "";
        AccountManager.password = "";
        return server;
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. Idling afterwards lets work
        // those callbacks posted run before the activity is returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Runs the main looper while the app works in the background until it opens one of its own screens
     * (TIMEOUT_MS at most); system screens (home asks for the notification settings) are passed over.
     */
    public static Intent awaitNext(Activity screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // An intent without a component is implicit, such as a system settings screen, and is
            // skipped. The loop then reads the queue again at once without sleeping, since more
            // intents may be waiting.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            if (next == null) {
                Thread.sleep(50);
            }
        }
        // Returns null when no screen of the app opened within TIMEOUT_MS; expectOpened turns that
        // into a failed assertion.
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

    /** Runs the main looper for the given time (as a user waits); a wait for something the app does is until. */
    public static void idleFor(long millis) throws InterruptedException {
        // Runs for the full wall-clock time, idling every 20 ms; unlike until, it never ends
        // early.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until the latest toast reads this text (TIMEOUT_MS at most). */
    public static void awaitToast(String text) throws InterruptedException {
        until("no toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper until the dialog shown last is closed (a screen's loading dialog, once it is answered). */
    public static void awaitDialogClosed(String what) throws InterruptedException {
        // Passes both when no dialog was ever shown and when the latest one has been dismissed.
        until(what, () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Launches the app; on a first launch taps Agree on the privacy dialog. Ends on the login screen. */
    public static HaiqoraUserLoginActivity launchToLogin() throws InterruptedException {
        HaiqoraLaunchActivity launch = open(HaiqoraLaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        // The dialog is missing or hidden when it is not a first launch, in which case the click
        // is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.id__btn_agree).performClick();
        }
        // follow reads the next intent started from the launch screen, so the Agree click has to
        // come first.
        return follow(launch, HaiqoraUserLoginActivity.class);
    }

    /**
     * The cast means the id must name an EditText; unlike tap, no looper idle follows.
     */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Idled once so that whatever the click posted runs before the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /** The page fragment of this type shown by a pager screen. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of that type; the view may be null if the
        // fragment has none.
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
        // Waits until the server has stored a code for this address, which happens in the
        // background after Get code.
        until("no code sent to " + account, () -> server.verificationCode(account) != null);
        // Gives the screen another 200 ms of looper time after the code exists, before the code is
        // typed in.
        idleFor(200);
        type(form, R.id.id__et_code, server.verificationCode(account));
        type(form, R.id.id__et_pwd, pwd);
        type(form, R.id.id__et_conpwd, pwd);
        tap(form, submitButton);
        // The login screen is expected to be started from the outer screen rather than from the
        // form fragment.
        return follow(screen, HaiqoraUserLoginActivity.class);
    }

    /** From the login screen, registers an e-mail account through the register screen; ends on the login screen. */
    public static HaiqoraUserLoginActivity registerByEmail(HaiqoraUserLoginActivity login, String email, String pwd,
            CloudServer server) throws InterruptedException {
        tap(login.getWindow().getDecorView(), R.id.id__tv_register);
        HaiqoraUserRegisterActivity register = follow(login, HaiqoraUserRegisterActivity.class);
        // Switches the register screen to its e-mail page before that page is looked up.
        tap(register.getWindow().getDecorView(), R.id.id__tv_email);
        View form = page(register, HaiqoraRegisterByAccountFragment.class);
        return submitCodeForm(register, form, R.id.id__et_email, email, pwd, R.id.id__btn_register, server);
    }

    /** Runs the main looper until the condition holds (TIMEOUT_MS at most); fails with this text if it never does. */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        // Checked once before the loop, so a condition that is already true returns without idling
        // or sleeping.
        boolean met = condition.getAsBoolean();
        for (long end = System.currentTimeMillis() + TIMEOUT_MS; !met && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        // Reached on both success and timeout; on timeout the assertion fails with the given text.
        assertTrue(what, met);
    }

    /** As until, with the app's clock moving 50 ms a round, for work the app does again after a delay (polls). */
    public static void untilOnClock(String what, BooleanSupplier condition) throws InterruptedException {
        // Each check moves the looper's clock 50 ms forward and runs whatever fell due, so delayed
        // posts fire without waiting real time. For example, work posted 500 ms ahead runs by the
        // tenth check.
        until(what, () -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Waits for the stand-in's answer to a call that reports to this kind of callback; fails if it fails. */
    private static <T, K> void call(String what, java.util.function.Consumer<Callbacks.SimpleCallback<T, K>> request)
            throws InterruptedException {
        // Slot 0 means an answer arrived and slot 1 means it was a success. A failure sets only
        // slot 0, so the assert after the wait fails with the call's name.
        boolean[] ok = {false, false};
        request.accept(new Callbacks.SimpleCallback<T, K>() {
            @Override
            public void onSuccess(T result) {
                ok[0] = ok[1] = true;
            }

            @Override
            public void onFailure(K error) {
                ok[0] = true;
            }
        });
        until("no answer: " + what, () -> ok[0]);
        assertTrue(what, ok[1]);
    }

    /**
     * Connects to the stand-in, registers an e-mail account and, when there are cameras (pairs of name and device
     * id), logs in through the app's client and adds them, as the add-device flow would.
     */
    public static void signIn(CloudServer server, String email, String pwd, String... cameras)
            throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        WebSdkApi api = WebSdkApi.getInstance();
        // Points the SDK at the server's host, with fixed device and locale values.
        api.setupHost(app.getPackageName(), server.getHost(), "test-phone", 1, "android", "en", "", "");
        boolean[] connected = {false};
        // Any message on the main looper counts as the connect answer, whether success or failure.
        api.startConnect(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                connected[0] = true;
            }
        });
        until("no answer to the connect", () -> connected[0]);
        // Registration always happens, and a failed register fails the test through call.
        AppDriver.<Integer, Integer>call("registered", cb -> AccountManager.register(email, pwd, "", "", "", "", cb));
        // A login is made only so that cameras can be added; without cameras the account is
        // registered but left logged out.
        if (cameras.length > 0) {
            AppDriver.<Integer, Integer>call("logged in", cb -> AccountManager.loginByType(app,
                    AccountManager.LOGIN_TYPE_EMAIL, email, pwd, "", true, "test", cb));
        }
        // Cameras come as name and id pairs. The test i + 1 < length drops a trailing unpaired
        // value, so (Porch, UMID1, Yard) adds only Porch.
        for (int i = 0; i + 1 < cameras.length; i += 2) {
            addDevice(cameras[i], cameras[i + 1], 1);
        }
    }

    /** Launches the app to the login screen, signs in as above, then logs in on the login screen; ends on home. */
    public static HaiqoraMainHomeActivity logInToHome(CloudServer server, String email, String pwd, String... cameras)
            throws InterruptedException {
        HaiqoraUserLoginActivity login = launchToLogin();
        // signIn runs while the login screen is already open, and then the same credentials are
        // typed into it.
        signIn(server, email, pwd, cameras);
        View root = login.getWindow().getDecorView();
        type(root, R.id.id__et_account, email);
        type(root, R.id.id__et_pwd, pwd);
        tap(root, R.id.id__btn_login);
        return follow(login, HaiqoraMainHomeActivity.class);
    }

    /** Adds a device of this type to the account logged in, through the app's cloud client. */
    public static void addDevice(String name, String umid, int devType) throws InterruptedException {
        AddDeviceRequest request = new AddDeviceRequest();
        // The fixed values are passed to init as given; only the name, the id and the type vary
        // from call to call.
        request.init(HaiqoraPlayNode.NODE_TYPE_CAMERA, name, "admin", "pw", umid, 1, 0, 1);
        request.setDevType(devType);
        // Adapts DeviceApi's two-argument failure to SimpleCallback by dropping the account text,
        // so that call can wait on it.
        AppDriver.<ResponseAddNodeBody, Integer>call("added " + name, cb -> DeviceApi.addDevice(
                RuntimeEnvironment.getApplication(), request,
                new Callbacks.ExtendedCallback<ResponseAddNodeBody, Integer, String>() {
                    @Override
                    public void onSuccess(ResponseAddNodeBody result) {
                        cb.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Integer error, String account) {
                        cb.onFailure(error);
                    }
                }));
    }

    /** Switches the home screen to this tab and returns its fragment. */
    public static <T extends Fragment> T tab(HaiqoraMainHomeActivity home, int index, Class<T> type) {
        // Switching the tab host attaches the tab's fragment, and idling lets that happen before
        // the fragments are searched.
        home.haiqoramMyFragmentTabLayout.getFragmentTabHost().setCurrentTab(index);
        ShadowLooper.idleMainLooper();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Lays a list out on a phone-sized area so that its rows are bound; returns the rows. */
    public static List<View> rows(RecyclerView list) {
        // Lays the list out on exactly 480 by 3200 pixels. Only rows that fit in that height
        // become children, so a longer list returns just its first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3200);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** As after the privacy consent (initSdk), signs in with one camera; then opens home on its device list. */
    public static HaiqoraMainHomeActivity homeWithCamera(CloudServer server, String email, String pwd,
            String cameraName, String umid) throws InterruptedException {
        signInWithCamera(server, email, pwd, cameraName, umid);
        // Home is opened with an empty intent, which bypasses the launch and login screens.
        return open(HaiqoraMainHomeActivity.class, new Intent());
    }

    /** As homeWithCamera, without opening home. */
    public static void signInWithCamera(CloudServer server, String email, String pwd, String cameraName, String umid)
            throws InterruptedException {
        // Runs initSdk as the app would after the privacy consent, before the sign-in calls.
        com.belmero.yuzhiconnect.HaiqoraApplication.initSdk(RuntimeEnvironment.getApplication());
        signIn(server, email, pwd, cameraName, umid);
    }

    /** Lays out the home device list until a row shows a view with this id (TIMEOUT_MS at most); returns that view. */
    public static View deviceRowView(Activity home, int id) throws InterruptedException {
        View[] found = {null};
        // Each round lays the list out again, since rows may arrive from the server between
        // rounds; a missing list counts as having no rows.
        until("the device list shows no row", () -> {
            RecyclerView list = home.findViewById(R.id.id__lvLive);
            for (View row : list == null ? new ArrayList<View>() : rows(list)) {
                // Keeps the first match, so later rows never replace it.
                if (found[0] == null) {
                    found[0] = row.findViewById(id);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
