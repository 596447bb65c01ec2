/*
 * Writes a primitive value to a ValueWriter, choosing the type by the int fixed at construction: 0
 * writes a String, and any other value writes a boolean. STRING_ENCODER and BOOLEAN_ENCODER are
 * the two shared instances, built with 0 and 1.
 */
package unnamed;

import java.io.IOException;

public final class PrimitiveEncoder implements ValueEncoder2 {
   public static final PrimitiveEncoder STRING_ENCODER;
   public static final PrimitiveEncoder BOOLEAN_ENCODER;
   public final int value;

   static {
      STRING_ENCODER = new PrimitiveEncoder(0);
      BOOLEAN_ENCODER = new PrimitiveEncoder(1);
   }

   public PrimitiveEncoder(int flag) {
      this.value = flag;
   }

   @Override
   public final void encode(Object valueMapper, Object eventSink) throws IOException {
      switch (this.value) {
         case 0: {
            // A value of the wrong type fails here with ClassCastException before anything is
            // written.
            String text = (String)valueMapper;
            ValueWriter writer = (ValueWriter)eventSink;
            DateEncoder dateEncoder = EncoderRegistry2.dateEncoder;
            writer.add(text);
            return;
         }
         default: {
            Boolean flag = (Boolean)valueMapper;
            ValueWriter writer = (ValueWriter)eventSink;
            DateEncoder dateEncoder = EncoderRegistry2.dateEncoder;
            // Because of unboxing, a null Boolean throws NullPointerException here instead of
            // writing false.
            writer.add(flag.booleanValue());
            return;
         }
      }
   }
}
