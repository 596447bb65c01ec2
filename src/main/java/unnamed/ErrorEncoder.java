package unnamed;

public final class ErrorEncoder implements Encoder {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    static {
        // The chain is an IndexEncoder(1) wrapped for Protobuf, tagged 2, wrapped, tagged 3,
        // wrapped again, then registered.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)),
                3)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
