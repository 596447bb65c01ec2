/*
 * Registers an eight-level chain of Protobuf field descriptors in ProtoRegistry once, when
 * the class is initialized, and exposes a single shared INSTANCE.
 */
package unnamed;

public final class RolloutEncoder implements Encoder {
   public static final RolloutEncoder INSTANCE = new RolloutEncoder();

   // Builds and registers the descriptors of fields 1 to 8.
   static {
      // Inside out: the innermost forType pairs Protobuf.class with new IndexEncoder(1),
      // withTag attaches 2, and the next forType wraps that. This continues up to 8,
      // after which the outermost forType on Protobuf.class produces the registered
      // descriptor.
      ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
            2)), 3)), 4)), 5)), 6)), 7)), 8)));
   }

   @Override
   public final void encode(Object value, Object sink) {
      if (value == null) {
         ValueSink valueSink = (ValueSink)sink;
         throw null;
      }
      throw new ClassCastException();
   }
}
