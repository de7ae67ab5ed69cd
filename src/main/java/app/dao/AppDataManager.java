/*
 * Singleton that looks up a package installed in the engine and wraps it as PackageAppData, using
 * the engine's own context, so the launcher grid can show it.
 */
package app.dao;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;
import com.valdera.jz.bean.PackageAppData;

/** The engine's packages as the launcher grid shows them. */
public class AppDataManager {
    private static final AppDataManager INSTANCE = new AppDataManager();

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    /** Null when the package is not installed in the engine. */
    public PackageAppData getPackageAppData(String packageName) {
        InstalledAppInfo info = VirtualCore.get().getInstalledAppInfo(packageName, 0);
        return info == null ? null : new PackageAppData(VirtualCore.get().getContext(), info);
    }
}
