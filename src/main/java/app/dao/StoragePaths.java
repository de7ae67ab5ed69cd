/*
 * Defines the app's folder paths on external storage, plus several string keys whose values equal
 * their own names.
 */
package app.dao;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    /**
     * 根目录
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separatorChar
            + "nrzs"
            + File.separatorChar;
    public static final String APK_DIR = ROOT_DIR + "apk" + File.separatorChar;
    /**
     * Unlike ROOT_DIR, this has a leading slash and no trailing one.
     */
    public static final String NRZS_DIR_NAME = "/nrzs";
    /**
     * 跳转到html5 页
     */
    public static final String TOPIC_TO_HTML5_INTENT = "TOPIC_TO_HTML5_INTENT";

    /** ===========广告===================== */
    /**
     * 跳转到 广告来自
     */
    public static final String TO_AD_FROM_WHERE="TO_AD_FROM_WHERE";
    /**
     * 跳转到 广告关闭
     */
    public static final String TO_AD_CLOSE="TO_AD_CLOSE";
}
