package unnamed;

/**
 * The static block registers a Protobuf entry nested two levels deep, with tags 1 and 2.
 */
public final class ProtoEncoderTwo implements Encoder {

    public static final ProtoEncoderTwo INSTANCE = new ProtoEncoderTwo();

    static {
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                        new IndexEncoder(1)), 2)));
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
