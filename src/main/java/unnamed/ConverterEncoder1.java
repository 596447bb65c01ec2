package unnamed;

public final class ConverterEncoder1 implements Encoder {

    public static final ConverterEncoder1 INSTANCE = new ConverterEncoder1();

    static {
        // Registers a single Protobuf encoder around an index encoder at tag 1.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)));
    }

    @Override
    public void encode(Object value, Object sink) {
        // Every call throws: NullPointerException for null value, ClassCastException otherwise.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
