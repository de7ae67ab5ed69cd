/* Stand-in for the camera/beauty renderer's preference store (com.miyou.libxx.util.SharedPreUtil). */
package com.miyou.libxx.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores ints in private "share_data" preferences, saved with apply.
 */
public class SharedPreUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }
}
