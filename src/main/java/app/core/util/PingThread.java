/*
 * Static regex checks for mainland China and Hong Kong mobile numbers that accept null. The whole
 * string must match, so spaces, a plus sign or a country code make the check fail.
 */
package app.core.util;

import java.util.regex.Pattern;

/**
 * Phone-number checks used when sharing a device to an account typed as a phone number, so the
 * caller can put the country code in front.
 */
public class PingThread {

    /** Mainland China mobile: 11 digits, starting with 1 and then 3 to 9. */
    private static final Pattern MAINLAND = Pattern.compile("^1[3-9]\\d{9}$");
    /** Hong Kong mobile: 8 digits, starting with 4 to 9. */
    private static final Pattern HONG_KONG = Pattern.compile("^[4-9]\\d{7}$");

    public static boolean isMainlandPhoneNumber(String number) {
        // For example, "13812345678" matches, while "12812345678" fails on its second digit.
        return number != null && MAINLAND.matcher(number).matches();
    }

    public static boolean isHongKongPhoneNumber(String number) {
        return number != null && HONG_KONG.matcher(number).matches();
    }
}
