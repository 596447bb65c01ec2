/*
 * A singleton Encoder whose class initialization, triggered for example by the first access to
 * INSTANCE, registers the nested encoder chain with ProtoRegistry once. encode never writes
 * anything.
 */
package unnamed;

/**
 * The static block registers a Protobuf entry nested four levels deep, with tags 1 to 4.
 */
public final class ProtoEncoderFour implements Encoder {

    public static final ProtoEncoderFour INSTANCE = new ProtoEncoderFour();

    static {
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                        ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                                        new IndexEncoder(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object sink) {
        // sink is cast before the throw, so a null value with a sink that is not a ValueSink
        // raises ClassCastException instead of NullPointerException; any non-null value also ends
        // in ClassCastException.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
