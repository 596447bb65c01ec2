/*
 * Registers one encoder chain with ProtoRegistry during class initialization, triggered by first
 * use of INSTANCE. IndexEncoder(1) is wrapped in alternating forType(Protobuf.class, ...) and
 * withTag layers tagged 2, 3 and 4 from the inside out. The Encoder side never encodes; encode
 * always throws.
 */
package unnamed;

public final class SecondaryCodecRegistrar implements Encoder {
    public static final SecondaryCodecRegistrar INSTANCE = new SecondaryCodecRegistrar();

    static {
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                        ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                                        new IndexEncoder(1)), 2)), 3)), 4)));
    }

    @Override // unnamed.Encoder
    public void encode(Object value, Object sink) {
        // Encoding is unsupported: null fails with a NullPointerException, anything else with a ClassCastException.
        if (value == null) {
            // The cast runs first, so a non-null sink that is not a ValueSink throws
            // ClassCastException.
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
