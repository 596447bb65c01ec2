/*
 * Shared INSTANCE of an Encoder that writes nothing; initializing the class also registers with
 * ProtoRegistry a forType factory for Protobuf built with IndexEncoder(1).
 */
package unnamed;

public final class ThrowingEncoder implements Encoder {
   public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

   static {
      ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)));
   }

   @Override
   public final void encode(Object value, Object sink) {
      // encode always throws: NullPointerException for a null value, ClassCastException
      // otherwise.
      if (value == null) {
         // The sink cast runs first, so a null value with a sink of another type throws
         // ClassCastException.
         ValueSink valueSink = (ValueSink) sink;
         throw null;
      }

      throw new ClassCastException();
   }
}
