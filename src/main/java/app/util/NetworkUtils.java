/*
 * Stateless checks made before network or storage work: whether the active network is connected
 * and whether it is Wi-Fi (both use the same ConnectivityManager lookup), whether a host port
 * accepts a TCP connection, whether external storage is mounted, and whether the UI language is
 * Chinese.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.belmero.yuzhiconnect.R;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;

/**
 * Network state, external storage state and locale checks.
 */
public class NetworkUtils {
    /**
     * Connect timeout in milliseconds for isReachable, which blocks the calling thread for up to
     * this long.
     */
    private static final int CONNECT_TIMEOUT_MS = 3000;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        // The service is looked up through the application context; a null manager gives null,
        // which both callers treat as no network.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Whether a TCP connection to host:port opens within three seconds. Blocks while it tries. */
    public static boolean isReachable(String host, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            // An IllegalArgumentException comes from InetSocketAddress for a port outside 0 to
            // 65535; a host that cannot be resolved makes connect throw an IOException. Both give
            // false.
            return false;
        } finally {
            try {
                // The socket is closed on both success and failure, so a successful check leaves
                // no connection open.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isSdCardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the language code is compared, so zh_CN, zh_TW and any other Chinese region all
        // give true.
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }

    /** The text of the privacy consent dialog shown at first start. */
    public static String getPrivacyText(Context context) {
        return context.getString(R.string.privacy_consent_text);
    }
}
