// Stand-in for Kotlin's kotlin.coroutines.EmptyCoroutineContext: the context with no elements.
package unnamed;

/**
 * Kotlin's EmptyCoroutineContext hashes to 0, while this stub keeps Object's identity hash.
 */
public final class EmptyHolder implements CoroutineContext {
    public static final EmptyHolder INSTANCE = new EmptyHolder();

    private EmptyHolder() {
    }

    @Override
    public Object fold(Object initial, FoldOperation operation) {
        return initial;
    }

    @Override
    public ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        return this;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
