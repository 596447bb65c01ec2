/*
 * Protobuf-lite message with no fields. The static block builds one shared default instance and
 * registers it with zzeh. zzg then dispatches on a method code to return that instance, a new one,
 * a wrapper around the default, schema info or a byte.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeDefaultInstance extends ProtoLiteBase implements zzfn {
    private static final BarcodeDefaultInstance DEFAULT_INSTANCE;

    static {
        zzeh.zzV(BarcodeDefaultInstance.class, DEFAULT_INSTANCE = new BarcodeDefaultInstance());
    }

    @Override
    public final Object zzg(final int methodToInvoke, final Object arg1, final Object arg2) {
        // Codes are shifted down by one: methodToInvoke 4 gives n 3 and a fresh instance. Unlisted
        // codes, such as n 1 or any n above 5, return null.
        final int n = methodToInvoke - 1;
        if (n == 0) {
            return (byte)1;
        }
        if (n == 2) {
            return zzeh.zzS(BarcodeDefaultInstance.DEFAULT_INSTANCE, "", null);
        }
        if (n == 3) {
            return new BarcodeDefaultInstance();
        }
        if (n == 4) {
            return new DefaultInstanceWrapper(BarcodeDefaultInstance.DEFAULT_INSTANCE);
        }
        if (n != 5) {
            return null;
        }
        return BarcodeDefaultInstance.DEFAULT_INSTANCE;
    }
}
