package unnamed;

public final class RegistryEncoderB1 implements Encoder {

    public static final RegistryEncoderB1 INSTANCE = new RegistryEncoderB1();

    static {
        // Registers a single indexed Protobuf encoder around an index encoder at 1.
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
