/*
 * Stand-in for the device-id SDK (com.bun.miitmdid.core.MdidSdkHelper), which reads the phone
 * maker's advertising id (OAID). Here the id is the device's ANDROID_ID, or, where there is none,
 * a random id made once and kept in the SDK's own preferences.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {
    /** Hands the id to the listener at once; returns 0 (success). */
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            SharedPreferences prefs = context.getSharedPreferences("mdid_sdk", Context.MODE_PRIVATE);
            id = prefs.getString("oaid", null);
            if (id == null) prefs.edit().putString("oaid", id = UUID.randomUUID().toString()).apply();
        }
        String oaid = id;
        // The listener always gets true here, whereas the library reports an unsupported device
        // with false.
        listener.OnSupport(true, () -> oaid);
        return 0;
    }
}
