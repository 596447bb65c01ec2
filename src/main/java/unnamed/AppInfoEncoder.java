/*
 * Registers a chain of eleven ClassRegistryTwo field descriptors in ProtoRegistry once, when the
 * class loads, and exposes a single shared INSTANCE. The ten local type variables all hold
 * ClassRegistryTwo.class and only feed the nested forType calls.
 */
package unnamed;

public final class AppInfoEncoder implements Encoder {
   public static final AppInfoEncoder INSTANCE = new AppInfoEncoder();

   // Builds and registers the descriptors of fields 1 to 11.
   static {
      Class<ClassRegistryTwo> tag1Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag2Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag3Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag4Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag5Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag6Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag7Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag8Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag9Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag10Type = ClassRegistryTwo.class;
      // Read from the innermost call: forType pairs tag1Type with new
      // IndexEncoder(1). Each withTag then attaches the next number, from 2 up to 11, and
      // the forType call around it wraps the result, the last one with ClassRegistryTwo.class.
      // Changing a number in the trailing list shifts which descriptor gets which tag.
      ProtoRegistry.register(ClassEncoderFactory.forType(ClassRegistryTwo.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag10Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag9Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag8Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag7Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag6Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag5Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag4Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag3Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag2Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag1Type, new IndexEncoder(1)),
            2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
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
