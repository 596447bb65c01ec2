package unnamed;

public final class ClassRegistrarOne implements Encoder {
    public static final ClassRegistrarOne INSTANCE = new ClassRegistrarOne();

    @Override
    public final void encode(Object value, Object sink) {
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;

            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<ConverterTargetB> c = ConverterTargetB.class;
        Class<ConverterTargetB> c1 = ConverterTargetB.class;
        Class<ConverterTargetB> c2 = ConverterTargetB.class;
        Class<ConverterTargetB> c3 = ConverterTargetB.class;
        ProtoRegistry.register(
                ClassEncoderFactory.forType(
                        ConverterTargetB.class,
                        ProtoRegistry.withTag(
                                ClassEncoderFactory.forType(
                                        c3,
                                        ProtoRegistry.withTag(
                                                ClassEncoderFactory.forType(
                                                        c2,
                                                        ProtoRegistry.withTag(
                                                                ClassEncoderFactory.forType(
                                                                        c1,
                                                                        ProtoRegistry.withTag(
                                                                                ClassEncoderFactory.forType(
                                                                                        c,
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
