/*
 * Class loading registers with ProtoRegistry the same kind of Protobuf-typed encoder, with tag 2
 * applied over a nested IndexEncoder(1) encoder.
 */
package unnamed;

public final class IndexedFieldEncoder implements Encoder {
    public static final IndexedFieldEncoder INSTANCE = new IndexedFieldEncoder();

    static {
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        // Each call throws: NullPointerException from throw null when value is null, and
        // ClassCastException for every other value.
        if (value == null) {
            ValueSink writer = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
