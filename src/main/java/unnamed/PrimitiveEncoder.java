/*
 * Writes a primitive value to a ValueEncoderContext, choosing the type by the int fixed at construction: 0
 * writes a String, and any other value writes a boolean. STRING_ENCODER and BOOLEAN_ENCODER are
 * the two shared instances, built with 0 and 1.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import java.io.IOException;

public final class PrimitiveEncoder implements ValueEncoder {
   public static final PrimitiveEncoder STRING_ENCODER;
   public static final PrimitiveEncoder BOOLEAN_ENCODER;
   public final int kind;

   static {
      STRING_ENCODER = new PrimitiveEncoder(0);
      BOOLEAN_ENCODER = new PrimitiveEncoder(1);
   }

   public PrimitiveEncoder(int kind) {
      this.kind = kind;
   }

   @Override
   public final void encode(Object value, Object writer) throws IOException {
      switch (this.kind) {
         case 0: {
            // A value of the wrong type fails here with ClassCastException before anything is
            // written.
            String text = (String)value;
            ValueEncoderContext valueWriter = (ValueEncoderContext)writer;
            DateEncoder dateEncoder = JsonEncoderRegistry.dateEncoder;
            valueWriter.add(text);
            return;
         }
         default: {
            Boolean flag = (Boolean)value;
            ValueEncoderContext valueWriter = (ValueEncoderContext)writer;
            DateEncoder dateEncoder = JsonEncoderRegistry.dateEncoder;
            // Because of unboxing, a null Boolean throws NullPointerException here instead of
            // writing false.
            valueWriter.add(flag.booleanValue());
            return;
         }
      }
   }
}
