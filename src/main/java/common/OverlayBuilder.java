/*
 * Set up with the view to highlight, its shape and a layout resource; GuideChain then calls
 * createView to get the overlay. The overlay is a FrameLayout holding the inflated layout, and it
 * paints its own background: a dark fill with a circle cut out over the target. The circle is
 * worked out at each draw from the window positions of target and overlay, so it follows where the
 * target is now.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One guide overlay: its layout over a dimmed screen, with a view left clear in the highlight's shape.
 */
public class OverlayBuilder {
    private View target;
    private HighlightOptions.Shape shape;
    private int layoutRes;

    public static OverlayBuilder create() {
        return new OverlayBuilder();
    }

    public OverlayBuilder highlight(View view, HighlightOptions.Shape shape) {
        this.target = view;
        this.shape = shape;
        return this;
    }

    public OverlayBuilder build(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    View createView(Activity activity) {
        Overlay overlay = new Overlay(activity);
        // attachToRoot true makes the inflated views children of the overlay, drawn on top of the
        // fill painted in onDraw.
        LayoutInflater.from(activity).inflate(layoutRes, overlay, true);
        return overlay;
    }

    private class Overlay extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; turning willNotDraw off makes the fill and the
            // cut-out paint.
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override protected void onDraw(Canvas canvas) {
            // Drawing into a separate layer lets CLEAR erase only the fill in that layer, not what
            // lies under the overlay. restoreToCount then composites the layer back.
            int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(0xB3000000);
            if (target != null && shape == HighlightOptions.Shape.CIRCLE) {
                int[] at = new int[2];
                int[] own = new int[2];
                target.getLocationInWindow(at);
                getLocationInWindow(own);
                // Subtracting the overlay's own window position gives overlay coordinates.
                // Example: a target at (100, 300), 80 by 40, under an overlay at (0, 50) gives a
                // center of (140, 270) and a radius of 40.
                canvas.drawCircle(at[0] - own[0] + target.getWidth() / 2f, at[1] - own[1] + target.getHeight() / 2f,
                        Math.max(target.getWidth(), target.getHeight()) / 2f, clear);
            }
            canvas.restoreToCount(saved);
        }
    }
}
