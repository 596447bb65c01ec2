package unnamed;

public final class SimpleClassEncoder implements Encoder {
   public static final SimpleClassEncoder INSTANCE = new SimpleClassEncoder();

   static {
      // Five nested forType calls for Protobuf, built innermost first:
      // IndexEncoder(1), then counters 2 through 5 outward. It is registered once, at class
      // initialization.
      ProtoRegistry.register(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
            2)), 3)), 4)), 5)));
   }

   @Override
   public final void encode(Object value, Object sink) {
      if (value == null) {
         // The sink cast runs first, so a sink of another type throws ClassCastException before
         // the null is thrown.
         ValueSink valueSink = (ValueSink) sink;
         // throws NullPointerException
         throw null;
      }
      throw new ClassCastException();
   }
}
