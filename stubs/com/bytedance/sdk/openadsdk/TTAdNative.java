/*
 * Stand-in for the ad SDK's ad loader (com.bytedance.sdk.openadsdk.TTAdNative). There is no ad
 * server to ask, so there is never a fill: each load ends in its listener's onError, on the main
 * thread.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {
    private final TTAdConfig config;

    TTAdNative(TTAdConfig config) {
        this.config = config;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        fail(slot, listener::onError);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        fail(slot, listener::onError);
    }

    private void fail(AdSlot slot, ErrorListener listener) {
        String why = config == null ? "sdk not initialised" : "no ad fill for " + slot.codeId;
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(config == null ? 4000 : 20001, why));
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
