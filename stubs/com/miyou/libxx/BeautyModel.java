/*
 * Stand-in for the camera/beauty renderer's beauty settings (com.miyou.libxx.BeautyModel). The
 * stand-in renderer draws no effects, so there are no settings to hold.
 */
package com.miyou.libxx;

import android.content.Context;

public class BeautyModel {
    public static void init(Context appContext) {
    }
}
