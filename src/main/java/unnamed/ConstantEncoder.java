/*
 * Shared encoder whose static initializer registers a nested Protobuf encoder chain once, when the
 * class first loads; its encode method never returns normally.
 */
package unnamed;

public final class ConstantEncoder implements Encoder {
    public static final ConstantEncoder INSTANCE = new ConstantEncoder();

    static {
        // The chain wraps an IndexEncoder(1) for Protobuf, tags that with 2, wraps it again, tags
        // it with 3, wraps it once more, and registers the result.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)),
                3)));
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
