/*
 * Registers a Protobuf type encoder built on IndexEncoder(1) when the class loads; encode never
 * returns normally.
 */
package unnamed;

public final class ConfigEncoder implements Encoder {
    public static final ConfigEncoder INSTANCE = new ConfigEncoder();

    static {
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            ValueSink encoderContext = (ValueSink) context;
            // Throwing null raises a NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
