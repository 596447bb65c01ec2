package unnamed;

public final class ConverterTable {
    public final ContextElement[] converters;
    public final Object[] values;

    /**
     * Both arrays have n slots. The context is not stored.
     */
    public ConverterTable(int n, ExecutionContext context) {
        this.values = new Object[n];
        this.converters = new ContextElement[n];
    }
}
