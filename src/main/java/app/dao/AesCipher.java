/*
 * Encrypts and decrypts byte arrays with AES, both through run, which builds the key from the key
 * string and extra via KeyDerivation.
 */
package app.dao;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES with a key of the first 16 bytes of SHA-256(key + extra). */
public class AesCipher {
    public static byte[] encrypt(String key, byte[] data, String extra) {
        return run(Cipher.ENCRYPT_MODE, key, data, extra);
    }

    public static byte[] decrypt(String key, byte[] data, String extra) {
        return run(Cipher.DECRYPT_MODE, key, data, extra);
    }

    private static byte[] run(int mode, String key, byte[] data, String extra) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // KeyDerivation gives 32 bytes, and copying the first 16 makes an AES-128 key, so the
            // same key and extra always decrypt what they encrypted.
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(KeyDerivation.derive(key, extra), 16), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure, such as bad padding on decrypt, becomes an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
