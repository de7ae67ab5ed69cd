/*
 * Handles the result of the express ad request made in WxMainActivity.getButtonAd: an error hides
 * both ad containers, and a load uses only the first ad, setting a 30,000 ms carousel interval.
 */
package com.valdera.jz.ui.activity;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class ExpressAdListener implements TTAdNative.NativeExpressAdListener {
    final WxMainActivity activity;

    ExpressAdListener(WxMainActivity activity) {
        this.activity = activity;
    }

    @Override public void onError(int i, String s) {
        activity.mButton_banner.setVisibility(View.INVISIBLE);
        activity.mADtop.setVisibility(View.INVISIBLE);
    }

    @Override public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        TTNativeExpressAd ad = list.get(0);
        ad.setSlideIntervalTime(30 * 1000);
        // Callbacks are attached before render so onRenderSuccess can place the view.
        activity.bindAdListener(ad);
        ad.render();
    }
}
