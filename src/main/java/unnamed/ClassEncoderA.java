/*
 * Provides a shared encoder whose class initializer registers with ProtoRegistry a factory binding
 * the Protobuf type to an IndexEncoder built with 1. The registration happens once, when the class
 * is first initialized.
 */
package unnamed;

public final class ClassEncoderA implements Encoder {
   public static final ClassEncoderA INSTANCE = new ClassEncoderA();

   static {
      ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)));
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
