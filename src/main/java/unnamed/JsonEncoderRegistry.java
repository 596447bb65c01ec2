/*
 * Keeps each class in at most one of two maps, encoders or valueEncoders: adding a class to one
 * removes it from the other. The constructor seeds String, Boolean and Date as value encoders;
 * registerEncoder moves a class into encoders and returns this for chaining.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class JsonEncoderRegistry implements EncoderRegistry {
   public static final DateEncoder dateEncoder = new DateEncoder();
   public final HashMap encoders = new HashMap<>();
   public final HashMap valueEncoders = new HashMap<>();
   public final FallbackEncoder fallback = FallbackEncoder.INSTANCE;
   public boolean ignoreNulls = false;

   public JsonEncoderRegistry() {
      this.valueEncoders.put(String.class, PrimitiveEncoder.STRING_ENCODER);
      // These removals change nothing on a fresh map but keep the same one-map rule that
      // registerEncoder follows.
      this.encoders.remove(String.class);
      this.valueEncoders.put(Boolean.class, PrimitiveEncoder.BOOLEAN_ENCODER);
      this.encoders.remove(Boolean.class);
      this.valueEncoders.put(Date.class, dateEncoder);
      this.encoders.remove(Date.class);
   }

   @Override
   public final EncoderRegistry registerEncoder(Class type, Encoder encoder) {
      this.encoders.put(type, encoder);
      this.valueEncoders.remove(type);
      return this;
   }
}
