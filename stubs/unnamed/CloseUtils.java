// Stand-in for Kotlin's kotlin.io.CloseableKt.closeFinally, under the name the app's code uses.
package unnamed;

import java.io.Closeable;

public final class CloseUtils {
    private CloseUtils() {}

    /** Closes c (if not null); when cause is not null, a failure to close is added to it as suppressed. */
    public static void closeFinally(Closeable c, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(c, cause);
    }
}
