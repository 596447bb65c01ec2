/*
 * Two parallel arrays of length n; index i pairs a context element with a value.
 */
package unnamed;

public final class ThreadState {
    public final ContextStateElement[] elements;
    public final Object[] values;

    /**
     * Both arrays start filled with nulls, for callers to fill by index.
     */
    public ThreadState(int n, CoroutineContext context) {
        this.values = new Object[n];
        this.elements = new ContextStateElement[n];
    }
}
