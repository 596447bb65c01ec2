package unnamed;

public final class RegistryNestedEncoder4 implements Encoder {

    public static final RegistryNestedEncoder4 INSTANCE = new RegistryNestedEncoder4();

    static {
        // Registers four nested indexed Protobuf encoders. The index encoder sits at 1,
        // with outer levels tagged 2, 3 and 4.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                        ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)), 3)), 4)));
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
