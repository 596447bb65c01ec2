package unnamed;

public final class ConverterNestedEncoder2 implements Encoder {

    public static final ConverterNestedEncoder2 INSTANCE = new ConverterNestedEncoder2();

    static {
        // Registers two nested ConverterTargetB encoders: the index encoder at tag 1, wrapped
        // under tag 2.
        ProtoRegistry.register(ClassEncoderFactory.forType(ConverterTargetB.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(ConverterTargetB.class, new IndexEncoder(1)), 2)));
    }

    @Override
    public void encode(Object data, Object dataEncoder) {
        // Never returns normally: null data throws NullPointerException, anything else
        // ClassCastException.
        if (data == null) {
            ValueSink dataEncoderUnwrapped = (ValueSink) dataEncoder;
            throw null;
        }
        throw new ClassCastException();
    }

}
