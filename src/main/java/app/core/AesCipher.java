/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the fixed key and
 * IV declared below, with Base64 text as the ciphertext form. encrypt and decryptAes each build a
 * fresh Cipher on every call, so they keep no state between calls and pair only with each other.
 */
package app.core;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    //保密
    public static final String iv = "wNSOYIB1k1DjY5lA";
    public static final String key = "vXruYbtH8GcHUdO2";

    /** Encrypts text with the same key and IV; the result is Base64 text. */
    public static String encrypt(String plain) throws Exception {
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        instance.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
        return Base64Util.encode(instance.doFinal(plain.getBytes()));
    }

    public static String decrypt(String encrypted) throws Exception {
        return new AesCipher().decryptAes(encrypted);
    }

    public String decryptAes(String encrypted) throws Exception {
        SecretKeySpec secretKeySpec =new SecretKeySpec(key.getBytes(), "AES");
        Cipher instance;
        instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 equals Cipher.DECRYPT_MODE; the plaintext bytes are turned back into text with
        // the platform default charset, which matches the getBytes call in encrypt.
        instance.init(2, secretKeySpec, new IvParameterSpec(iv.getBytes()));
        return new String(instance.doFinal(Base64Util.decode(encrypted)));
    }
}
