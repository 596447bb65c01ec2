/*
 * Message type with two zzeo fields, each starting from zzeh.zzP(). When the class loads, one
 * default instance is built and registered through zzeh.zzV. zzg answers numbered requests by
 * returning that shared instance, a new instance, a DefaultInstanceWrapper around the default, a
 * field table from zzeh.zzS, or fixed values.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class MlkitBarcodeMessage extends ProtoLiteBase implements zzfn {
    private static final MlkitBarcodeMessage DEFAULT_INSTANCE;
    private zzeo zzd = zzeh.zzP();
    private zzeo zze = zzeh.zzP();

    static {
        MlkitBarcodeMessage mlkitBarcodeMessage = new MlkitBarcodeMessage();
        DEFAULT_INSTANCE = mlkitBarcodeMessage;
        zzeh.zzV(MlkitBarcodeMessage.class, mlkitBarcodeMessage);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh
    public final Object zzg(int methodToInvoke, Object arg1, Object arg2) {
        // Requests are numbered from 1, so request 1 lands on case 0 and returns byte 1. Numbers
        // outside 1 to 6 return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Pairs each of the two entries with ProtoType.class.
                Object[] fieldInfo = {"", ProtoType.class, "", ProtoType.class};
                return zzeh.zzS(DEFAULT_INSTANCE, "", fieldInfo);
            case 3:
                return new MlkitBarcodeMessage();
            case 4:
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
