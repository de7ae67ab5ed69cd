/*
 * Describes one APK download for the download kernel and passes tile clicks on to a
 * DownloadStateHelper.
 */
package com.valdera.jz.download.bean;

import com.kaopu.download.kernel.BaseDownloadInfo;

import common.DownloadStateHelper;

/** The download of an app's APK, saved as <package>.apk in saveDir. */
public class MyApkDownloadInfo extends BaseDownloadInfo {
    public final String appName;
    public final String gameName;
    public final String packageName;

    public MyApkDownloadInfo(String url, String appName, String packageName, String saveDir) {
        // The package name goes to the base twice: as its first argument and, with ".apk" added,
        // as the file name, so package a.b saves as a.b.apk.
        super(packageName, url, saveDir, packageName + ".apk");
        this.appName = appName;
        this.gameName = appName;
        this.packageName = packageName;
    }

    /** A click on the tile showing this download. */
    public void onClick(DownloadStateHelper helper) {
        // The helper is bound first, so the click is handled with this download bound.
        helper.bind(this);
        helper.onClick();
    }
}
