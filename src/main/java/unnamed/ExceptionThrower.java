package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzer;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuq;

public final class ExceptionThrower {
    public static void throwNullSubfield(final int i, final Object o) {
        String s = "Source subfield " + i + " is present but null: " + o.toString();
        throw new IllegalStateException(s);
    }

    public static void throwTextException(final String s) {
        try {
            throw new zbuq(s);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwBarcodeException(final String s) {
        try {
            throw new zzer(s);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
