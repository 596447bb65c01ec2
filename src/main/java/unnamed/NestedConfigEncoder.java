/*
 * Registers a Protobuf type encoder when the class loads. It nests IndexEncoder(1) inside tag 2
 * and then tag 3 wrappers. encode always throws: a NullPointerException for null, otherwise a
 * ClassCastException.
 */
package unnamed;

public final class NestedConfigEncoder implements Encoder {
    public static final NestedConfigEncoder INSTANCE = new NestedConfigEncoder();

    static {
        // Built from the inside out: IndexEncoder(1), wrapped and tagged 2, then wrapped and
        // tagged 3, then wrapped once more and registered.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ValueSink encoderContext = (ValueSink) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
