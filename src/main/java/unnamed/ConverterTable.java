package unnamed;

public final class ConverterTable {
    public final ContextStateElement[] converters;
    public final Object[] values;

    /**
     * Both arrays have n slots. The context is not stored.
     */
    public ConverterTable(int n, CoroutineContext context) {
        this.values = new Object[n];
        this.converters = new ContextStateElement[n];
    }
}
