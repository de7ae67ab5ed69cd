/* Stand-in for the virtual engine's record of an installed package (com.lody.virtual.remote.InstalledAppInfo). */
package com.lody.virtual.remote;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstalledAppInfo {
    public final String packageName;
    public String apkPath;
    public boolean is64Bit;
    /** The users the package is installed for; user 0 from the start. */
    public final List<Integer> userIds = new CopyOnWriteArrayList<>();

    public InstalledAppInfo(String packageName) {
        this.packageName = packageName;
        userIds.add(0);
    }
}
