/*
 * Shared steps for the settings tests in this package: they log in an account with one camera and
 * reach its settings hub through the home list row. signIn resets every fake camera and stores the
 * home screen in a static field that reopenHub, and so openHub, relies on, so signIn must run
 * first. reopenHub keeps taps at least one second apart using a static timestamp. The other
 * helpers press dialog buttons, hand a picker's result back to the screen that opened it, and wait
 * for text to appear.
 */
package com.belmero.yuzhiconnect.view.dvr;

import static org.junit.Assert.assertNotNull;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.camera.FakeCamera;
import stubs.cloud.CloudServer;

/** The way to a device's settings: an account with one camera logs in, and taps the row's settings button. */
final class SettingsDriver {
    /**
     * The camera id that signIn registers and returns the fake camera for; tests use it to look up
     * that same fake.
     */
    static final String UMID = "UMID000011";
    static final String ACCOUNT = "dora@example.com";

    private SettingsDriver() {
    }

    /** From a fresh run: account, camera, launch, log in, home, the row's settings button; ends on the loaded hub. */
    static HaiqoraDvrSetActivity openHub(CloudServer server) throws InterruptedException {
        signIn(server);
        return reopenHub();
    }

    /** From a fresh run: account, camera, launch, log in; ends on the home screen, the camera in reach. */
    static FakeCamera signIn(CloudServer server) throws InterruptedException {
        // Clears fake cameras left by earlier tests before the login registers this one.
        FakeCamera.resetAll();
        home = AppDriver.logInToHome(server, ACCOUNT, "secret1", "Porch", UMID);
        return FakeCamera.of(UMID);
    }

    /**
     * Wall-clock time of the last row tap; it starts at zero, so the first reopenHub never waits.
     */
    private static long lastRowTap;

    /** The home screen that openHub reached. */
    static HaiqoraMainHomeActivity home;

    /** Taps the camera row's settings button on the home screen again; ends on the loaded hub. */
    static HaiqoraDvrSetActivity reopenHub() throws InterruptedException {
        // the list takes one tap of a button a second
        long wait = lastRowTap + 1100 - System.currentTimeMillis();
        // Example: a tap at 10 000 ms and a call at 10 400 ms give a wait of 700 ms; at 11 100 ms
        // or later the wait is zero or below and the idle is skipped. The extra 100 ms over a
        // second is slack.
        if (wait > 0) {
            AppDriver.idleFor(wait);
        }
        View settings = AppDriver.deviceRowView(home, R.id.ll_settings);
        // Stamped right before the click, so the next call measures its wait from this tap.
        lastRowTap = System.currentTimeMillis();
        settings.performClick();
        HaiqoraDvrSetActivity hub = AppDriver.follow(home, HaiqoraDvrSetActivity.class);
        // abilityLevel stays null until the hub has read the camera's abilities; returning earlier
        // would hand callers a hub whose settings are not loaded.
        AppDriver.until("the hub read no abilities", () -> hub.abilityLevel != null);
        // A further 200 ms of idling lets work queued after the abilities arrive run before the
        // test touches the hub.
        AppDriver.idleFor(200);
        return hub;
    }

    /** Taps a button of the dialog shown last (DialogInterface.BUTTON_POSITIVE/NEGATIVE). */
    static void tapDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        // The app may show either the AndroidX or the framework alert dialog; both take the same
        // button constants but share no type with getButton, so each is cast on its own.
        if (d instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        // Runs what the button's handler posted to the main looper, so the caller sees its effect
        // straight away.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits for the picker the screen opens for a result, taps its row and hands the picker's result back to the
     * screen.
     */
    static void pick(Activity caller, Class<? extends Activity> picker, int row) throws InterruptedException {
        // A one-element array, because the lambda can only write into an effectively final holder;
        // the first intent started for a result is kept.
        ShadowActivity.IntentForResult[] opened = {null};
        AppDriver.until("no picker opened",
                () -> (opened[0] = shadowOf(caller).getNextStartedActivityForResult()) != null);
        ShadowActivity.IntentForResult started = opened[0];
        // Fails with both class names if the screen opened something other than the expected
        // picker.
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        Activity screen = AppDriver.open(picker, started.intent);
        RecyclerView list = screen.findViewById(R.id.id__recycler);
        // The list is measured and laid out by hand at a fixed tall size so its rows exist as
        // children; without layout getChildAt(row) would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        list.getChildAt(row).performClick();
        ShadowActivity result = shadowOf(screen);
        // The caller receives the exact intent it started, with the picker's result code and data,
        // as it would when the picker finishes.
        shadowOf(caller).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the text view shows some text (AppDriver.TIMEOUT_MS at most); returns it. */
    static String awaitText(Activity screen, int id) throws InterruptedException {
        TextView view = screen.findViewById(id);
        AppDriver.until("no text in the view", () -> view.getText().length() > 0);
        return view.getText().toString();
    }
}
