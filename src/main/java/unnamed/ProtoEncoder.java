/*
 * Singleton Encoder whose static block registers a nested Protobuf chain with ProtoRegistry: tag 3
 * wraps tag 2, which wraps IndexEncoder 1.
 */
package unnamed;

public final class ProtoEncoder implements Encoder {
    public static final ProtoEncoder INSTANCE;

    static {
        INSTANCE = new ProtoEncoder();
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)), 3)));
    }

    @Override
    public final void encode(final Object value, final Object sink) {
        // encode always throws: NullPointerException through throw null for a null value,
        // ClassCastException for any other value.
        if (value == null) {
            final ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
