package unnamed;

public final class RegistryNestedEncoder2 implements Encoder {

    public static final RegistryNestedEncoder2 INSTANCE = new RegistryNestedEncoder2();

    static {
        // Registers two nested indexed ClassRegistryTwo encoders: the index encoder at 1, wrapped
        // under tag 2.
        ProtoRegistry.register(ClassEncoderFactory.forType(ClassRegistryTwo.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(ClassRegistryTwo.class, new IndexEncoder(1)), 2)));
    }

    @Override
    public void encode(Object data, Object dataEncoder) {
        // Every call throws: NullPointerException for null data, ClassCastException otherwise.
        if (data == null) {
            ValueSink dataEncoderUnwrapped = (ValueSink) dataEncoder;
            throw null;
        }
        throw new ClassCastException();
    }

}
