/*
 * Registers a six-level chain of Protobuf field descriptors in ProtoRegistry from a static
 * initializer, so it runs exactly once, when the class is first initialized. It also exposes one
 * shared INSTANCE as the Encoder.
 */
package unnamed;

public final class SessionEncoder implements Encoder {
   public static final SessionEncoder INSTANCE = new SessionEncoder();

   // Builds and registers the descriptors of fields 1 to 6.
   static {
      // Inside out: the innermost forType pairs Protobuf.class with new IndexEncoder(1), and each
      // withTag then attaches 2, 3, 4, 5 and 6 in turn. The outermost forType, on
      // Protobuf.class, yields what is registered.
      ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
            2)), 3)), 4)), 5)), 6)));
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
