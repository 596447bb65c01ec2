/*
 * Registers an eight-level chain of ConverterTargetB field descriptors in ProtoRegistry once, when
 * the class is initialized, and exposes a single shared INSTANCE. The seven local type variables
 * all hold ConverterTargetB.class and exist only to feed the nested describe calls.
 */
package unnamed;

public final class RolloutEncoder implements Encoder {
   public static final RolloutEncoder INSTANCE = new RolloutEncoder();

   // Builds and registers the descriptors of fields 1 to 8.
   static {
      Class<ConverterTargetB> tag1Type = ConverterTargetB.class;
      Class<ConverterTargetB> tag2Type = ConverterTargetB.class;
      Class<ConverterTargetB> tag3Type = ConverterTargetB.class;
      Class<ConverterTargetB> tag4Type = ConverterTargetB.class;
      Class<ConverterTargetB> tag5Type = ConverterTargetB.class;
      Class<ConverterTargetB> tag6Type = ConverterTargetB.class;
      Class<ConverterTargetB> tag7Type = ConverterTargetB.class;
      // Inside out: the innermost describe pairs tag1Type with new CounterEncoder(1),
      // withTag attaches 2, and tag2Type's describe wraps that. This continues up to 8,
      // after which the outermost describe on ConverterTargetB.class produces the registered
      // descriptor.
      ProtoRegistry.register(StringFormat.describeConverterTarget(ConverterTargetB.class,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag7Type,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag6Type,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag5Type,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag4Type,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag3Type,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag2Type,
            ProtoRegistry.withTag(StringFormat.describeConverterTarget(tag1Type, new CounterEncoder(1)),
            2)), 3)), 4)), 5)), 6)), 7)), 8)));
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
