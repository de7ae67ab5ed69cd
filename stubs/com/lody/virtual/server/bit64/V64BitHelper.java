/* Stand-in for the virtual engine's 64-bit helper (com.lody.virtual.server.bit64.V64BitHelper). */
package com.lody.virtual.server.bit64;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lody.virtual.client.core.VirtualCore;

public class V64BitHelper {
    /** The host may start the 64-bit engine when that package is installed and signed as the host. */
    public static boolean has64BitEngineStartPermission() {
        Context context = VirtualCore.get().getContext();
        String engine = VirtualCore.get().getConfig().get64bitEnginePackageName();
        return context.getPackageManager().checkSignatures(context.getPackageName(), engine)
                == PackageManager.SIGNATURE_MATCH;
    }
}
