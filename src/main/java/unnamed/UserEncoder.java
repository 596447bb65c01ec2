/*
 * Registers a five-level chain of Protobuf field descriptors in ProtoRegistry once, at
 * class initialization, and exposes a single shared INSTANCE.
 */
package unnamed;

public final class UserEncoder implements Encoder {
   public static final UserEncoder INSTANCE = new UserEncoder();

   // Builds and registers the descriptors of fields 1 to 5.
   static {
      // Inside out: Protobuf.class is paired with new IndexEncoder(1), and withTag then
      // attaches 2 to 5 one level at a time. The outermost forType, on Protobuf.class, is
      // what gets registered.
      ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
            2)), 3)), 4)), 5)));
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
