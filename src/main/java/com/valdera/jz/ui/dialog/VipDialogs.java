/*
 * Shows a notice at once and adds it to PopupDialogs.shown, so PopupDialogs.dismissAll closes it.
 */
package com.valdera.jz.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * For a VIP whose WeChat is not yet installed in the engine.
 */
public class VipDialogs {
    public static void show(Context context) {
        PopupDialogs.shown.add(new AlertDialog.Builder(context).setMessage("微信尚未安装，请回到首页安装微信").setPositiveButton("知道了", null).show());
    }
}
