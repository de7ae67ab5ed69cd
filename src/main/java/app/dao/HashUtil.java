/*
 * Hashes UTF-8 text with MD5 into a fixed-width hex string.
 */
package app.dao;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    /** MD5 of the text as 32 lowercase hex digits. */
    public static String hash(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, digest) reads the bytes as a positive number, and %032x zero-pads it, so a
        // digest starting with zero bytes still gives 32 digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
