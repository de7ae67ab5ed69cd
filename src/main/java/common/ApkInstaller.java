/*
 * Reads an APK's package info straight from the file through PackageManager and copies its package
 * name, path, label and icon into an AppInfo. parseApk runs the same static parse on TaskRunner
 * and returns its TaskChain. parse and toAppInfo can also be called directly on the caller's
 * thread. install passes an APK path to VirtualCore.
 */
package common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstallResult;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.core.TaskRunner;

import app.dao.TaskChain;

/** Reads APK files and installs them into the engine. */
public class ApkInstaller {
    public ApkInstaller(Context context) {
    }

    /** The APK's app info, read off the main thread; null when the file is no APK. */
    public TaskChain<AppInfo> parseApk(Context context, String path) {
        return TaskRunner.getInstance().submit(() -> parse(context, path));
    }

    public static AppInfo parse(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pkg = pm.getPackageArchiveInfo(path, 0);
        if (pkg == null) return null;
        // An archive's ApplicationInfo comes without source paths; pointing both at the file lets
        // loadLabel and loadIcon read the APK's own resources.
        pkg.applicationInfo.sourceDir = pkg.applicationInfo.publicSourceDir = path;
        return toAppInfo(pm, pkg.applicationInfo);
    }

    public static AppInfo toAppInfo(PackageManager pm, ApplicationInfo app) {
        AppInfo info = new AppInfo();
        info.packageName = app.packageName;
        // For a parsed file this is the path set by parse; for an installed app it is that app's
        // public APK path.
        info.path = app.publicSourceDir;
        info.name = app.loadLabel(pm);
        info.icon = app.loadIcon(pm);
        return info;
    }

    public InstallResult install(AppInfoLite info) {
        // Only the path of the lite info is used, and VirtualCore's InstallResult is returned as
        // it comes.
        return VirtualCore.get().installPackage(info.path);
    }
}
