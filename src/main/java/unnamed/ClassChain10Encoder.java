package unnamed;

public final class ClassChain10Encoder implements Encoder {
    public static final ClassChain10Encoder INSTANCE = new ClassChain10Encoder();

    // Builds the field descriptors; the result is not kept.
    static {
        // Eleven forType calls on Protobuf, evaluated inside out: IndexEncoder(1) is bound first
        // and withTag adds 2 through 11, one per level. A new tag needs another forType and withTag
        // pair at the outer end.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                new IndexEncoder(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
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
