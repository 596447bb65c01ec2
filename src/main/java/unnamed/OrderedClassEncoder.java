/*
 * Singleton Encoder whose static initializer registers its nested Protobuf binding chain with
 * ProtoRegistry, so the first use of the class, such as reading INSTANCE, triggers that
 * registration. encode writes nothing to the sink.
 */
package unnamed;

public final class OrderedClassEncoder implements Encoder {
   /**
    * Assigned before the static block runs, since static initializers execute in textual order.
    */
   public static final OrderedClassEncoder INSTANCE = new OrderedClassEncoder();

   static {
      // Eleven nested forType calls for Protobuf, evaluated innermost first:
      // IndexEncoder(1) is bound, then wrapped at indices 2 through 11. The outermost result is
      // registered once.
      ProtoRegistry.register(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
            ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
            2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
   }

   @Override
   public final void encode(Object value, Object sink) {
      if (value == null) {
         // A non-null sink of another type fails this cast with ClassCastException before the
         // NullPointerException.
         ValueSink valueSink = (ValueSink) sink;
         // throws NullPointerException
         throw null;
      }
      // Every non-null value ends here, so encode never returns normally.
      throw new ClassCastException();
   }
}
