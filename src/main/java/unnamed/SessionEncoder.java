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
      // Inside out: the innermost describe pairs tag1Type with new CounterEncoder(1), and each
      // withTag then attaches 2, 3, 4, 5 and 6 in turn. The outermost describe, on
      // ConverterTargetB.class, yields what is registered.
      ProtoRegistry.register(StringFormat.describeConverterTarget(ConverterTargetB.class,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag5Type,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag4Type,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag3Type,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag2Type,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag1Type, new CounterEncoder(1)),
            2)), 3)), 4)), 5)), 6)));
   }

   @Override
   public final void encode(Object valueMapper, Object eventSink) {
      if (valueMapper == null) {
         EncoderContext context = (EncoderContext)eventSink;
         throw null;
      }
      throw new ClassCastException();
   }
}
