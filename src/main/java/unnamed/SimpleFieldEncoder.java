/*
 * Loading the class registers with ProtoRegistry a Protobuf-typed encoder built directly on
 * IndexEncoder(1), with no extra tag.
 */
package unnamed;

public final class SimpleFieldEncoder implements Encoder {
    public static final SimpleFieldEncoder INSTANCE = new SimpleFieldEncoder();

    static {
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        // Every call throws: NullPointerException for a null value, ClassCastException otherwise.
        if (value == null) {
            ValueSink writer = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
