package unnamed;

public final class ClassChain6EncoderB implements Encoder {
    public static final ClassChain6EncoderB INSTANCE = new ClassChain6EncoderB();

    // Builds the field descriptors; the result is not kept.
    static {
        // Seven forType calls, same shape as ClassChain6Encoder: IndexEncoder(1) is bound first, then
        // withTag adds tags 2 to 7 from the inside out, leaving 7 outermost.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                new IndexEncoder(1)), 2)), 3)), 4)), 5)), 6)), 7)));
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
