/*
 * Registers a three-level chain of Protobuf descriptors in ProtoRegistry when the class
 * loads, and exposes a single shared INSTANCE.
 */
package unnamed;

public final class DeviceInfoEncoder implements Encoder {
   public static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();

   // Builds and registers the descriptors of fields 1 to 3.
   static {
      // Innermost is tag 1 over new IndexEncoder(1). The two withTag wraps add tags 2
      // and 3, and the outermost result is the one registered.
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
