/*
 * Plain holder filled by whoever finds the app; PackageAppData reads its name and icon, and
 * AppInfoLite its package name and path.
 */
package com.valdera.jz.bean;

import android.graphics.drawable.Drawable;

/** An app found on the device or in an APK file. letters: its index letter in the picker. */
public class AppInfo {
    public String packageName;
    public String path;
    public CharSequence name;
    public Drawable icon;
    public String letters;
}
