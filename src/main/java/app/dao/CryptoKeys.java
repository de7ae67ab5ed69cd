/*
 * Holds a fixed salt string as a shared constant.
 */
package app.dao;

public class CryptoKeys {
    public static final String SALT = "packet-codec-salt";
}
