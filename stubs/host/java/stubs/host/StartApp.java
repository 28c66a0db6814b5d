/*
 * The host's part of the start command (README, "Start the app"): stands in for a phone starting the app.
 * It starts the cloud server stand-in on loopback, points the app at it, has Robolectric launch the manifest's
 * launcher activity, and follows the screens the app itself opens: for each it prints the activity and its
 * visible texts (and those of a dialog it shows) and saves a screenshot in target/screens/. Buttons can be
 * tapped by their text with -Dtaps="Agree,Log in" (one tap a step).
 */
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        CloudServer cloud = new CloudServer().start();
        System.setProperty("yuzhiconnect.server", cloud.getHost());
        System.setProperty("yuzhiconnect.port", String.valueOf(cloud.getPort()));
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
            String name = found.get(0).activityInfo.name;
            Activity screen = open(Class.forName(name).asSubclass(Activity.class), launch);
            String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
            int step = 0;
            show(screen, step);
            for (String tap : taps) {
                View target = find(viewsOf(screen), tap.trim());
                if (target == null) {
                    System.out.println("[start] no button \"" + tap + "\" on this screen");
                    break;
                }
                target.performClick();
                Intent next = awaitNext(screen);
                if (next != null && next.getComponent() != null) {
                    screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                }
                show(screen, ++step);
            }
            // Screens the app opens by itself (no tap): follow a few.
            for (int i = 0; i < 5; i++) {
                Intent next = awaitNext(screen);
                if (next == null || next.getComponent() == null) {
                    break;
                }
                screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                show(screen, ++step);
            }
        } finally {
            cloud.stop();
        }
    }

    /** Runs the main looper while the app works in the background, until it opens a screen (10 s at most). */
    private static Intent awaitNext(Activity screen) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The views a person sees: the activity's, then those of a dialog on top of it. */
    private static List<View> viewsOf(Activity screen) {
        List<View> views = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), views);
        }
        collect(screen.getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static View find(List<View> views, String text) {
        for (View view : views) {
            if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
                return view;
            }
        }
        return null;
    }

    private static void show(Activity screen, int step) throws Exception {
        StringBuilder texts = new StringBuilder();
        for (View view : viewsOf(screen)) {
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text.length() > 0) {
                    texts.append(" | ").append(text.length() > 80 ? text.subSequence(0, 80) + "..." : text);
                }
            }
        }
        System.out.println("[start] screen " + step + ": " + screen.getClass().getName() + texts);
        View root = screen.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            root = dialog.getWindow().getDecorView();
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(854, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, "screen-" + step + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot " + file.getPath());
    }
}
