/*
 * Provides a shared encoder whose class initializer registers a two-level factory. The inner
 * factory binds Protobuf to IndexEncoder(1), withTag attaches 2 to it, and the outer factory binds
 * Protobuf to that tagged result.
 */
package unnamed;

public final class EntryEncoderA implements Encoder {
   public static final EntryEncoderA INSTANCE = new EntryEncoderA();

   static {
      ProtoRegistry.register(
            ClassEncoderFactory.forType(
                  Protobuf.class,
                  ProtoRegistry.withTag(
                        ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2
                  )
            )
      );
   }

   @Override
   public final void encode(Object value, Object sink) {
      if (value == null) {
         ValueSink valueSink = (ValueSink) sink;
         throw (NullPointerException) (new NullPointerException()).fillInStackTrace();
      } else {
         throw (ClassCastException) (new ClassCastException()).fillInStackTrace();
      }
   }
}
