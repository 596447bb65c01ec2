package unnamed;

public final class ClassChain3EncoderB implements Encoder {
    public static final ClassChain3EncoderB INSTANCE = new ClassChain3EncoderB();

    // Builds the field descriptors; the result is not kept.
    static {
        // Same four-tag chain as ClassChain3EncoderA, built inside out from IndexEncoder(1)
        // through tags 2, 3 and 4 on Protobuf.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                new IndexEncoder(1)), 2)), 3)), 4)));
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
