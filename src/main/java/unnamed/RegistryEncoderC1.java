package unnamed;

public final class RegistryEncoderC1 implements Encoder {

    public static final RegistryEncoderC1 INSTANCE = new RegistryEncoderC1();

    static {
        // Registers a single indexed ClassRegistryTwo encoder around an index encoder at 1.
        ProtoRegistry.register(ClassEncoderFactory.forType(ClassRegistryTwo.class, new IndexEncoder(1)));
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
