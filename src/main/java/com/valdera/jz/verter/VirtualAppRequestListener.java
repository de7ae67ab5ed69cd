/*
 * Holds a context for toasts. When the engine asks to install an APK path, it installs the APK in
 * the engine and toasts the result.
 */
package com.valdera.jz.verter;

import android.content.Context;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstallResult;

import common.ToastUtil;

/** Installs the APKs virtual apps ask for and says how it went. */
public class VirtualAppRequestListener implements VirtualCore.AppRequestListener {
    private final Context context;

    public VirtualAppRequestListener(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestInstall(String path) {
        InstallResult result = VirtualCore.get().installPackage(path);
        // On failure the toast includes result.error.
        ToastUtil.show(context, result.isSuccess ? "安装成功" : "安装失败: " + result.error);
    }
}
