package unnamed;

public final class RegistryNestedEncoderB4 implements Encoder {

    public static final RegistryNestedEncoderB4 INSTANCE = new RegistryNestedEncoderB4();

    static {
        // Registers four nested indexed ClassRegistryTwo encoders. The index encoder sits at 1,
        // with outer levels tagged 2, 3 and 4.
        ProtoRegistry.register(ClassEncoderFactory.forType(ClassRegistryTwo.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(ClassRegistryTwo.class,
                        ProtoRegistry.withTag(ClassEncoderFactory.forType(ClassRegistryTwo.class,
                                ProtoRegistry.withTag(ClassEncoderFactory.forType(ClassRegistryTwo.class, new IndexEncoder(1)), 2)), 3)), 4)));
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
