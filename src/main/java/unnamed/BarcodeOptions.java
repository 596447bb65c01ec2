/*
 * Protobuf-lite message for barcode options: two strings, two zzdf regions, four floats with
 * defaults and an int. The static block registers the shared default, and newBuilder gets a
 * builder from it through zzG. The static setters store a region and set its presence bit in zzd.
 * zzg serves the lite runtime by method code.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeOptions extends ProtoLiteBase implements zzfn {
    private static final BarcodeOptions DEFAULT_INSTANCE;
    /**
     * Presence bits: setLeftRegion sets 0x2 and setRightRegion sets 0x8.
     */
    private int zzd;
    private String zze = "";
    private zzdf zzf;
    private String zzg;
    private zzdf zzh;
    private float zzi;
    private float zzj;
    private float zzk;
    private float zzl;
    private int zzm;

    static {
        zzeh.zzV(BarcodeOptions.class, DEFAULT_INSTANCE = new BarcodeOptions());
    }

    public BarcodeOptions() {
        // Both regions start as the same zzdf.zzb value; the setters replace the reference rather
        // than changing that value.
        final zzdf empty = this.zzf = zzdf.zzb;
        this.zzg = "";
        this.zzh = empty;
        // The four float defaults are 0.25, 0.25, 0.5 and 0.85.
        this.zzi = 0.25f;
        this.zzj = 0.25f;
        this.zzk = 0.5f;
        this.zzl = 0.85f;
        this.zzm = 1;
    }

    public static BarcodeOptionsBuilder newBuilder() {
        return (BarcodeOptionsBuilder) BarcodeOptions.DEFAULT_INSTANCE.zzG();
    }

    public static void setLeftRegion(final BarcodeOptions barcodeOptions, final zzdf region) {
        // A null region throws NullPointerException here, before the bit is set, so a failed call
        // leaves the message unchanged.
        region.getClass();
        barcodeOptions.zzd |= 0x2;
        barcodeOptions.zzf = region;
    }

    public static void setRightRegion(final BarcodeOptions barcodeOptions, final zzdf region) {
        region.getClass();
        barcodeOptions.zzd |= 0x8;
        barcodeOptions.zzh = region;
    }

    @Override
    public final Object zzg(final int methodToInvoke, final Object arg1, final Object arg2) {
        // n is the code minus one. 0 gives byte 1, 2 gives zzS schema info, 3 a new message, 4 a
        // builder over the default and 5 the default itself; other values give null.
        final int n = methodToInvoke - 1;
        if (n == 0) {
            return (byte)1;
        }
        if (n == 2) {
            return zzeh.zzS(BarcodeOptions.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "", "", "", "", "", "" });
        }
        if (n == 3) {
            return new BarcodeOptions();
        }
        if (n == 4) {
            return new BarcodeOptionsBuilder(BarcodeOptions.DEFAULT_INSTANCE);
        }
        if (n != 5) {
            return null;
        }
        return BarcodeOptions.DEFAULT_INSTANCE;
    }
}
