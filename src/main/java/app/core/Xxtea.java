/*
 * Implements the XXTEA block cipher over whole byte arrays, wrapped by helpers that take String or
 * byte[] keys and data and can Base64-encode ciphertext or decode UTF-8 plaintext. Encryption
 * packs data into little-endian 32-bit words and appends the original byte length as an extra
 * word. Decryption reverses the rounds and uses that trailing word to trim the output, returning
 * null when the word is out of range. Keys are cut or zero-padded to 16 bytes, which gives four
 * key words.
 */
package app.core;

import java.io.UnsupportedEncodingException;

public final class Xxtea {
    private static final int DELTA = -1640531527; // 0x9E3779B9

    private Xxtea() {
    }

    private static int mix(int sum, int y, int z, int p, int e, int[] keyWords) {
        // The round function mixes the neighbouring words y and z with the running sum and with
        // the key word picked by the low two bits of p XOR e.
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (z ^ keyWords[((e ^ p) & 3)]));
    }

    public static final byte[] decryptWithKey(byte[] data, String key) {
        try {
            return decrypt(data, key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final byte[] decrypt(byte[] data, byte[] key) {
        // Empty input is returned as it is, with no length word to check.
        if (data.length == 0) {
            return data;
        }
        // No size word is added here because the ciphertext already carries one, and toBytes(...,
        // true) reads it back.
        return toBytes(decodeBlocks(toInts(data, false), toInts(padKey(key), false)), true);
    }

    private static int[] decodeBlocks(int[] blockWords, int[] keyWords) {
        int n = blockWords.length - 1;
        if (n < 1) {
            return blockWords;
        }
        // sum starts at rounds × DELTA, the value encryption finished with, and loses one DELTA
        // each round until it wraps back to 0. For example, 2 words give 52/2 + 6 = 32 rounds.
        int sum = (52 / (n + 1) + 6) * DELTA;
        int y = blockWords[0];
        do {
            int e = (sum >>> 2) & 3;
            int i = n;
            // Words are restored from last to first because each encryption step used the
            // already-updated word to its left.
            while (i > 0) {
                int z = blockWords[i - 1];
                y = blockWords[i] - mix(sum, y, z, i, e, keyWords);
                blockWords[i] = y;
                i--;
            }
            int z = blockWords[n];
            y = blockWords[0] - mix(sum, y, z, i, e, keyWords);
            blockWords[0] = y;
            sum -= DELTA;
        } while (sum != 0);
        return blockWords;
    }

    public static final byte[] decryptEncodedKey(String encrypted, String key) {
        return decryptWithKey(Base64Util.decode(encrypted), key);
    }

    public static final byte[] decryptEncodedKeyBytes(String encrypted, byte[] key) {
        return decrypt(Base64Util.decode(encrypted), key);
    }

    /**
     * The String-returning decrypt helpers return null when the length check in toBytes fails, and
     * they decode as UTF-8 to match encryptText.
     */
    public static final String decryptToString(String encrypted, String key) {
        try {
            byte[] decoded = Base64Util.decode(encrypted);
            byte[] decrypted = decryptWithKey(decoded, key);
            if (decrypted == null) {
                return null;
            }
            return new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final String decryptToStringBytes(String encrypted, byte[] key) {
        try {
            byte[] decoded = Base64Util.decode(encrypted);
            byte[] decrypted = decrypt(decoded, key);
            if (decrypted == null) {
                return null;
            }
            return new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final String decryptBytesToString(byte[] data, String key) {
        try {
            byte[] decrypted = decryptWithKey(data, key);
            if (decrypted == null) {
                return null;
            }
            return new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final String decryptBytesToStringRaw(byte[] data, byte[] key) {
        try {
            byte[] decrypted = decrypt(data, key);
            if (decrypted == null) {
                return null;
            }
            return new String(decrypted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final byte[] encryptText(String text, String key) {
        try {
            return encrypt(text.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final byte[] encryptTextBytes(String text, byte[] key) {
        try {
            return encrypt(text.getBytes("UTF-8"), key);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final byte[] encryptBytesWithKey(byte[] data, String key) {
        try {
            return encrypt(data, key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static final byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return toBytes(encodeBlocks(toInts(data, true), toInts(padKey(key), false)), false);
    }

    private static int[] encodeBlocks(int[] blockWords, int[] keyWords) {
        int n = blockWords.length - 1;
        if (n < 1) {
            return blockWords;
        }
        // The round count falls as the block grows, at 6 + 52/words: 32 rounds for 2 words, and 6
        // rounds for 53 words or more.
        int c = 6 + (52 / (n + 1));
        int y = blockWords[0];
        int i;
        int z = blockWords[n];
        for (int sum = 0; c > 0; c--) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            // Each word is updated from its already-encrypted left neighbour z and its
            // not-yet-updated right neighbour y; the last word wraps round to use word 0.
            for (i = 0; i < n; i++) {
                y = blockWords[i + 1];
                z = blockWords[i] + mix(sum, y, z, i, e, keyWords);
                blockWords[i] = z;
            }
            y = blockWords[0];
            z = blockWords[n] + mix(sum, y, z, i, e, keyWords);
            blockWords[n] = z;
        }
        return blockWords;
    }

    /**
     * The ciphertext includes the length word: 5 plaintext bytes become 2 data words plus 1 length
     * word, giving 12 bytes before Base64.
     */
    public static final String encryptToString(String text, String key) {
        byte[] encrypted = encryptText(text, key);
        if (encrypted == null) {
            return null;
        }
        return Base64Util.encode(encrypted);
    }

    public static final String encryptToStringBytes(String text, byte[] key) {
        byte[] encrypted = encryptTextBytes(text, key);
        if (encrypted == null) {
            return null;
        }
        return Base64Util.encode(encrypted);
    }

    public static final String encryptBytesToString(byte[] data, String key) {
        byte[] encrypted = encryptBytesWithKey(data, key);
        if (encrypted == null) {
            return null;
        }
        return Base64Util.encode(encrypted);
    }

    public static final String encryptBytesToStringRaw(byte[] data, byte[] key) {
        byte[] encrypted = encrypt(data, key);
        if (encrypted == null) {
            return null;
        }
        return Base64Util.encode(encrypted);
    }

    private static byte[] padKey(byte[] key) {
        // A 5-byte key becomes 16 bytes with 11 trailing zeros, and a 20-byte key keeps only its
        // first 16 bytes.
        if (key.length == 16) {
            return key;
        }
        byte[] padded = new byte[16];
        if (key.length < 16) {
            System.arraycopy(key, 0, padded, 0, key.length);
        } else {
            System.arraycopy(key, 0, padded, 0, 16);
        }
        return padded;
    }


    private static byte[] toBytes(int[] words, boolean hasLength) {
        // With hasLength, the last word holds the byte count m. m must lie within 3 below the
        // capacity of the remaining words: for 3 words that capacity is 8, so m may be 5 to 8, and
        // anything else returns null.
        int n = words.length << 2;
        if (hasLength) {
            int m = words[words.length - 1];
            n -= 4;
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; i++) {
            // Bytes are read little-endian: byte i comes from bits 8*(i%4) upward of word i/4.
            bytes[i] = (byte) (words[i >>> 2] >>> ((i & 3) << 3));
        }
        return bytes;
    }

    private static int[] toInts(byte[] data, boolean addSize) {
        // The word count rounds up, so 5 bytes need 2 words; with addSize one extra word holds the
        // byte length, here 5.
        int n =

                (data.length & 3) == 0 ?
                        data.length >>> 2 :
                        (data.length >>> 2) + 1;
        int[] blockWords;
        if (addSize) {
            blockWords = new int[(n + 1)];
            blockWords[n] = data.length;
        } else {
            blockWords = new int[n];
        }
        byte[] dataBytes = data;
        n = dataBytes.length;
        int i;
        for (i = 0; i < n; i++) {
            // Masking with 255 stops a negative byte's sign extension from overwriting the higher
            // bytes already stored in the word.
            blockWords[i >>> 2] = blockWords[i >>> 2] | ((dataBytes[i] & 255) << ((i & 3) << 3));
        }
        return blockWords;
    }
}
