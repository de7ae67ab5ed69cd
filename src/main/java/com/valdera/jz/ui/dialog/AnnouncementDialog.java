/*
 * An AlertDialog with a fixed title, the given notice and one button that closes it. The private
 * constructor leaves create, which also shows the dialog, as the only way in.
 */
package com.valdera.jz.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The notice the user's data carries, shown on the home screen.
 */
public class AnnouncementDialog extends AlertDialog {
    private AnnouncementDialog(Context context, String notice) {
        super(context);
        setTitle("公告");
        setMessage(notice);
        setButton(BUTTON_POSITIVE, "知道了", (OnClickListener) null);
    }

    public static AnnouncementDialog create(Context context, String notice) {
        AnnouncementDialog dialog = new AnnouncementDialog(context, notice);
        dialog.show();
        return dialog;
    }
}
