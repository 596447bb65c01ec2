// Stand-in for the protobuf-lite Builder of DetectorConfig (ML Kit bundled barcode code).
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;

public final class MessageBuilder extends zzeb {
    public MessageBuilder(Object defaultInstance) {
        super((DetectorConfig) defaultInstance);
    }
}
