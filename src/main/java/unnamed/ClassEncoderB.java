/*
 * Provides a shared encoder whose class initializer registers, once, a ProtoRegistry factory that
 * binds the Protobuf type to an IndexEncoder built with 1.
 */
package unnamed;

public final class ClassEncoderB implements Encoder {
   public static final ClassEncoderB INSTANCE = new ClassEncoderB();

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
