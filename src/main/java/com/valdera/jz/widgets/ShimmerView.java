package com.valdera.jz.widgets;

/**
 * Shimmer contract for views that delegate to ShimmerHelper.
 */
public interface ShimmerView {
    /**
     * gradientX is the horizontal offset used to move the highlight band.
     */
    float getGradientX();

    void setGradientX(float gradientX);

    boolean isShimmering();

    void setShimmering(boolean isShimmering);

    boolean isAnimating();

    void setAnimationSetupCallback(ShimmerHelper.AnimationSetupCallback callback);

    int getPrimaryColor();

    /**
     * 设置主色调
     *
     * @param primaryColor the main color of your view
     */
    void setPrimaryColor(int primaryColor);

    int getReflectionColor();

    /**
     * 设置反射颜色
     *
     * @param reflectionColor the reflection color
     */
    void setReflectionColor(int reflectionColor);
}
