/*
 * One static slot for the loading dialog. DownloadTipDialog fills it and dismiss empties it, so a
 * second call does nothing.
 */
package com.valdera.jz.ui.dialog;

import android.app.Dialog;

/**
 * The loading dialog on screen (the download tip), closed when the downloaded app is installed.
 */
public class LoadingDialog {
    static Dialog current;

    public static void dismiss() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }
}
