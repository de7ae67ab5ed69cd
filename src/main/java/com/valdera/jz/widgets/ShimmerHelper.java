/*
 * Holds the state for a shimmer drawn through a view's Paint: a horizontal
 * primary-reflection-primary gradient as wide as the view, shifted by a matrix. startAnimation
 * builds the shader and, on its first call, hands the view to the setup callback, which can then
 * change gradientX. Each setGradientX invalidates the view, and the view's drawing code calls
 * updateShaderMatrix to apply the offset, or to clear the shader while shimmering is off.
 */
package com.valdera.jz.widgets;

import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valdera.R;

public class ShimmerHelper {
    private static final int DEFAULT_COLOR = 0xffffffff;

    private View view;
    private Paint paint;
    private LinearGradient gradient;
    private Matrix gradientMatrix;
    private int primaryColor;
    private int reflectionColor;
    private boolean shimmering;
    private boolean animating;
    private float gradientX;
    private AnimationSetupCallback animationSetupCallback;

    public ShimmerHelper(View view, Paint paint, AttributeSet attributeSet) {
        this.view = view;
        this.paint = paint;
        initFromAttributes(attributeSet);
    }

    public float getGradientX() {
        return gradientX;
    }

    public void setGradientX(float gradientX) {
        // Invalidating makes the view redraw, which applies the new offset through
        // updateShaderMatrix.
        this.gradientX = gradientX;
        view.invalidate();
    }

    public boolean isShimmering() {
        return shimmering;
    }

    public void setShimmering(boolean isShimmering) {
        this.shimmering = isShimmering;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimationSetupCallback(AnimationSetupCallback animationSetupCallback) {
        this.animationSetupCallback = animationSetupCallback;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        // Before animation starts, new colours only take effect when startAnimation builds the
        // shader.
        if (animating) {
            createShader();
        }
    }

    public int getReflectionColor() {
        return reflectionColor;
    }

    public void setReflectionColor(int reflectionColor) {
        this.reflectionColor = reflectionColor;
        if (animating) {
            createShader();
        }
    }

    /**
     * 初始化颜色
     */
    private void initFromAttributes(AttributeSet attributeSet) {
        // Opaque white stays the reflection colour when no attributes are given or the attribute
        // is missing; primaryColor keeps the int default 0.
        reflectionColor = DEFAULT_COLOR;

        if (attributeSet != null) {
            // Only the styleable's reflectionColor is read. primaryColor is not
            // read from attributes.
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attributeSet, R.styleable.ShimmerView, 0, 0);

            if (typedArray != null) {
                try {
                    reflectionColor = typedArray.getColor(R.styleable.ShimmerView_reflectionColor, DEFAULT_COLOR);
                } catch (Exception e) {
                    Log.e("ShimmerTextView", "Error while creating the view:", e);
                } finally {
                    typedArray.recycle();
                }
            }
        }
        gradientMatrix = new Matrix();
    }

    private void createShader() {
        // The gradient spans x from -width to 0, so with no translation it lies entirely left of
        // the view. Width is read at this moment, so a view not yet laid out gives a start and end
        // of 0.
        gradient = new LinearGradient(-view.getWidth(), 0, 0, 0,
                new int[]{primaryColor, reflectionColor, primaryColor},
                new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    /**
     * Start the shimmering animation.
     */
    public void startAnimation() {
        createShader();
        // Later calls rebuild the shader but do not call the setup callback again.
        if (!animating) {
            animating = true;
            if (animationSetupCallback != null) {
                animationSetupCallback.onAnimationSetup(view);
            }
        }
    }

    public void updateShaderMatrix() {
        if (shimmering) {
            // Restores the shader that the else branch cleared. gradient stays null until
            // createShader runs, so calling this with shimmering on before startAnimation throws.
            if (paint.getShader() == null) {
                paint.setShader(gradient);
            }
            // The shift is twice gradientX. For a width of 200, a gradientX of 100 moves the
            // gradient to span 0 to 200, which puts the reflection colour at x 100.
            gradientMatrix.setTranslate(gradientX * 2, 0);
            gradient.setLocalMatrix(gradientMatrix);
        } else {
            paint.setShader(null);
        }
    }

    public interface AnimationSetupCallback {
        void onAnimationSetup(View view);
    }
}
