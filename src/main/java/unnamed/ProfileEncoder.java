/*
 * Registers a two-level Protobuf descriptor chain in ProtoRegistry once at class load and
 * exposes one shared INSTANCE.
 */
package unnamed;

public final class ProfileEncoder implements Encoder {
   public static final ProfileEncoder INSTANCE = new ProfileEncoder();

   // Builds and registers the descriptors of fields 1 and 2.
   static {
      // Protobuf.class is paired with new IndexEncoder(1), tagged 2, then wrapped for
      // Protobuf.class and registered.
      ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
            2)));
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
