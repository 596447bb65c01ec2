package unnamed;

/**
 * The static block registers one Protobuf entry with IndexEncoder(1) and no nesting.
 */
public final class ProtoEncoderFive implements Encoder {

    public static final ProtoEncoderFive INSTANCE = new ProtoEncoderFive();

    static {
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                new IndexEncoder(1)));
    }

    /**
     * Never returns: null throws NullPointerException, anything else ClassCastException.
     */
    @Override
    public final void encode(Object value, Object sink) {
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
