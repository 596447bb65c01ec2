package unnamed;

/**
 * The chain is seven indexed encoders deep: IndexEncoder(1) is innermost, with withTag
 * indices 2 to 7 outward.
 */
public final class ClassTreeEncoderF implements Encoder {
    public static final ClassTreeEncoderF INSTANCE = new ClassTreeEncoderF();

    static {
        // Builds the nested descriptor chain; the result is not kept
        ProtoRegistry.register(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
                2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        // A null value throws NullPointerException after the sink cast, and a sink that is not a
        // ValueSink fails that cast first. Every other value throws ClassCastException.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
