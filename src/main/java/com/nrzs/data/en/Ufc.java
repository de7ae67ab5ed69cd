/*
 * AES in ECB mode with PKCS5 padding under a constant key. Crypt type 2 decodes Base64 and
 * decrypts to UTF-8 text; any other type encrypts UTF-8 text to Base64.
 */
package com.nrzs.data.en;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES of the data protocol: crypt type 1 encrypts to Base64, crypt type 2 decrypts Base64. */
public class Ufc {
    private static final byte[] KEY = "nrzs.data.key.01".getBytes(StandardCharsets.UTF_8);

    /**
     * Any crypt type other than 2 encrypts, including the 0 of a fresh Abcd, and the Context is
     * not used. Text that is not Base64, or a ciphertext of the wrong block length, throws.
     */
    public String Encrypt(Abcd abcd, Context context) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        if (abcd.getCryptType() == 2) {
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(abcd.getSource())), StandardCharsets.UTF_8);
        }
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(abcd.getSource().getBytes(StandardCharsets.UTF_8)));
    }
}
