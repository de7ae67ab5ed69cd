/*
 * Stand-in for the status-bar helper (com.gyf.barlibrary.g): a(activity) starts, a(colorRes) sets
 * the bar's colour, c(darkFont) picks dark icons, f() applies them to the activity's window.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class g {
    private final Activity activity;
    private int colorRes;
    private boolean darkFont;

    private g(Activity activity) {
        this.activity = activity;
    }

    public static g a(Activity activity) {
        return new g(activity);
    }

    public g a(int statusBarColorRes) {
        colorRes = statusBarColorRes;
        return this;
    }

    public g c(boolean statusBarDarkFont) {
        darkFont = statusBarDarkFont;
        return this;
    }

    public void f() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
    }
}
