/*
 * Stand-in for the log helper (com.blankj.utilcode.util.LogUtils): getConfig() is its settings,
 * setLogSwitch(on) turns logging on or off, dTag(tag, msg) logs at debug level.
 */
package com.blankj.utilcode.util;

import android.util.Log;

public class LogUtils {
    private static final Config CONFIG = new Config();
    private static volatile boolean logOn = true;

    public static Config getConfig() {
        return CONFIG;
    }

    /**
     * msg goes to Log.d bare, without the border and caller header the library adds by default.
     */
    public static void dTag(String tag, String msg) {
        if (logOn) Log.d(tag, msg);
    }

    public static class Config {
        public Config setLogSwitch(boolean on) {
            logOn = on;
            return this;
        }
    }
}
