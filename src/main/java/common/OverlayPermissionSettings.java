/*
 * The package: URI with the app's own package name opens the settings screen on this app's entry
 * rather than on the list of all apps.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screen where the user allows the app's overlay.
 */
public class OverlayPermissionSettings {
    public static void open(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
