/*
 * Answers whether the screen has a cutout and how tall to treat it, for placing content below it.
 */
package app.dao;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * The screen cutout (notch) of the device.
 */
public class NotchHelper {

    /** From API 28 the window's cutout tells; older versions have no standard notch. */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // getRootWindowInsets is null before the view is attached, so an early call reports no
        // notch even on a notched device.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /** Before API 28 a notch is as tall as the status bar. */
    public static int getNotchHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Always the status bar height in pixels, from the platform dimen looked up by name; 0
        // when it isn't found.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
