/*
 * Stand-in for the virtual engine's activity manager (com.lody.virtual.client.ipc.VActivityManager):
 * launching a package installed in the engine starts its virtual process, then the host's launch
 * intent for it.
 */
package com.lody.virtual.client.ipc;

import android.content.Context;
import android.content.Intent;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;

public class VActivityManager {
    private static final VActivityManager INSTANCE = new VActivityManager();

    public static VActivityManager get() {
        return INSTANCE;
    }

    /** False when the package has no such user in the engine or the host has no launch intent. */
    public boolean launchApp(int userId, String packageName) {
        VirtualCore core = VirtualCore.get();
        InstalledAppInfo info = core.getInstalledAppInfo(packageName, 0);
        Context context = core.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (info == null || !info.userIds.contains(userId) || intent == null) return false;
        core.startVirtualProcess();
        if (core.getAppCallback() != null) core.getAppCallback().beforeStartApplication(packageName, userId);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
