package unnamed;

/**
 * Registration in the static block runs once, after INSTANCE is created, since static initializers
 * run in source order.
 */
public final class ErrorEncoder implements Encoder {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    static {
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
