// Stand-in for Kotlin's kotlin.coroutines.CombinedContext: a context of several elements, kept as the context on
// its left plus one element (made by CombineFunction).
package unnamed;

/**
 * Unlike Kotlin's CombinedContext, this stub overrides neither equals, hashCode nor toString, so
 * two contexts are equal only when they are the same object.
 */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext left;
    public final ContextElement element;

    public CombinedContext(CoroutineContext left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public Object fold(Object initial, FoldOperation operation) {
        return operation.apply(left.fold(initial, operation), element);
    }

    @Override
    public ContextElement get(ContextKey key) {
        ContextElement found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        if (element.get(key) != null) {
            return left;
        }
        CoroutineContext newLeft = left.minusKey(key);
        if (newLeft == left) {
            return this;
        }
        return newLeft == EmptyHolder.INSTANCE ? element : new CombinedContext(newLeft, element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return ContextMerger.plus(this, context);
    }
}
