/*
 * Builds a nested chain of six tagged descriptors over Protobuf once, when the class is
 * first loaded, and hands it to ProtoRegistry. It then exposes one shared INSTANCE as the Encoder.
 * The registration sits in a static initializer, so it runs before INSTANCE is first used and
 * never again.
 */
package unnamed;

public final class EventModelEncoder implements Encoder {
   public static final EventModelEncoder INSTANCE = new EventModelEncoder();

   // Builds and registers the descriptors of fields 1 to 6.
   static {
      // Read inside out: tag 1 starts from new IndexEncoder(1), each enclosing
      // withTag adds the next number from 2 through 6, and only the outermost
      // descriptor is registered.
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
