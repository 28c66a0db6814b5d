/*
 * Wraps an Action in a Runnable and posts it to a handler on the main looper, so call runs later
 * on the main thread in posting order, even when post is itself called on the main thread.
 */
package async.runner.core.base.ui;

import android.os.Handler;
import android.os.Looper;

import async.runner.core.base.ui.callback.Action;

/**
 * Runs actions on the main thread, from any thread.
 */
public class UiHandler {
    /**
     * Created once when the class loads, and bound to the main looper whatever thread loads it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(final Action action) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                action.call();
            }
        });
    }
}
