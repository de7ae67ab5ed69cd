/*
 * A static list that VipDialogs adds to. dismissAll dismisses each dialog and clears the list, so
 * no dialog is dismissed twice.
 */
package com.valdera.jz.ui.dialog;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The popup dialogs on screen, closed together when their screen stops.
 */
public class PopupDialogs {
    static final List<Dialog> shown = new ArrayList<>();

    public static void dismissAll() {
        for (Dialog dialog : shown) {
            dialog.dismiss();
        }
        shown.clear();
    }
}
