/*
 * Tests two widgets on a plain Activity, running under the stock Application instead of the app's
 * own. ShimmerHelper must read its reflection colour from attributes, build its shader on start,
 * drop it when not shimmering and restore it afterwards. MarqueeTextView must report focus
 * according to enableFocus, disableFocus and being detached.
 */
package com.valdera.jz.widgets;

import android.app.Activity;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetsTest {

    /**
     * setup() takes the activity to resumed, so the root set as content in the marquee test is
     * attached to a window.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void shimmerReadsReflectionColourFromStyleable() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.valdera.R.attr.reflectionColor, "#FF112233").build();
        ShimmerHelper helper = new ShimmerHelper(new View(activity), new Paint(), attrs);
        assertEquals(0xFF112233, helper.getReflectionColor());
        // With no attributes, the reflection colour falls back to opaque white.
        assertEquals(0xFFFFFFFF, new ShimmerHelper(new View(activity), new Paint(), null).getReflectionColor());
    }

    @Test
    public void shimmerBuildsShaderOnStartAndClearsItWhenNotShimmering() {
        View view = new View(activity);
        // The view is laid out at 200 by 50 before starting, so it has a non-zero size when the
        // shader is built.
        view.layout(0, 0, 200, 50);
        Paint paint = new Paint();
        ShimmerHelper helper = new ShimmerHelper(view, paint, null);
        // A one-element array lets the lambda count calls.
        int[] setups = {0};
        helper.setAnimationSetupCallback(v -> setups[0]++);

        helper.setPrimaryColor(0xFF000000);
        assertNull("outside an animation a colour is only stored", paint.getShader());
        helper.startAnimation();
        helper.startAnimation();
        assertNotNull(paint.getShader());
        assertTrue(helper.isAnimating());
        assertEquals("setup callback fires once", 1, setups[0]);

        helper.setShimmering(false);
        // The shader changes only when updateShaderMatrix runs, so each setShimmering call is
        // followed by it.
        helper.updateShaderMatrix();
        assertNull(paint.getShader());
        helper.setShimmering(true);
        helper.setGradientX(100);
        helper.updateShaderMatrix();
        assertNotNull("the gradient comes back when shimmering again", paint.getShader());
    }

    @Test
    public void marqueeReportsFocusUntilEnabledAndAfterDetach() {
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        MarqueeTextView text = new MarqueeTextView(activity);
        root.addView(text);
        // Once attached, the view reports focus without having been given it. enableFocus turns
        // that reported focus off and disableFocus turns it back on.
        assertTrue(text.isFocused());
        text.enableFocus();
        assertFalse(text.isFocused());
        text.disableFocus();
        assertTrue(text.isFocused());
        root.removeView(text);
        assertFalse("detaching restores real focus reporting", text.isFocused());
    }
}
