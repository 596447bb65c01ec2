package unnamed;

public final class NestedClassEncoder implements Encoder {
   public static final NestedClassEncoder INSTANCE = new NestedClassEncoder();

   static {
      // Three nested forType calls for Protobuf, innermost IndexEncoder(1), then indices
      // 2 and 3 outward, registered once.
      ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)), 3)));
   }

   @Override
   public final void encode(Object value, Object sink) {
      if (value == null) {
         // The sink cast runs first, so a non-ValueSink sink throws ClassCastException instead.
         ValueSink valueSink = (ValueSink) sink;
         // throws NullPointerException
         throw null;
      }
      throw new ClassCastException();
   }
}
