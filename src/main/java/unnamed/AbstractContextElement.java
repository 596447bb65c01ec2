/*
 * Implements a one-element context tied to a fixed key. get and minusKey compare the requested key
 * with that key using ColorMath.equalsNullSafe. fold applies the operation to this element once,
 * and plus hands merging to ContextMerger.
 */
package unnamed;

public abstract class AbstractContextElement implements ContextElement {
    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        return operation.apply(initial, this);
    }

    @Override
    public ContextElement get(ContextKey key) {
        if (ColorMath.equalsNullSafe(getKey(), key)) {
            return this;
        }
        return null;
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        // Removing the element's own key leaves EmptyHolder.INSTANCE. Any other key leaves this
        // element as it is.
        return ColorMath.equalsNullSafe(getKey(), key) ? EmptyHolder.INSTANCE : this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextMerger.plus(this, context);
    }
}
