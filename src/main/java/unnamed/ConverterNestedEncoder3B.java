package unnamed;

public final class ConverterNestedEncoder3B implements Encoder {

    public static final ConverterNestedEncoder3B INSTANCE = new ConverterNestedEncoder3B();

    static {
        // Registers the same three-level chain as ConverterNestedEncoder3: the index encoder at
        // tag 1, under tag 2, under tag 3.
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
