// Stand-in for Kotlin's kotlin.coroutines.CoroutineContext under a project name.
package unnamed;

public interface CoroutineContext {
    Object fold(Object initial, FoldOperation operation);

    ContextElement get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);

    CoroutineContext plus(CoroutineContext context);
}
