/*
 * An engine callback that only writes a log line with the package name and user id before each app
 * starts.
 */
package com.valdera.jz.verter;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.helper.utils.VLog;

/** Logs each package the engine starts. */
public class VirtualAppCallback implements VirtualCore.AppCallback {
    @Override
    public void beforeStartApplication(String packageName, int userId) {
        VLog.i("VirtualAppCallback", "start " + packageName + " as user " + userId);
    }
}
