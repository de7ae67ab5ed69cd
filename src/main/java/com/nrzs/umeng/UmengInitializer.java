package com.nrzs.umeng;

import android.content.Context;
import android.util.Log;

/** Starts the analytics service; there is none to reach here, so the start is only logged. */
public class UmengInitializer {
    public static void init(Context context, String pushSecret, String channel, String appKey) {
        Log.i("UmengInitializer", "analytics start, channel " + channel);
    }
}
