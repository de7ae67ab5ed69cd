/* Stand-in for the virtual engine's multi-user helper (com.lody.virtual.open.MultiAppHelper). */
package com.lody.virtual.open;

import com.lody.virtual.remote.InstalledAppInfo;

public class MultiAppHelper {
    /** Adds a further user to an installed package and returns its user id. */
    public static int installExistedPackage(InstalledAppInfo info) {
        synchronized (info) {
            int userId = 0;
            while (info.userIds.contains(userId)) userId++;
            info.userIds.add(userId);
            return userId;
        }
    }
}
