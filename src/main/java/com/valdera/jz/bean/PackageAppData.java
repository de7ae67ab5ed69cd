/*
 * Takes the package name from the engine's record, and the label and icon from parsing its APK.
 */
package com.valdera.jz.bean;

import android.content.Context;

import com.lody.virtual.remote.InstalledAppInfo;

import common.ApkInstaller;

/** A package installed in the engine, as its first user (user 0) sees it. */
public class PackageAppData extends AppData {
    public PackageAppData(Context context, InstalledAppInfo info) {
        packageName = info.packageName;
        AppInfo apk = ApkInstaller.parse(context, info.apkPath);
        // When ApkInstaller.parse returns null, the name falls back to the package name and the
        // icon stays null.
        name = apk == null ? info.packageName : apk.name.toString();
        icon = apk == null ? null : apk.icon;
    }
}
