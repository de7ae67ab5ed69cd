/*
 * Closes any loading dialog, then shows this tip and stores it as LoadingDialog.current, so
 * LoadingDialog.dismiss closes it later.
 */
package com.valdera.jz.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells that WeChat is downloading; it stays as the loading dialog until the install is done.
 */
public class DownloadTipDialog {
    public static void show(Context context) {
        LoadingDialog.dismiss();
        LoadingDialog.current = new AlertDialog.Builder(context).setMessage("微信正在下载安装，完成后自动打开").show();
    }
}
