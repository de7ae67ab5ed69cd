/*
 * Decrypts Base64 AES-CBC ciphertext into UTF-8 text, taking key and IV from one SHA-256 digest of
 * r.
 */
package app.dao;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Signed answers: Data is Base64 of AES/CBC, key and IV the two halves of SHA-256(R). */
public class Decrypter {
    public static String decrypt(String data, String r) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(r.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        // Bad Base64, a wrong r or broken padding throw, and the exception passes to the caller.
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }
}
