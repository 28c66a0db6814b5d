/*
 * Strips the key text down to bare Base64 and decodes it as an X.509 RSA public key. The UTF-8
 * bytes of data are then encrypted in chunks that each fit one padded block, and the ciphertexts
 * are joined in order.
 */
package app.client;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key given as Base64 text (X.509, PEM header lines allowed). Text
 * longer than one RSA block is encrypted block by block; the result is the Base64 text of the
 * joined blocks.
 */
public class CipherUtil {
    public static String encrypt(String data, String publicKey) throws Exception {
        // The first regex removes marker lines such as BEGIN and END PUBLIC KEY, and the second
        // removes all whitespace, including line breaks.
        String body = publicKey.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(body, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding takes 11 bytes of every block.
        int block = key.getModulus().bitLength() / 8 - 11;
        byte[] plain = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < plain.length; offset += block) {
            out.write(cipher.doFinal(plain, offset, Math.min(block, plain.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
