package unnamed;

public final class ConverterNestedEncoder3 implements Encoder {

    public static final ConverterNestedEncoder3 INSTANCE = new ConverterNestedEncoder3();

    static {
        // Registers three nested Protobuf encoders: the index encoder at tag 1, wrapped
        // under tag 2, then under tag 3.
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
