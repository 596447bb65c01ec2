package unnamed;

public final class ConverterNestedEncoder5 implements Encoder {

    public static final ConverterNestedEncoder5 INSTANCE = new ConverterNestedEncoder5();

    static {
        // Registers five nested Protobuf encoders. The index encoder sits at tag 1, and
        // each outer level adds the next tag, 2 through 5.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                        ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                                        ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)), 3)), 4)), 5)));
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
