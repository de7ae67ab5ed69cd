/*
 * Logs a throwable with its stack trace at error level under the PacketCodec tag.
 */
package app.dao;

import android.util.Log;

public class ErrorReporter {
    public static void report(Throwable e) {
        Log.e("PacketCodec", "codec error", e);
    }
}
