/*
 * Registers an encoder chain with ProtoRegistry once, when the class is initialized on first
 * access to INSTANCE. IndexEncoder(1) is wrapped in forType(Protobuf.class, ...) and withTag
 * layers tagged 2, 3 and 4 from the inside out. encode throws for every input.
 */
package unnamed;

public final class PlatformCodecRegistrar implements Encoder {
    public static final PlatformCodecRegistrar INSTANCE = new PlatformCodecRegistrar();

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
            // Because the cast comes first, a non-null sink of another type raises
            // ClassCastException here.
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
