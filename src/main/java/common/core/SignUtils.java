/*
 * Input checks: an address must be non-empty and match the platform's EMAIL_ADDRESS pattern. There
 * is also a helper that casts this object to a given type.
 */
package common.core;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Input checks for account forms.
 */
public class SignUtils {
    public static boolean isValidEmail(String email) {
        // The empty check runs first, so null returns false instead of reaching the matcher.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** This object as the given type (app.values' getAs passes the call site's class). */
    public <T> T get(Class<T> type) {
        // Throws ClassCastException when this object is not of the given type.
        return type.cast(this);
    }
}
