/*
 * Hashes the concatenation of two strings, as UTF-8, into a 32-byte SHA-256 digest.
 */
package app.dao;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class KeyDerivation {
    /** SHA-256 of base followed by salt. */
    public static byte[] derive(String base, String salt) {
        try {
            // Plain concatenation means base "ab" with salt "c" gives the same digest as "a" with
            // "bc".
            return MessageDigest.getInstance("SHA-256").digest((base + salt).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
