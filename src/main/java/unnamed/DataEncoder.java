/*
 * Registers a Protobuf encoder factory holding IndexEncoder 1 in ProtoRegistry when the class
 * loads; the singleton's encode throws for every value, null or not.
 */
package unnamed;

public final class DataEncoder implements Encoder {
    public static final DataEncoder INSTANCE = new DataEncoder();

    @Override
    public final void encode(Object value,
                             Object eventSink) {
        if (value == null) {
            ValueSink sink = (ValueSink) eventSink;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        ProtoRegistry.register(ClassEncoderFactory
            .forType(Protobuf.class, new IndexEncoder(1)));
    }
}
