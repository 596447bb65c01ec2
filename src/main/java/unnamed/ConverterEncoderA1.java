package unnamed;

public final class ConverterEncoderA1 implements Encoder {

    public static final ConverterEncoderA1 INSTANCE = new ConverterEncoderA1();

    static {
        // Registers a single ConverterTargetB encoder around an index encoder at tag 1.
        ProtoRegistry.register(ClassEncoderFactory.forType(ConverterTargetB.class, new IndexEncoder(1)));
    }

    @Override
    public void encode(Object data, Object dataEncoder) {
        // Every call throws: NullPointerException for null data, ClassCastException otherwise,
        // whatever the sink.
        if (data == null) {
            ValueSink dataEncoderUnwrapped = (ValueSink) dataEncoder;
            throw null;
        }
        throw new ClassCastException();
    }

}
