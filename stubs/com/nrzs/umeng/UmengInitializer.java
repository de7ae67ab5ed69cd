/*
 * Stand-in for the start of the analytics service (Umeng), which can't be had: there is no service
 * to reach here, so the start is only logged.
 */
package com.nrzs.umeng;

import android.content.Context;
import android.util.Log;

public class UmengInitializer {
    public static void init(Context context, String pushSecret, String channel, String appKey) {
        Log.i("UmengInitializer", "analytics start, channel " + channel);
    }
}
