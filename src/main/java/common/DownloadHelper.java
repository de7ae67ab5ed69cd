/*
 * Static helpers for the download flow: one builds the download record for an app's APK, the other
 * hands a URL to whatever activity views it.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valdera.jz.AppPaths;
import com.valdera.jz.download.bean.MyApkDownloadInfo;

public class DownloadHelper {
    /** The download of an app's APK into AppPaths.apkDir; the icon is not used. */
    public static MyApkDownloadInfo createDownloadInfo(String url, String appName, String packageName, String icon) {
        return new MyApkDownloadInfo(url, appName, packageName, AppPaths.apkDir);
    }

    /** Opens the link in the browser. */
    public static void openUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets this start an activity from a context that is not an
        // activity, such as the application.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
