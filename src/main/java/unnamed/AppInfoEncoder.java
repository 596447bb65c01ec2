/*
 * Registers a chain of eleven Protobuf field descriptors in ProtoRegistry once, when the
 * class loads, and exposes a single shared INSTANCE.
 */
package unnamed;

public final class AppInfoEncoder implements Encoder {
   public static final AppInfoEncoder INSTANCE = new AppInfoEncoder();

   // Builds and registers the descriptors of fields 1 to 11.
   static {
      // Read from the innermost call: forType pairs Protobuf.class with new
      // IndexEncoder(1). Each withTag then attaches the next number, from 2 up to 11, and
      // the forType call around it wraps the result, the last one with Protobuf.class.
      // Changing a number in the trailing list shifts which descriptor gets which tag.
      ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
            2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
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
