package unnamed;

public final class ConverterEncoderA1 implements Encoder {

    public static final ConverterEncoderA1 INSTANCE = new ConverterEncoderA1();

    static {
        // Registers a single Protobuf encoder around an index encoder at tag 1.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)));
    }

    @Override
    public void encode(Object value, Object sink) {
        // Every call throws: NullPointerException for null value, ClassCastException otherwise,
        // whatever the sink.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }

}
