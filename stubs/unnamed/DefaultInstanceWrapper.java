// Stand-in for the protobuf-lite Builder of ML Kit's bundled barcode messages (BarcodeDefaultInstance,
// MlkitBarcodeMessage): a builder started from the message's default instance.
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;

public final class DefaultInstanceWrapper extends zzeb {
    public DefaultInstanceWrapper(Object defaultInstance) {
        super((zzeh) defaultInstance);
    }
}
