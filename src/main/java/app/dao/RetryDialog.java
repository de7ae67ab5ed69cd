/*
 * Shows a message dialog that cannot be cancelled, with a single retry button. A tap first closes
 * the dialog and then runs the caller's listener, so that listener can open a fresh dialog.
 */
package app.dao;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A message with a retry button; the dialog closes and the retry listener runs.
 */
public class RetryDialog {
    public static void show(Context context, String message, final View.OnClickListener onRetry) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("重试", null)
                .show();
        // The button's listener is replaced only after show, because getButton returns null before
        // that; replacing it bypasses AlertDialog's automatic close, so dismiss is called here.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            onRetry.onClick(v);
        });
    }
}
