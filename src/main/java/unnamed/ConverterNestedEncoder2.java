package unnamed;

public final class ConverterNestedEncoder2 implements Encoder {

    public static final ConverterNestedEncoder2 INSTANCE = new ConverterNestedEncoder2();

    static {
        // Registers two nested Protobuf encoders: the index encoder at tag 1, wrapped
        // under tag 2.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)));
    }

    @Override
    public void encode(Object value, Object sink) {
        // Never returns normally: null value throws NullPointerException, anything else
        // ClassCastException.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }

}
