/*
 * Shows a consent dialog that cannot be cancelled, with a welcome message, two clickable link
 * lines and agree and disagree buttons. Every click goes straight to the given
 * PolicyDialogListener. The shown dialog is kept in a static field so the static dismiss can close
 * it from anywhere. A second show overwrites that field, so dismiss then reaches only the newest
 * dialog.
 */
package app.dao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The privacy consent dialog: the agreement and privacy links, agree and disagree. One is shown at a
 * time; the static dismiss closes it.
 */
public class PolicyDialog {
    /**
     * The dialog returned by the last show, or null once dismiss has run.
     */
    private static Dialog current;

    public static Dialog show(Context context, String appName, final PolicyDialogListener listener) {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(48, 24, 48, 0);
        TextView message = new TextView(context);
        message.setText("欢迎使用" + appName + "！请您阅读并同意以下协议后开始使用：");
        body.addView(message);
        TextView agreement = new TextView(context);
        agreement.setText("《软件协议》");
        agreement.setOnClickListener(v -> listener.onAgreementClick());
        body.addView(agreement);
        TextView privacy = new TextView(context);
        privacy.setText("《隐私政策》");
        privacy.setOnClickListener(v -> listener.onPrivacyClick());
        body.addView(privacy);

        // Because of setCancelable(false), the back key and outside touches leave the dialog open,
        // so the user has to answer with a button.
        current = new AlertDialog.Builder(context)
                .setTitle(appName)
                .setView(body)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> listener.onAgree())
                .setNegativeButton("不同意", (d, which) -> listener.onDisagree())
                .show();
        return current;
    }

    /**
     * Closes the remembered dialog and clears the field; with nothing shown, or on a second call,
     * it does nothing.
     */
    public static void dismiss() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }
}
