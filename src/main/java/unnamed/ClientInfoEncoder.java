/*
 * Registers a three-level chain of Protobuf descriptors in ProtoRegistry when the class
 * loads, and exposes one shared INSTANCE.
 */
package unnamed;

public final class ClientInfoEncoder implements Encoder {
   public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

   // Builds and registers the descriptors of fields 1 to 3.
   static {
      // Built inside out: tag 1 over new IndexEncoder(1), then withTag adds 2 and 3, and
      // only the outermost descriptor is registered.
      ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
            2)), 3)));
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
