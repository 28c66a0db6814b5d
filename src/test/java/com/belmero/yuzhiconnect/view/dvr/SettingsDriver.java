package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.account.Callbacks;
import app.account.DeviceApi;
import app.client.WebSdkApi;
import app.model2.AddDeviceRequest;

import com.NorteNo.Realview.HaiqoraPlayNode;
import com.Player.web.response.ResponseAddNodeBody;
import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.user.HaiqoraUserLoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** The way to a device's settings: an account with one camera logs in, and taps the row's settings button. */
final class SettingsDriver {
    static final String UMID = "UMID000011";
    static final String ACCOUNT = "dora@example.com";

    private SettingsDriver() {
    }

    /** Runs the main looper until done[0] is set (12 s at most). */
    static void await(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 600 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no reply", done[0]);
    }

    private static Callbacks.SimpleCallback<Integer, Integer> step(boolean[] ok) {
        return new Callbacks.SimpleCallback<Integer, Integer>() {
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
    }

    /** Registers the account and adds its camera "Porch" through the cloud client. */
    static void accountWithCamera(CloudServer server) throws InterruptedException {
        FakeCamera.resetAll();
        WebSdkApi api = WebSdkApi.getInstance();
        api.init2(RuntimeEnvironment.getApplication());
        api.setupHost("com.belmero.yuzhiconnect", server.getHost(), "test-phone", 1, "android", "en", "", "");
        boolean[] ok = {false, false};
        api.startConnect(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ok[0] = true;
            }
        });
        await(ok);
        ok[0] = false;
        AccountManager.register(ACCOUNT, "secret1", "Dora", "", "", "", step(ok));
        await(ok);
        assertTrue("registered", ok[1]);
        ok[0] = ok[1] = false;
        AccountManager.loginByType(RuntimeEnvironment.getApplication(), AccountManager.LOGIN_TYPE_EMAIL,
                ACCOUNT, "secret1", "", true, "test", step(ok));
        await(ok);
        assertTrue("logged in", ok[1]);
        AddDeviceRequest request = new AddDeviceRequest();
        request.init(HaiqoraPlayNode.NODE_TYPE_CAMERA, "Porch", "admin", "pw", UMID, 1, 0, 1);
        request.setDevType(1);
        ok[0] = ok[1] = false;
        DeviceApi.addDevice(RuntimeEnvironment.getApplication(), request,
                new Callbacks.ExtendedCallback<ResponseAddNodeBody, Integer, String>() {
                    @Override
                    public void onSuccess(ResponseAddNodeBody result) {
                        ok[1] = true;
                        ok[0] = true;
                    }

                    @Override
                    public void onFailure(Integer error, String account) {
                        ok[0] = true;
                    }
                });
        await(ok);
        assertTrue("device added", ok[1]);
    }

    /** Logs in on the login screen and ends on the home screen. */
    static HaiqoraMainHomeActivity home(HaiqoraUserLoginActivity login) throws InterruptedException {
        AppDriver.type(login.getWindow().getDecorView(), R.id.id__et_account, ACCOUNT);
        AppDriver.type(login.getWindow().getDecorView(), R.id.id__et_pwd, "secret1");
        AppDriver.tap(login.getWindow().getDecorView(), R.id.id__btn_login);
        return AppDriver.follow(login, HaiqoraMainHomeActivity.class);
    }

    /** The row of the home device list that holds a view with this id (12 s at most). */
    static View deviceRow(HaiqoraMainHomeActivity home, int childId) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView list = home.findViewById(R.id.id__lvLive);
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 1600);
                for (int c = 0; c < list.getChildCount(); c++) {
                    View v = list.getChildAt(c).findViewById(childId);
                    if (v != null) {
                        return v;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the device list shows no row");
    }

    /** From a fresh run: account, camera, launch, log in, home, the row's settings button; ends on the loaded hub. */
    static HaiqoraDvrSetActivity openHub(CloudServer server) throws InterruptedException {
        signIn(server);
        return reopenHub();
    }

    /** From a fresh run: account, camera, launch, log in; ends on the home screen, the camera in reach. */
    static FakeCamera signIn(CloudServer server) throws InterruptedException {
        HaiqoraUserLoginActivity login = AppDriver.launchToLogin();
        accountWithCamera(server);
        home = home(login);
        return FakeCamera.of(UMID);
    }

    private static long lastRowTap;

    /** The home screen that openHub reached. */
    static HaiqoraMainHomeActivity home;

    /** Taps the camera row's settings button on the home screen again; ends on the loaded hub. */
    static HaiqoraDvrSetActivity reopenHub() throws InterruptedException {
        // the list takes one tap of a button a second
        long wait = lastRowTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            AppDriver.idleFor(wait);
        }
        View settings = deviceRow(home, R.id.ll_settings);
        lastRowTap = System.currentTimeMillis();
        settings.performClick();
        HaiqoraDvrSetActivity hub = AppDriver.follow(home, HaiqoraDvrSetActivity.class);
        for (int i = 0; i < 200 && hub.abilityLevel == null; i++) {
            AppDriver.idleFor(50);
        }
        assertNotNull("the hub read no abilities", hub.abilityLevel);
        AppDriver.idleFor(200);
        return hub;
    }

    /** Taps a button of the dialog shown last (DialogInterface.BUTTON_POSITIVE/NEGATIVE). */
    static void tapDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits for the picker the screen opens for a result, taps its row and hands the picker's result back to the
     * screen.
     */
    static void pick(Activity caller, Class<? extends Activity> picker, int row) throws InterruptedException {
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(caller).getNextStartedActivityForResult();
        }
        assertNotNull("no picker opened", started);
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        Activity screen = AppDriver.open(picker, started.intent);
        RecyclerView list = screen.findViewById(R.id.id__recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        list.getChildAt(row).performClick();
        ShadowActivity result = shadowOf(screen);
        shadowOf(caller).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the text view shows some text (10 s at most); returns it. */
    static String awaitText(Activity screen, int id) throws InterruptedException {
        TextView view = screen.findViewById(id);
        for (int i = 0; i < 200 && view.getText().length() == 0; i++) {
            AppDriver.idleFor(50);
        }
        return view.getText().toString();
    }
}
