/*
 * Registers a chain of eleven ClassRegistryTwo field descriptors in ProtoRegistry once, when the
 * class loads, and exposes a single shared INSTANCE. The ten local type variables all hold
 * ClassRegistryTwo.class and only feed the nested describe calls.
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
      // Read from the innermost call: describeClassRegistry pairs tag1Type with new
      // IndexEncoder(1). Each withTag then attaches the next number, from 2 up to 11, and
      // the describe call around it wraps the result, the last one with ClassRegistryTwo.class.
      // Changing a number in the trailing list shifts which descriptor gets which tag.
      ProtoRegistry.register(StringFormat.describeClassRegistry(ClassRegistryTwo.class,
            ProtoRegistry.withTag(StringFormat.describeClassRegistry(tag10Type,
            ProtoRegistry.withTag(StringFormat.describeClassRegistry(tag9Type,
            ProtoRegistry.withTag(StringFormat.describeClassRegistry(tag8Type,
            ProtoRegistry.withTag(StringFormat.describeClassRegistry(tag7Type,
            ProtoRegistry.withTag(StringFormat.describeClassRegistry(tag6Type,
            ProtoRegistry.withTag(StringFormat.describeClassRegistry(tag5Type,
            ProtoRegistry.withTag(StringFormat.describeClassRegistry(tag4Type,
            ProtoRegistry.withTag(StringFormat.describeClassRegistry(tag3Type,
            ProtoRegistry.withTag(StringFormat.describeClassRegistry(tag2Type,
            ProtoRegistry.withTag(StringFormat.describeClassRegistry(tag1Type, new IndexEncoder(1)),
            2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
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
