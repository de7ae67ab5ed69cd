/*
 * Builds app lists as TaskRunner background tasks: the device's installed user apps, the APK files
 * in a folder, and every engine package expanded per user. Each loader takes its own Context and
 * returns the chain from TaskRunner.submit, so callers attach listeners. The constructor's context
 * is used only by install, which hands the chosen app to ApkInstaller.
 */
package app.dao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.remote.InstalledAppInfo;
import com.valdera.jz.bean.AppData;
import com.valdera.jz.bean.AppInfo;
import com.valdera.jz.bean.AppInfoLite;
import com.valdera.jz.bean.MultiplePackageAppData;
import com.valdera.jz.bean.PackageAppData;
import com.valdera.jz.core.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.ApkInstaller;

/** Lists the device's apps and the apps added to the engine, and installs into the engine. */
public class AppLoader {
    private final Context context;

    public AppLoader(Context context) {
        this.context = context;
    }

    /** The device's own apps (no system apps, not this app). */
    public TaskChain<List<AppInfo>> loadAppInfo(Context ctx) {
        return TaskRunner.getInstance().submit(() -> {
            PackageManager pm = ctx.getPackageManager();
            List<AppInfo> list = new ArrayList<>();
            for (PackageInfo pkg : pm.getInstalledPackages(0)) {
                ApplicationInfo app = pkg.applicationInfo;
                // FLAG_SYSTEM is a bit in flags; masking keeps only user-installed apps, and the
                // name check drops this app itself. A package without applicationInfo is skipped.
                if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                        && !pkg.packageName.equals(ctx.getPackageName())) {
                    list.add(ApkInstaller.toAppInfo(pm, app));
                }
            }
            return list;
        });
    }

    /** The APK files in dir. */
    public TaskChain<List<AppInfo>> loadAppInfo(Context ctx, File dir) {
        return TaskRunner.getInstance().submit(() -> {
            List<AppInfo> list = new ArrayList<>();
            // listFiles gives null when dir is missing or not a directory, and the loop treats
            // that as no files. Files ApkInstaller can't parse come back as null and are skipped.
            // Only a case-sensitive .apk ending is checked.
            File[] files = dir.listFiles((d, name) -> name.endsWith(".apk"));
            for (File file : files == null ? new File[0] : files) {
                AppInfo info = ApkInstaller.parse(ctx, file.getPath());
                if (info != null) list.add(info);
            }
            return list;
        });
    }

    /** Each package added to the engine, for its first user and for each further user. */
    public TaskChain<List<AppData>> loadAppData() {
        return TaskRunner.getInstance().submit(() -> {
            List<AppData> list = new ArrayList<>();
            for (InstalledAppInfo info : VirtualCore.get().getInstalledApps(0)) {
                PackageAppData data = AppDataManager.getInstance().getPackageAppData(info.packageName);
                // For userIds {0, 2} the list gets the PackageAppData itself, then a
                // MultiplePackageAppData for user 2 wrapping that same data.
                for (int userId : info.userIds) {
                    list.add(userId == 0 ? data : new MultiplePackageAppData(data, userId));
                }
            }
            return list;
        });
    }

    public InstallResult install(AppInfoLite info) {
        return new ApkInstaller(context).install(info);
    }
}
