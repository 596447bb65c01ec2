package unnamed;

public final class RecordEncoderB implements Encoder {
   public static final RecordEncoderB INSTANCE = new RecordEncoderB();

   static {
      ProtoRegistry.register(
            ClassEncoderFactory.forType(
                  Protobuf.class,
                  ProtoRegistry.withTag(
                        ClassEncoderFactory.forType(
                              Protobuf.class,
                              ProtoRegistry.withTag(
                                    ClassEncoderFactory.forType(
                                          Protobuf.class,
                                          ProtoRegistry.withTag(
                                                ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2
                                          )
                                    ),
                                    3
                              )
                        ),
                        4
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
