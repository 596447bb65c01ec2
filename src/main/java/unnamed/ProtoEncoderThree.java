/*
 * A singleton Encoder whose class initialization registers its nested encoder chain with
 * ProtoRegistry once. encode never produces output: a null value throws NullPointerException
 * through throw null after casting sink, and any other value throws ClassCastException.
 */
package unnamed;

/**
 * The static block registers a Protobuf entry nested three levels deep, with tags 1, 2 and 3.
 */
public final class ProtoEncoderThree implements Encoder {

    public static final ProtoEncoderThree INSTANCE = new ProtoEncoderThree();

    static {
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                        ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                                new IndexEncoder(1)), 2)), 3)));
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
