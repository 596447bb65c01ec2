// Stand-in for the lambda of Kotlin's CoroutineContext.plus (kind 1, the only kind called): folds each element of
// the added context into the accumulated one, replacing an element with the same key.
package unnamed;

public final class CombineFunction implements FoldOperation {

    public CombineFunction(int kind) {
    }

    @Override
    public Object apply(Object accumulated, Object element) {
        ContextElement added = (ContextElement) element;
        CoroutineContext rest = ((CoroutineContext) accumulated).minusKey(added.getKey());
        return rest == EmptyHolder.INSTANCE ? added : new CombinedContext(rest, added);
    }
}
