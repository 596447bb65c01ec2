/*
 * Registers a nested encoder chain for Protobuf.class with ProtoRegistry when the class is
 * initialised, and offers a singleton whose encode always throws.
 */
package unnamed;

public final class ClassRegistrarThree implements Encoder {
    public static final ClassRegistrarThree INSTANCE = new ClassRegistrarThree();

    @Override
    public final void encode(Object value, Object sink) {
        // Null value: ClassCastException if sink is a non-null non-ValueSink, otherwise
        // NullPointerException; non-null value: ClassCastException.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;

            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // IndexEncoder(1) is wrapped alternately by forType and withTag 2, 3 and 4, ending in a
        // fourth forType, so four forType layers and three withTag layers.
        ProtoRegistry.register(
                ClassEncoderFactory.forType(
                        Protobuf.class,
                        ProtoRegistry.withTag(
                                ClassEncoderFactory.forType(
                                        Protobuf.class,
                                        ProtoRegistry.withTag(
                                                ClassEncoderFactory.forType(
                                                        Protobuf.class,
                                                        ProtoRegistry.withTag(
                                                                ClassEncoderFactory.forType(
                                                                        Protobuf.class,
                                                                        new IndexEncoder(
                                                                                1
                                                                        )
                                                                ),
                                                                2
                                                        )
                                                ),
                                                3
                                        )
                                ),
                                4
                        )
                )
        );
    }

}
