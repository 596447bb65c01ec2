package unnamed;

public final class ClassChain1Encoder implements Encoder {
    public static final ClassChain1Encoder INSTANCE = new ClassChain1Encoder();

    // Builds the field descriptors; the result is not kept.
    static {
        // Two forType calls: IndexEncoder(1) is bound first, then withTag adds 2; another tag would wrap
        // this call on the outside.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                new IndexEncoder(1)), 2)));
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
