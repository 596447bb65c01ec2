/*
 * Registers a chain of class encoders when the class is first initialized: IndexEncoder(1) wrapped
 * three times, with tags 2, 3 and 4. It also exposes one shared INSTANCE.
 */
package unnamed;

public final class ClassTreeEncoderG implements Encoder {
    public static final ClassTreeEncoderG INSTANCE = new ClassTreeEncoderG();

    static {
        // Builds the nested descriptor chain; the result is not kept
        ProtoRegistry.register(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)),
                2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        // encode never returns normally: a null value casts sink to ValueSink and then throws
        // NullPointerException, and any other value throws ClassCastException.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
