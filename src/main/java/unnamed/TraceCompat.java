/*
 * Static forwarders to android.os.Trace async sections and its enabled check, taking the cookie as
 * the first argument.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceCompat {
    public static void beginAsyncSection(int cookie, String sectionName) {
        Trace.beginAsyncSection(sectionName, cookie);
    }

    public static void endAsyncSection(int cookie, String sectionName) {
        Trace.endAsyncSection(sectionName, cookie);
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
