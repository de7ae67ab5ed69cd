/*
 * Stand-in for the virtual engine's host settings (com.lody.virtual.client.core.SettingConfig):
 * the questions the engine asks its host.
 */
package com.lody.virtual.client.core;

import android.content.Intent;

public abstract class SettingConfig {
    public enum AppLibConfig { UseRealLib }

    public abstract Intent onHandleLauncherIntent(Intent intent);

    public abstract AppLibConfig getAppLibConfig(String packageName);

    public abstract boolean isHostIntent(Intent intent);

    public abstract String get64bitEnginePackageName();

    public abstract String getHostPackageName();

    public abstract boolean isAllowCreateShortcut();

    public abstract boolean isEnableIORedirect();

    public abstract boolean isUseRealDataDir(String packageName);
}
