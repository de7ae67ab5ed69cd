package com.valdera.jz;

/**
 * Holds the same values as com.valdera.AppConfig. Change both together when the version or package
 * changes.
 */
public class AppConstants {

    public static final boolean debug = false;
    public static final String packageName = "com.ghost.my";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int versionCode = 1081;
    public static final String versionName = "1.0.8.1";
    public static final String arm64PackageName = "com.ghost.my.arm64";
}
