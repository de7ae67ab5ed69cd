/* Stand-in for the ad SDK's entry (com.bytedance.sdk.openadsdk.TTAdSdk); it is also its ad manager. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdSdk MANAGER = new TTAdSdk();
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        // Only the config is kept, for later createAdNative calls; unlike the ad SDK, nothing is
        // started here.
        config = adConfig;
    }

    public static TTAdSdk getAdManager() {
        return MANAGER;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(config);
    }
}
