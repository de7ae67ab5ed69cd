/*
 * Stand-in for the log helper (com.blankj.utilcode.util.aj): a() is its settings, a(on) turns
 * logging on or off, c(tag, msg) logs at debug level.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public class aj {
    private static final aj CONFIG = new aj();
    private static volatile boolean logOn = true;

    public static aj a() {
        return CONFIG;
    }

    public aj a(boolean on) {
        logOn = on;
        return this;
    }

    public static void c(String tag, String msg) {
        if (logOn) Log.d(tag, msg);
    }
}
