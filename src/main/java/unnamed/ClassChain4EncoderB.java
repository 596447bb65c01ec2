package unnamed;

public final class ClassChain4EncoderB implements Encoder {
    public static final ClassChain4EncoderB INSTANCE = new ClassChain4EncoderB();

    // Builds the field descriptors; the result is not kept.
    static {
        // Target variant of the chain: IndexEncoder(1) is bound to Protobuf first, then
        // withTag adds 2, 3, 4 and 5; the outermost call carries 5.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                new IndexEncoder(1)), 2)), 3)), 4)), 5)));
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
