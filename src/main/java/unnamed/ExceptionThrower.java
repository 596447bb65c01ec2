/*
 * Static helpers that never return normally. One reports a null subfield with
 * IllegalStateException. The other two raise the library exceptions zbuq and zzer through
 * sneakyThrow, so callers need not declare them.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzer;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuq;

public final class ExceptionThrower {
    public static void throwNullSubfield(final int subfield, final Object source) {
        // Calling toString directly means a null source throws NullPointerException instead of
        // producing this message.
        throw new IllegalStateException("Source subfield " + subfield + " is present but null: " + source.toString());
    }

    public static void throwTextException(final String message) {
        try {
            // The exception is thrown and caught only to hand it to sneakyThrow; its
            // RuntimeException return type lets the outer throw compile.
            throw new zbuq(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwBarcodeException(final String message) {
        try {
            throw new zzer(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
