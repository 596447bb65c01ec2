// Stand-in base for the four protobuf-lite messages of ML Kit's bundled barcode code (BarcodeDefaultInstance,
// BarcodeOptions, DetectorConfig, MlkitBarcodeMessage). In the served barcode-scanning 17.3.0 jar the message base
// zzeh implements zzfm's zzZ, zzaa and zzac only as synthetic bridges, which javac does not see, so no Java source
// class could extend zzeh directly; ProtoLiteBridges names them for javac.
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;

public abstract class ProtoLiteBase extends zzeh implements ProtoLiteBridges {
}
