// Stand-in for the JPush/JCore push SDK (cn.jiguang.api.utils.JCollectionAuth); that SDK is not served by any registry.
package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Whether the push SDK may collect device data. This stand-in collects none; it only keeps the
 * app's answer.
 */
public class JCollectionAuth {

    private static volatile boolean auth = true;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
