/*
 * A PopupWindow holding one text label, sized to its content.
 */
package com.valdera.jz.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The small "unload" popup shown beside an app icon.
 */
public class UnloadPopup extends PopupWindow {
    public UnloadPopup(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("卸载");
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup are delivered to it.
        setOutsideTouchable(true);
    }

    /** A window size (WRAP_CONTENT or pixels) as a measure spec for the content. */
    public static int toMeasureSpec(int size) {
        // A pixel size such as 300 becomes EXACTLY 300; WRAP_CONTENT becomes UNSPECIFIED, so the
        // content measures at its natural size.
        int mode = size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
    }
}
