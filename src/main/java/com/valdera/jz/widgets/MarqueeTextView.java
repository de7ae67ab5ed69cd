/*
 * A text view that reports itself focused while focusEnabled is false, which is the default. This
 * lets focus-dependent behaviour such as a marquee run without real focus; enableFocus restores
 * the real focus state.
 */
package com.valdera.jz.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean focusEnabled = false;

    @Override
    public boolean isFocused() {
        if (focusEnabled) {
            return super.isFocused();
        }
        return true;
    }

    public void enableFocus() {
        focusEnabled = true;
    }

    public void disableFocus() {
        focusEnabled = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching switches back to the real focus state before the superclass handles the
        // detach.
        enableFocus();
        super.onDetachedFromWindow();
    }
}
