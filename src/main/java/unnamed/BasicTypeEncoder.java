/*
 * Holds one shared Encoder and, on class load, wraps an IndexEncoder(1) in nested
 * ClassEncoderFactory.forType(Protobuf.class, ...) layers, with the inner two tagged 2 and 3 by
 * ProtoRegistry.withTag, then registers the outer factory; encode ends every call by throwing.
 */
package unnamed;

public final class BasicTypeEncoder implements Encoder {

    public static final BasicTypeEncoder instance = new BasicTypeEncoder();

    static {

        IndexEncoder encoder = new IndexEncoder(1);

        ClassEncoderFactory factory1 = ClassEncoderFactory.forType(Protobuf.class, encoder);
        ProtoRegistry wrapper1 = ProtoRegistry.withTag(factory1, 2);

        ClassEncoderFactory factory2 = ClassEncoderFactory.forType(Protobuf.class, wrapper1);
        ProtoRegistry wrapper2 = ProtoRegistry.withTag(factory2, 3);

        ClassEncoderFactory factory3 = ClassEncoderFactory.forType(Protobuf.class, wrapper2);

        ProtoRegistry.register(factory3);
    }

    public @Override void encode(Object value, Object sink) {
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
