/*
 * Debug log whose tag gets a "TransportRuntime." prefix, with the message built by String.format
 * from one argument.
 */
package unnamed;

import android.util.Log;

public abstract class TransportLog {
    public static void logDebug(final String tag, final String format, final Object arg) {
        Log.d("TransportRuntime.".concat(tag), String.format(format, arg));
    }
}
