package unnamed;

public final class ClassChain2EncoderB implements Encoder {
    public static final ClassChain2EncoderB INSTANCE = new ClassChain2EncoderB();

    // Builds the field descriptors; the result is not kept.
    static {
        // Target variant: IndexEncoder(1) is bound to Protobuf first, then withTag
        // adds 2 and 3, evaluated inside out.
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
