/*
 * Holds one shared Encoder and, on class load, builds four nested
 * ClassEncoderFactory.forType(Protobuf.class, ...) layers around an IndexEncoder(1). The inner
 * three are tagged 2, 3 and 4 through ProtoRegistry.withTag, and the outermost factory is then
 * registered.
 */
package unnamed;

public final class TypeEncoder implements Encoder {

    public static final TypeEncoder instance = new TypeEncoder();

    static {

        // Each layer takes the previous tagged wrapper as its encoder, so the order of these steps
        // fixes the nesting: tag 2 sits innermost and tag 4 outermost.
        IndexEncoder encoder = new IndexEncoder(1);

        ClassEncoderFactory factory1 = ClassEncoderFactory.forType(Protobuf.class, encoder);
        ProtoRegistry wrapper1 = ProtoRegistry.withTag(factory1, 2);

        ClassEncoderFactory factory2 = ClassEncoderFactory.forType(Protobuf.class, wrapper1);
        ProtoRegistry wrapper2 = ProtoRegistry.withTag(factory2, 3);

        ClassEncoderFactory factory3 = ClassEncoderFactory.forType(Protobuf.class, wrapper2);
        ProtoRegistry wrapper3 = ProtoRegistry.withTag(factory3, 4);

        ClassEncoderFactory factory4 = ClassEncoderFactory.forType(Protobuf.class, wrapper3);

        ProtoRegistry.register(factory4);
    }

    public @Override void encode(Object value, Object sink) {
        // Every call ends in an exception: NullPointerException for a null value,
        // ClassCastException otherwise.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
