package unnamed;

public final class ConverterNestedEncoder3B implements Encoder {

    public static final ConverterNestedEncoder3B INSTANCE = new ConverterNestedEncoder3B();

    static {
        // Registers the same three-level chain as ConverterNestedEncoder3: the index encoder at
        // tag 1, under tag 2, under tag 3.
        ProtoRegistry.register(ClassEncoderFactory.forType(Protobuf.class,
                ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class,
                        ProtoRegistry.withTag(ClassEncoderFactory.forType(Protobuf.class, new IndexEncoder(1)), 2)), 3)));
    }

    @Override
    public void encode(Object value, Object sink) {
        // Every call throws: NullPointerException for null value, ClassCastException otherwise.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;
            throw null;
        }
        throw new ClassCastException();
    }
}
