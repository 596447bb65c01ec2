// Stand-in for the protobuf-lite Builder of BarcodeOptions (ML Kit bundled barcode code).
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;

public final class BarcodeOptionsBuilder extends zzeb {
    public BarcodeOptionsBuilder(BarcodeOptions defaultInstance) {
        super(defaultInstance);
    }
}
