package unnamed;

public final class RecordEncoderA implements Encoder {
   public static final RecordEncoderA INSTANCE = new RecordEncoderA();

   static {
      ProtoRegistry.register(
            ClassEncoderFactory.forType(
                  ClassRegistryTwo.class,
                  ProtoRegistry.withTag(
                        ClassEncoderFactory.forType(
                              ClassRegistryTwo.class,
                              ProtoRegistry.withTag(
                                    ClassEncoderFactory.forType(ClassRegistryTwo.class, new IndexEncoder(1)), 2
                              )
                        ),
                        3
                  )
            )
      );
   }

   @Override
   public final void encode(Object codec, Object writer) {
      if (codec == null) {
         ValueSink context = (ValueSink) writer;
         throw (NullPointerException) (new NullPointerException()).fillInStackTrace();
      } else {
         throw (ClassCastException) (new ClassCastException()).fillInStackTrace();
      }
   }
}
