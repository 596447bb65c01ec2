/*
 * Registers a seven-level chain of ClassRegistryTwo field descriptors in ProtoRegistry once, from
 * the static initializer, and exposes one shared INSTANCE. The six local type variables all hold
 * ClassRegistryTwo.class and serve only the nested forType calls.
 */
package unnamed;

public final class OsInfoEncoder implements Encoder {
   public static final OsInfoEncoder INSTANCE = new OsInfoEncoder();

   // Builds and registers the descriptors of fields 1 to 7.
   static {
      Class<ClassRegistryTwo> tag1Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag2Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag3Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag4Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag5Type = ClassRegistryTwo.class;
      Class<ClassRegistryTwo> tag6Type = ClassRegistryTwo.class;
      // Inside out: tag1Type pairs with new IndexEncoder(1), and each withTag adds the
      // next number from 2 through 7. The forType around each one uses the next type variable,
      // ending with ClassRegistryTwo.class.
      ProtoRegistry.register(ClassEncoderFactory.forType(ClassRegistryTwo.class,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag6Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag5Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag4Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag3Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag2Type,
            ProtoRegistry.withTag(ClassEncoderFactory.forType(tag1Type, new IndexEncoder(1)),
            2)), 3)), 4)), 5)), 6)), 7)));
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
