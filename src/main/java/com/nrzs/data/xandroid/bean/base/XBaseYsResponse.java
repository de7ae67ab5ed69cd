/*
 * Keeps the three strings as received; the class itself decrypts and checks nothing.
 */
package com.nrzs.data.xandroid.bean.base;

/** Signed envelope: Data encrypted with R, Sign over the decrypted text. */
public class XBaseYsResponse {
    public String Data;
    public String R;
    public String Sign;
}
