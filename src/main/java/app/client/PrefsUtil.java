/*
 * Static helpers open the same file on each call for single values. An instance from of() keeps
 * the file and reads or writes whole Serializable objects as Base64 text. Every path goes through
 * the application context, so no activity is held.
 */
package app.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's settings, kept in one SharedPreferences file. Values are read and written by key; a
 * Serializable object is stored as Base64 text of its serialized form.
 */
public class PrefsUtil {
    private static final String PREFS_NAME = "app_settings";

    private final SharedPreferences prefs;

    private PrefsUtil(Context context) {
        prefs = getPrefs(context);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new instance on each call; all instances and the static helpers share one file.
     */
    public static PrefsUtil of(Context context) {
        return new PrefsUtil(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    /** A null value removes the key. */
    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, and later reads see the new value at once.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns the object stored under key, or null when there is none or it can no longer be
     * read (for example after its class changed).
     */
    public Object read(String key) {
        // Decoded with NO_WRAP, the same flag write uses. Text that is not valid Base64 throws
        // IllegalArgumentException, caught below as a null result.
        String text = prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                // Closed in finally, so the stream is released even when readObject throws.
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void write(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A value holding a field that cannot be serialized throws an IOException here, so
            // nothing is stored and any earlier value under key stays.
            out.writeObject(value);
            out.close();
            prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
