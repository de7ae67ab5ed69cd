/* Stand-in for the virtual engine's log helper (com.lody.virtual.helper.utils.VLog). */
package com.lody.virtual.helper.utils;

import android.util.Log;

public class VLog {
    public static boolean OPEN_LOG = false;

    public static void d(String tag, String msg) {
        if (OPEN_LOG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (OPEN_LOG) Log.i(tag, msg);
    }
}
