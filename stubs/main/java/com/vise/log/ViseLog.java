// Stand-in for ViseBle 2.0.x (com.vise.log.ViseLog); that library is not served by any registry.
package com.vise.log;

import android.util.Log;

/**
 * Log lines under the tag "ViseLog".
 */
public final class ViseLog {

    private static final String TAG = "ViseLog";

    private ViseLog() {
    }

    public static void i(Object message) {
        Log.i(TAG, String.valueOf(message));
    }
}
