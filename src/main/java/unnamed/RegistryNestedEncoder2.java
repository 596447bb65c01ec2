package unnamed;

public final class RegistryNestedEncoder2 implements Encoder {

    public static final RegistryNestedEncoder2 INSTANCE = new RegistryNestedEncoder2();

    static {
        // Registers two nested indexed Protobuf encoders: the index encoder at 1, wrapped
        // under tag 2.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)));
    }

    @Override
    public void encode(Object value, Object sink) {
        // Every call throws: NullPointerException for null value, ClassCastException otherwise.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }

}
