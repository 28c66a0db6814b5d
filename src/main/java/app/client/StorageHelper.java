/*
 * Keeps server-selection replies in the private preferences file "server_cache", one JSON string
 * per key. load, save and clear all open that file through the application context, so any Context
 * works.
 */
package app.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.Player.web.response.ResponseServer;
import com.alibaba.fastjson.JSON;

/**
 * Caches server-selection replies per key (for example "userInfo-" plus the account) as JSON in
 * their own preferences file, so clear drops them all at once.
 */
public class StorageHelper {
    private static final String PREFS_NAME = "server_cache";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The reply saved under key, or null when there is none or it no longer parses. */
    public static ResponseServer load(Context context, String key) {
        // A missing key gives null here, and no parse is attempted.
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            return JSON.parseObject(text, ResponseServer.class);
        } catch (Exception e) {
            // A reply that no longer parses is only logged; the stale entry stays stored until it
            // is saved over or cleared.
            e.printStackTrace();
            return null;
        }
    }

    public static void save(Context context, String key, ResponseServer server) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after save sees the new reply.
        prefs(context).edit().putString(key, JSON.toJSONString(server)).apply();
    }

    public static void clear(Context context) {
        // This removes every key in "server_cache" and nothing in any other preferences file.
        prefs(context).edit().clear().apply();
    }
}
