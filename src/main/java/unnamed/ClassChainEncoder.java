package unnamed;

public final class ClassChainEncoder implements Encoder {
   public static final ClassChainEncoder INSTANCE = new ClassChainEncoder();

   static {
      // Two nested forType calls for Protobuf: IndexEncoder(1) innermost, wrapped at
      // index 2, registered once.
      ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)));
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
