/*
 * Registers a nested encoder chain for Protobuf.class with ProtoRegistry once, when the class is
 * initialised, and exposes a singleton whose encode never returns normally.
 */
package unnamed;

public final class ClassRegistrarOne implements Encoder {
    public static final ClassRegistrarOne INSTANCE = new ClassRegistrarOne();

    @Override
    public final void encode(Object value, Object sink) {
        // A null value ends in NullPointerException from throw null, unless the cast first fails
        // with ClassCastException because sink is non-null and not a ValueSink; any non-null value
        // throws ClassCastException.
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;

            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Built inside out: IndexEncoder(1) is wrapped by forType, then withTag 2, forType,
        // withTag 3 and so on up to withTag 5 and a final forType, giving five forType layers and
        // four withTag layers. This block runs after INSTANCE is assigned, because static
        // initialisers execute in textual order.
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
                                ),
                                5
                        )
                )
        );
    }

}
