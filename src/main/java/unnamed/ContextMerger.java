/*
 * Combines two coroutine contexts by folding the second one into the first.
 */
package unnamed;

public abstract class ContextMerger {
    public static CoroutineContext plus(final CoroutineContext context, final CoroutineContext other) {
        other.getClass();
        // Adding the empty context changes nothing, so the first context is returned unchanged.
        if (other == EmptyHolder.INSTANCE) {
            return context;
        }
        return (CoroutineContext) other.fold(context, new CombineFunction(1));
    }
}
