/*
 * Registers a seven-level chain of Protobuf field descriptors in ProtoRegistry once, from
 * the static initializer, and exposes one shared INSTANCE.
 */
package unnamed;

public final class OsInfoEncoder implements Encoder {
   public static final OsInfoEncoder INSTANCE = new OsInfoEncoder();

   // Builds and registers the descriptors of fields 1 to 7.
   static {
      // Inside out: Protobuf.class pairs with new IndexEncoder(1), and each withTag adds the
      // next number from 2 through 7. The forType around each one wraps it, all on
      // Protobuf.class.
      ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
            2)), 3)), 4)), 5)), 6)), 7)));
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
