package unnamed;

public final class ConverterNestedEncoder3 implements Encoder {

    public static final ConverterNestedEncoder3 INSTANCE = new ConverterNestedEncoder3();

    static {
        // Registers three nested ConverterTargetB encoders: the index encoder at tag 1, wrapped
        // under tag 2, then under tag 3.
        ProtoRegistry.register(ClassEncoderFactory.forType(ConverterTargetB.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(ConverterTargetB.class,
                        ProtoRegistry.withTag(ClassEncoderFactory.forType(ConverterTargetB.class, new IndexEncoder(1)), 2)), 3)));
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
