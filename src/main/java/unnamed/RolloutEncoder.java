/*
 * Registers an eight-level chain of ConverterTargetB field descriptors in ProtoRegistry once, when
 * the class is initialized, and exposes a single shared INSTANCE. The seven local type variables
 * all hold ConverterTargetB.class and exist only to feed the nested forType calls.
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
      // Inside out: the innermost forType pairs tag1Type with new IndexEncoder(1),
      // withTag attaches 2, and tag2Type's forType wraps that. This continues up to 8,
      // after which the outermost forType on ConverterTargetB.class produces the registered
      // descriptor.
      ProtoRegistry.register(ClassEncoderFactory.forType(ConverterTargetB.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag7Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag6Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag5Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag4Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag3Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag2Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag1Type, new IndexEncoder(1)),
            2)), 3)), 4)), 5)), 6)), 7)), 8)));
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
