/*
 * Registers a protobuf encoder with ProtoRegistry when the class loads, and exposes a shared
 * instance whose encode method throws on every path.
 */
package unnamed;

public final class ObjectEncoder implements Encoder {
    public static final ObjectEncoder INSTANCE = new ObjectEncoder();

    static {
        // The inner encoder with index 1 is wrapped with tag 2 before registration under the
        // Protobuf type.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)));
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
