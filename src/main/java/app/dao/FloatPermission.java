/*
 * Checks the overlay permission with Settings.canDrawOverlays, either for a given context or,
 * statically, for the one DataManager holds.
 */
package app.dao;

import android.content.Context;
import android.provider.Settings;

import com.nrzs.data.DataManager;

/**
 * Whether the app may draw over other apps (the overlay permission).
 */
public class FloatPermission {
    private static final FloatPermission INSTANCE = new FloatPermission();

    public static FloatPermission getInstance() {
        return INSTANCE;
    }

    public boolean isGranted(Context context) {
        // Settings.canDrawOverlays exists from API 23, so this needs that level.
        return Settings.canDrawOverlays(context);
    }

    public static boolean isGranted() {
        return INSTANCE.isGranted(DataManager.getInstance().getContext());
    }
}
