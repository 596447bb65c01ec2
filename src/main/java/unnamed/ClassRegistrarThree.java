package unnamed;

public final class ClassRegistrarThree implements Encoder {
    public static final ClassRegistrarThree INSTANCE = new ClassRegistrarThree();

    @Override
    public final void encode(Object value, Object sink) {
        if (value == null) {
            ValueSink valueSink = (ValueSink) sink;

            throw null;
        }
        throw new ClassCastException();
    }

    static {
        Class<ClassRegistryTwo> c = ClassRegistryTwo.class;
        Class<ClassRegistryTwo> c1 = ClassRegistryTwo.class;
        Class<ClassRegistryTwo> c2 = ClassRegistryTwo.class;
        ProtoRegistry.register(
                ClassEncoderFactory.forType(
                        ClassRegistryTwo.class,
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
                )
        );
    }

}
