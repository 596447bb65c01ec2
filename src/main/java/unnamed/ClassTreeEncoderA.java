package unnamed;

/**
 * The chain is six encoders deep: IndexEncoder(1) is innermost, with chain indices 2 to 6
 * outward.
 */
public final class ClassTreeEncoderA implements Encoder {
    public static final ClassTreeEncoderA INSTANCE = new ClassTreeEncoderA();

    static {
        // Builds the nested descriptor chain; the result is not kept
        ProtoRegistry.register(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
                2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        // A null value throws NullPointerException after the sink cast. Any other value throws
        // ClassCastException, so encode never returns normally.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
