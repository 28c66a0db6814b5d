/*
 * Reads the phone's id, language and screen size class from Android settings and resources.
 */
package app.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import java.util.Locale;

/**
 * Facts about the phone the app runs on, as the server connection reports them.
 */
public class DeviceUtils {

    /** The Android id of this phone. */
    public static String getDeviceId(Context context) {
        // On Android 8 and later this value differs per app signing key and per user, so it is
        // stable only for this app on this phone.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The language of the app's current configuration, such as "en" or "zh". */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /** True on a large or extra large screen. */
    public static boolean isPad(Context context) {
        // The mask keeps only the size bits. XLARGE (4) and LARGE (3) pass, while NORMAL (2) does
        // not.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
