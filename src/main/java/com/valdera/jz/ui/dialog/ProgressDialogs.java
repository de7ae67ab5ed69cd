/*
 * Delegates to LoadingDialog.dismiss, so calling it with nothing shown does nothing.
 */
package com.valdera.jz.ui.dialog;

/**
 * The progress dialogs: the loading dialog, closed when its screen stops.
 */
public class ProgressDialogs {
    public static void dismissAll() {
        LoadingDialog.dismiss();
    }
}
