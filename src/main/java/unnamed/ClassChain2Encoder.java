package unnamed;

public final class ClassChain2Encoder implements Encoder {
    public static final ClassChain2Encoder INSTANCE = new ClassChain2Encoder();

    // Builds the field descriptors; the result is not kept.
    static {
        // Evaluated inside out: IndexEncoder(1) is bound first and withTag then adds 2 and 3,
        // leaving 3 at the outer end.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                new IndexEncoder(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            context = (ValueSink) context;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
