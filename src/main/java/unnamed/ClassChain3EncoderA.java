package unnamed;

public final class ClassChain3EncoderA implements Encoder {
    public static final ClassChain3EncoderA INSTANCE = new ClassChain3EncoderA();

    // Builds the field descriptors; the result is not kept.
    static {
        // Evaluated inside out: IndexEncoder(1) is bound first, then withTag adds 2, 3 and 4, so
        // the last tag sits on the outermost call.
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
