/*
 * Registers a six-level chain of Protobuf descriptors in ProtoRegistry from a static
 * initializer. This happens once, before INSTANCE, the single shared Encoder, is first used.
 */
package unnamed;

public final class LogEventEncoder implements Encoder {
   public static final LogEventEncoder INSTANCE = new LogEventEncoder();

   // Builds and registers the descriptors of fields 1 to 6.
   static {
      // Inside out: tag 1 wraps new IndexEncoder(1), and each enclosing withTag adds 2,
      // 3, 4, 5 and finally 6. Only the outermost descriptor for Protobuf.class is passed
      // to register.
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
