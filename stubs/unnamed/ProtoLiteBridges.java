// Stand-in for the protobuf-lite MessageLite methods that ML Kit's barcode-scanning 17.3.0 jar keeps only as
// synthetic bridges in zzeh (newBuilderForType, toBuilder, getDefaultInstanceForType): defaults that javac sees,
// for ProtoLiteBase. At run time zzeh's own bridges are the ones called.
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfl;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public interface ProtoLiteBridges extends zzfm {
    @Override
    default zzfl zzZ() {
        return ((zzeh) this).zzH();
    }

    @Override
    default zzfl zzaa() {
        return ((zzeh) this).zzH();
    }

    @Override
    default zzfm zzac() {
        return (zzfm) this;
    }
}
