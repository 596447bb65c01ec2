package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class EncoderRegistry2 implements EncoderRegistry {
   public static final DateEncoder dateEncoder = new DateEncoder();
   public final HashMap encoders = new HashMap<>();
   public final HashMap objectEncoders = new HashMap<>();
   public final FallbackEncoder fallback = FallbackEncoder.INSTANCE;
   public boolean ignoreNulls = false;

   public EncoderRegistry2() {
      this.objectEncoders.put(String.class, PrimitiveEncoder.STRING_ENCODER);
      this.encoders.remove(String.class);
      this.objectEncoders.put(Boolean.class, PrimitiveEncoder.BOOLEAN_ENCODER);
      this.encoders.remove(Boolean.class);
      this.objectEncoders.put(Date.class, dateEncoder);
      this.encoders.remove(Date.class);
   }

   @Override
   public final EncoderRegistry registerEncoder(Class valueCls, Encoder encoder) {
      this.encoders.put(valueCls, encoder);
      this.objectEncoders.remove(valueCls);
      return this;
   }
}
