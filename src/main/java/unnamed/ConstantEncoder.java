package unnamed;

public final class ConstantEncoder implements Encoder {
    public static final ConstantEncoder INSTANCE = new ConstantEncoder();

    static {
        // Runs once at class initialization. INSTANCE already exists here, because static
        // initializers run in source order.
        ProtoRegistry.register(ClassEncoderFactory.forType(FieldTag.class, ProtoRegistry.withTag(
                ClassEncoderFactory.forType(FieldTag.class, ProtoRegistry.withTag(ClassEncoderFactory.forType(FieldTag.class, new IndexEncoder(1)), 2)),
                3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ValueSink valueSink = (ValueSink) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
