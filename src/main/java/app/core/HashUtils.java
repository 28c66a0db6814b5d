/*
 * Builds MD5 hex digests through Md5Util from concatenated strings: a newline-separated token from
 * the Wi-Fi credentials and a random code, and a password joined with a device's pk.
 */
package app.core;

import app.client.Md5Util;

/**
 * Digests used when a camera is set up: the token handed to it with the Wi-Fi credentials, and
 * its password hashed with the device's pk.
 */
public class HashUtils {
    /** MD5 hex of ssid, password and the random code, each followed by a newline. */
    public static String generateToken(String ssid, String password, String random) {
        return Md5Util.hash(ssid + "\n" + password + "\n" + random + "\n");
    }

    /** MD5 hex of the password followed by the device's pk. */
    public static String encryptPassword(String password, String pk) {
        return Md5Util.hash(password + pk);
    }
}
