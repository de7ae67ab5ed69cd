/*
 * Holds the fields every grid item shares. Subclasses fill them or, like Precatinfo, answer the
 * getters from fields of their own.
 */
package com.valdera.jz.bean;

import android.graphics.drawable.Drawable;

/** One item of the launcher grid. type: 0 while an app is being opened, 1 once opened. */
public class AppData {
    public int type;
    public boolean isLoading;
    public boolean isFirstOpen;
    public String name;
    public String packageName;
    public Drawable icon;

    /**
     * Read the name through this getter rather than the field, since Precatinfo overrides it.
     */
    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLoading() {
        return isLoading;
    }
}
