/* Stand-in for the OAID helper's store (com.zhaisoft.app.oaid.DataUtil): keys kept in the "oaid" preferences. */
package com.zhaisoft.app.oaid;

import android.content.Context;

public class DataUtil {
    public static void saveKey(Context context, String key, String value) {
        context.getSharedPreferences("oaid", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
