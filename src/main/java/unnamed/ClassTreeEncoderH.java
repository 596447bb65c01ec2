/*
 * Registers a two-level class encoder chain when the class is first initialized: IndexEncoder(1)
 * wrapped once with tag 2. It exposes one shared INSTANCE.
 */
package unnamed;

public final class ClassTreeEncoderH implements Encoder {
    public static final ClassTreeEncoderH INSTANCE = new ClassTreeEncoderH();

    static {
        // Builds the nested descriptor chain; the result is not kept
        ProtoRegistry.register(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
                2)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        // A null value throws NullPointerException after the sink cast, and a non-null value
        // throws ClassCastException.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
