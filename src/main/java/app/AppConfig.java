package app;

import android.content.Context;

import java.io.File;

/**
 * Build-time constants; DEBUG is false and the build type is release. Also the app-wide switches
 * of the client and player code (log language, logging) and the folders they write to.
 */
public final class AppConfig {
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.example.app";

    public static final String BUILD_TYPE = "release";

    /** Messages of the client and player logs are written in English when set, else in Chinese. */
    public static boolean isEnglish = true;

    /** Turns the app's log output (LogUtils) on; the application sets it at start. */
    public static boolean logEnabled = false;

    /** Puts the log files in a "UserLog" folder instead of one named after the package. */
    public static boolean useUserLog = false;

    /**
     * The app's own folder on external storage, or its internal files folder when there is no
     * external storage.
     */
    public static String getBaseDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** The folder that holds the log folders; it is created when missing. */
    public static String getLogRoot(Context context) {
        File dir = new File(getBaseDir(context), "log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
