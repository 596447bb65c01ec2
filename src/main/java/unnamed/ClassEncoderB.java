package unnamed;

public final class ClassEncoderB implements Encoder {
   public static final ClassEncoderB INSTANCE = new ClassEncoderB();

   static {
      ProtoRegistry.register(ClassEncoderFactory.forType(ClassRegistryTwo.class, new IndexEncoder(1)));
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
