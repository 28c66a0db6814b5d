/*
 * Builds the credential values of cloud requests from the app id, client type and client id.
 * encryptPassword and generateUserId both start from the same "flag:type:id" string; one uses its
 * raw digest as a key, the other its hash as an id. sign joins request fields into one
 * newline-terminated text and hashes it, so client and server must list the fields in the same
 * order.
 */
package app.client;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Passwords, derived user ids and request signatures of the cloud protocol.
 *
 * A password is sent AES-encrypted (ECB, PKCS5 padding, Base64 text) under a key that is the MD5
 * digest of "custom_flag:client_type:client_id" - the three values that travel in the same
 * request body, so the server can decrypt it.
 */
public class SignUtil {
    public static String encryptPassword(String customFlag, int clientType, String clientId, String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // An MD5 digest is 16 bytes, so the key is AES-128. Any cipher or encoding failure is
            // rethrown unchecked as IllegalStateException, so callers never see a checked
            // exception.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                    Md5Util.digest((customFlag + ":" + clientType + ":" + clientId).getBytes(StandardCharsets.UTF_8)), "AES"));
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inside a request
            // field.
            return Base64.encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user id of a phone without an account (no-login mode): the same for the same app, type and phone. */
    public static String generateUserId(String customFlag, int clientType, String clientId) {
        // This is the same text encryptPassword digests into its key, but passed through hash
        // instead of digest.
        return Md5Util.hash(customFlag + ":" + clientType + ":" + clientId);
    }

    /** The name a local (no-account) login goes by; it is that phone's no-login user id. */
    public static String buildLocalName(String customFlag, int clientType, String clientId) {
        return generateUserId(customFlag, clientType, clientId);
    }

    /** MD5 over all fields, in order, each followed by a newline. */
    public static String sign(String addition, String appKey, String deviceId, String token, int clientType,
                              String clientId, String id, String time, String seq) {
        StringBuilder sb = new StringBuilder();
        for (String field : new String[]{addition, appKey, deviceId, token, String.valueOf(clientType), clientId, id, time, seq}) {
            // A null field adds only its newline, so null and "" sign the same. The last field
            // ends with a newline too: fields "a", null, "b" give "a\n\nb\n".
            sb.append(field == null ? "" : field).append('\n');
        }
        return Md5Util.hash(sb.toString());
    }
}
