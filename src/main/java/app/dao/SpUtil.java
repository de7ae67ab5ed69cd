/*
 * All reads and writes go to the application context's private SharedPreferences. Every method
 * without a file argument uses the one static default file name, which init can change for the
 * whole process. putInt alone names its file. Writes use apply, which updates memory at once and
 * saves to disk asynchronously.
 */
package app.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference store: values kept in a SharedPreferences file, the default one unless a
 * file name is given.
 */
public class SpUtil {
    /**
     * Shared by every method that takes no file argument; it starts as "Sharedfile".
     */
    private static String defaultFile = "Sharedfile";

    /** Names the default file that the members without a file name use. */
    public static void init(Context ctx, String fileName) {
        // Only the name is stored; the Context is not used.
        defaultFile = fileName;
    }

    /**
     * Puts the default file back to "Sharedfile", the same value it starts with.
     */
    public static void settingConfig(Context ctx) {
        init(ctx, "Sharedfile");
    }

    /**
     * Always goes through the application context; MODE_PRIVATE limits the file to this app.
     */
    private static SharedPreferences sp(Context ctx, String file) {
        return ctx.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * The only writer that takes an explicit file; a value written here is visible to getBoolean
     * and getString only when that file is the default one.
     */
    public static void putInt(Context ctx, String file, String key, int value) {
        sp(ctx, file).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        return sp(ctx, defaultFile).getBoolean(key, def);
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        sp(ctx, defaultFile).edit().putBoolean(key, value).apply();
    }

    public static void put(Context ctx, String key, String value) {
        sp(ctx, defaultFile).edit().putString(key, value).apply();
    }

    /**
     * Returns def when the key is absent; a key stored under another type throws
     * ClassCastException.
     */
    public static String getString(Context ctx, String key, String def) {
        return sp(ctx, defaultFile).getString(key, def);
    }
}
