package unnamed;

public final class ListCodecRegistrar implements Encoder {
    public static final ListCodecRegistrar INSTANCE = new ListCodecRegistrar();

    static {
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                        new IndexEncoder(1)), 2)));
    }

    @Override // unnamed.Encoder
    public void encode(Object value, Object sink) {
        // Encoding is unsupported: null fails with a NullPointerException, anything else with a ClassCastException.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
