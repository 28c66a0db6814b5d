package app.core;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    //保密
    public static final String iv = "wNSOYIB1k1DjY5lA";
    public static final String key = "vXruYbtH8GcHUdO2";

    public String decryptAes(String encrypted) throws Exception {
        SecretKeySpec secretKeySpec =new SecretKeySpec(key.getBytes(), "AES");
        Cipher instance;
        instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE. Key and IV bytes come from the platform default charset,
        // and AES-128 needs exactly 16 of each.
        instance.init(2, secretKeySpec, new IvParameterSpec(iv.getBytes()));
        // The result is decoded with the default charset too, so non-ASCII text depends on the
        // platform.
        return new String(instance.doFinal(Base64Util.decode(encrypted)));
    }
}
