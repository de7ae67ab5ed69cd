/*
 * Reads this app's versionCode through the context DataManager holds; any failure, including a
 * null context, yields 0.
 */
package app.dao;

import android.content.Context;

import com.nrzs.data.DataManager;

public class AppVersion {
    /** The app's version code, 0 when it can't be read. */
    public static int getApkVersion() {
        try {
            Context context = DataManager.getInstance().getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
