/*
 * Registers one nested encoder chain with ProtoRegistry when the class is first initialized, which
 * reading INSTANCE triggers. It also exposes an Encoder whose encode always throws. The chain
 * starts from IndexEncoder(1) and is wrapped in forType(Protobuf.class, ...) and withTag layers,
 * tagged 2, 3, 4 and 5 from the inside out.
 */
package unnamed;

public final class CodecRegistrar implements Encoder {
    public static final CodecRegistrar INSTANCE = new CodecRegistrar();

    static {
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                        ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                                        ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                                                new IndexEncoder(1)), 2)), 3)), 4)), 5)));
    }

    @Override // unnamed.Encoder
    public void encode(Object value, Object sink) {
        // Encoding is unsupported: null fails with a NullPointerException, anything else with a ClassCastException.
        if (value == null) {
            // The cast runs before the throw, so a non-null sink of another type raises
            // ClassCastException instead of NullPointerException.
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
