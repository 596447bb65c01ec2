/*
 * Defines a protobuf-lite message type with a bit field, a label string and a repeated rows field.
 * The runtime queries it through the single dispatch method zzg, keyed by a code. Its class
 * initializer passes the class and DEFAULT_INSTANCE to zzeh.zzV once, and rows_ starts as the
 * result of zzeh.zzP.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class DetectorConfig extends ProtoLiteBase implements zzfn {
   private static final DetectorConfig DEFAULT_INSTANCE = new DetectorConfig();
   private int bitField0_;
   private String label_ = "";
   private zzeo rows_ = zzeh.zzP();

   static {
      zzeh.zzV(DetectorConfig.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object zzg(int method, Object arg1, Object arg2) {
      // Subtracting one sends code 1 to case 0. Code 1 returns 1, code 3 builds the message info
      // from the field table, code 4 returns a new empty message, code 5 returns a MessageBuilder
      // over the default, and code 6 returns the default itself. Code 2 and any unknown code
      // return null.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] fieldInfo = new Object[]{"", "", "", ProtoFieldInfo.class};
            return zzeh.zzS(DEFAULT_INSTANCE, "", fieldInfo);
         case 3:
            return new DetectorConfig();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }
}
