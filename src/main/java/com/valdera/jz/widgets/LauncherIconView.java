/*
 * A shading rectangle is drawn down from the top over the share of the height still to go.
 * Progress values of 100 or more, and negative values, draw no shade. setProgress either stores
 * the value and redraws at once, or runs a ValueAnimator from the current value whose every frame
 * calls setProgress without animation.
 */
package com.valdera.jz.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An app icon showing a progress value (0 to 100): the part not yet done is shaded. */
public class LauncherIconView extends ImageView {
    private final Paint shade = new Paint();
    /**
     * Starts at 100, so a new icon shows no shade until progress is set.
     */
    private int progress = 100;

    public LauncherIconView(Context context) {
        this(context, null);
    }

    public LauncherIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
    }

    public void setProgress(int value, boolean animate) {
        if (!animate) {
            progress = value;
            invalidate();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(progress, value);
        // Each frame goes through the non-animating branch, so the stored progress and the drawn
        // shade follow the animated value.
        animator.addUpdateListener(a -> setProgress((int) a.getAnimatedValue(), false));
        animator.start();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 0 && progress < 100) {
            // Example: progress 40 on a 200-pixel-high view shades from the top down to 200 * (100
            // - 40) / 100 = 120 pixels.
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, shade);
        }
    }
}
