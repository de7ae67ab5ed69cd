/*
 * Stand-in for the virtual engine's core (com.lody.virtual.client.core.VirtualCore), which can't
 * be had. It runs in the host's one process, keeps the packages installed into it (with their
 * users) in memory, and "launches" a package by running the initializer's virtual-process part, as
 * the engine does in the process it starts for the package, then the host's launch intent for it.
 */
package com.lody.virtual.client.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.remote.InstallResult;
import com.lody.virtual.remote.InstalledAppInfo;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VirtualCore {
    private static final VirtualCore INSTANCE = new VirtualCore();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<String, InstalledAppInfo> packages = new LinkedHashMap<>();
    private Context context;
    private SettingConfig config;
    private AppCallback appCallback;
    private VirtualInitializer initializer;

    public static VirtualCore get() {
        return INSTANCE;
    }

    public void startup(Context base, SettingConfig config) {
        this.context = base;
        this.config = config;
        started.countDown();
    }

    /** The host's process is the main process; launchApp runs the virtual-process part. */
    public void initialize(VirtualInitializer initializer) {
        this.initializer = initializer;
        initializer.onMainProcess();
    }

    /** What the engine does in the process it starts for a launched package. */
    public void startVirtualProcess() {
        if (initializer != null) initializer.onVirtualProcess();
    }

    public Context getContext() {
        return context;
    }

    public SettingConfig getConfig() {
        return config;
    }

    public boolean isEngineLaunched() {
        return started.getCount() == 0;
    }

    public void waitForEngine() {
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Installs the APK at apkPath, or updates the package's APK when it is installed already. */
    public synchronized InstallResult installPackage(String apkPath) {
        PackageInfo pkg = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (pkg == null) return new InstallResult("not an APK: " + apkPath);
        boolean has64 = false, has32 = false;
        try (ZipFile zip = new ZipFile(apkPath)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                has64 |= name.startsWith("lib/arm64-v8a/");
                has32 |= name.startsWith("lib/armeabi");
            }
        } catch (Exception e) {
            return new InstallResult(e.toString());
        }
        InstalledAppInfo info = packages.get(pkg.packageName);
        if (info == null) packages.put(pkg.packageName, info = new InstalledAppInfo(pkg.packageName));
        info.apkPath = apkPath;
        info.is64Bit = has64 && !has32;
        return new InstallResult(null);
    }

    public synchronized InstalledAppInfo getInstalledAppInfo(String packageName, int flags) {
        return packages.get(packageName);
    }

    public synchronized List<InstalledAppInfo> getInstalledApps(int flags) {
        return new ArrayList<>(packages.values());
    }

    public boolean isAppInstalled(String packageName) {
        return getInstalledAppInfo(packageName, 0) != null;
    }

    public boolean isPackageLaunchable(String packageName) {
        return isAppInstalled(packageName)
                && context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public boolean isRun64BitProcess(String packageName) {
        InstalledAppInfo info = getInstalledAppInfo(packageName, 0);
        return info != null && info.is64Bit;
    }

    public boolean is64BitEngineInstalled() {
        try {
            context.getPackageManager().getPackageInfo(config.get64bitEnginePackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setAppCallback(AppCallback callback) {
        appCallback = callback;
    }

    public AppCallback getAppCallback() {
        return appCallback;
    }

    /** Virtual apps' tasks and requests: there are no virtual processes here to ask these. */
    public void setTaskDescriptionDelegate(TaskDescriptionDelegate delegate) {
    }

    public void setAppRequestListener(AppRequestListener listener) {
    }

    public interface VirtualInitializer {
        void onMainProcess();

        void onVirtualProcess();

        void onServerProcess();
    }

    /** Told before a package is started. */
    public interface AppCallback {
        void beforeStartApplication(String packageName, int userId);
    }

    /** Shapes the recents entry of a virtual app's task. */
    public interface TaskDescriptionDelegate {
        ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription description);
    }

    /** Asked when a virtual app wants an APK installed. */
    public interface AppRequestListener {
        void onRequestInstall(String path);
    }
}
