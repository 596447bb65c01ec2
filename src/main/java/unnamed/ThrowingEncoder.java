package unnamed;

public final class ThrowingEncoder implements Encoder {
   public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

   static {
      // Registration runs when the class is first loaded.
      ProtoRegistry.register(ClassEncoderFactory.forType(EncodedType.class, new IndexEncoder(1)));
   }

   @Override
   public final void encode(Object target, Object sink) {
      // encode always throws: NullPointerException for a null target, ClassCastException
      // otherwise.
      if (target == null) {
         ValueSink encodingSink = (ValueSink) sink;
         throw null;
      }

      throw new ClassCastException();
   }
}
