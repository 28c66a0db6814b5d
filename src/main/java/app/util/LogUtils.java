/*
 * Three logging entry points that all write to logcat under one fixed tag and do nothing while
 * AppConfig.logEnabled is false; log and debug both write at debug level.
 */
package app.util;

import android.util.Log;

import app.AppConfig;

/**
 * The app's log: messages go to logcat under one tag while AppConfig.logEnabled is set.
 */
public class LogUtils {
    private static final String TAG = "YuzhiConnect";

    public static void log(String msg) {
        if (AppConfig.logEnabled) {
            // String.valueOf turns a null message into the text "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        if (AppConfig.logEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (AppConfig.logEnabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
