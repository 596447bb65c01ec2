/*
 * Loading the class registers with ProtoRegistry a Protobuf-typed encoder that applies tag 2 over
 * a nested Protobuf-typed IndexEncoder(1) encoder.
 */
package unnamed;

public final class FieldEncoder implements Encoder {
    public static final FieldEncoder INSTANCE = new FieldEncoder();

    static {
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        // encode never returns: a null value throws NullPointerException, and anything else throws
        // ClassCastException.
        if (value == null) {
            ValueSink writer = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
