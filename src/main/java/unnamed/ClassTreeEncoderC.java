package unnamed;

/**
 * The chain is two encoders deep: IndexEncoder(1) inside, wrapped once with chain index 2.
 */
public final class ClassTreeEncoderC implements Encoder {
    public static final ClassTreeEncoderC INSTANCE = new ClassTreeEncoderC();

    static {
        // Builds the nested descriptor chain; the result is not kept
        ProtoRegistry.register(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
                2)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        // A null value throws NullPointerException after the sink cast. Every other value throws
        // ClassCastException.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
