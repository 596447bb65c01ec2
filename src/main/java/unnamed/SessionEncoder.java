/*
 * Registers a six-level chain of ConverterTargetB field descriptors in ProtoRegistry from a static
 * initializer, so it runs exactly once, when the class is first initialized. It also exposes one
 * shared INSTANCE as the Encoder.
 */
package unnamed;

public final class SessionEncoder implements Encoder {
   public static final SessionEncoder INSTANCE = new SessionEncoder();

   // Builds and registers the descriptors of fields 1 to 6.
   static {
      Class<ConverterTargetB> tag1Type = ConverterTargetB.class;
      Class<ConverterTargetB> tag2Type = ConverterTargetB.class;
      Class<ConverterTargetB> tag3Type = ConverterTargetB.class;
      Class<ConverterTargetB> tag4Type = ConverterTargetB.class;
      Class<ConverterTargetB> tag5Type = ConverterTargetB.class;
      // Inside out: the innermost forType pairs tag1Type with new IndexEncoder(1), and each
      // withTag then attaches 2, 3, 4, 5 and 6 in turn. The outermost forType, on
      // ConverterTargetB.class, yields what is registered.
      ProtoRegistry.register(ClassEncoderFactory.forType(ConverterTargetB.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag5Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag4Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag3Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag2Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag1Type, new IndexEncoder(1)),
            2)), 3)), 4)), 5)), 6)));
   }

   @Override
   public final void encode(Object valueMapper, Object eventSink) {
      if (valueMapper == null) {
         ValueSink context = (ValueSink)eventSink;
         throw null;
      }
      throw new ClassCastException();
   }
}
