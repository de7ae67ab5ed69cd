/*
 * Preference key names plus storage paths. baseDir is computed once at class load as "<external
 * storage>/xnkj/", and apkDir adds "apk/" to it.
 */
package com.valdera.jz;

import android.os.Environment;

import java.io.File;

public class AppPaths {

    public static final String firstPolicyKey = "is_frist_policy";
    public static final String installSuccessKey = "install_success";
    public static final String webHelpKey = "web_help";
    public static final String welcomeAdKey = "welcoomead";
    public static final String baseDir = Environment.getExternalStorageDirectory().getPath() + File.separatorChar + "xnkj" + File.separatorChar;
    public static final String apkDir = baseDir + "apk" + File.separatorChar;

}
