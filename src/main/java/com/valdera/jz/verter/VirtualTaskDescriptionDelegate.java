/*
 * As the engine's VirtualCore.TaskDescriptionDelegate, it returns the same TaskDescription object
 * it receives, with no field changed or replaced.
 */
package com.valdera.jz.verter;

import android.app.ActivityManager;

import com.lody.virtual.client.core.VirtualCore;

/** Keeps a virtual app's recents entry as the app describes it. */
public class VirtualTaskDescriptionDelegate implements VirtualCore.TaskDescriptionDelegate {
    @Override
    public ActivityManager.TaskDescription getTaskDescription(ActivityManager.TaskDescription description) {
        return description;
    }
}
