/*
 * Singleton context element that serves as its own key. get and minusKey match only a key equal to
 * this instance, fold applies the operation once, and plus merges through ContextMerger.
 */
package unnamed;

public final class SelfKeyedContextElement implements ContextElement, ContextKey {
    public static final SelfKeyedContextElement INSTANCE = new SelfKeyedContextElement();

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        return operation.apply(initial, this);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        if (ColorMath.equalsNullSafe(this, key)) {
            return this;
        }
        return null;
    }

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        // Removing itself yields EmptyHolder.INSTANCE, and any other key leaves the element in
        // place.
        return ColorMath.equalsNullSafe(this, key) ? EmptyHolder.INSTANCE : this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextMerger.plus(this, context);
    }
}
