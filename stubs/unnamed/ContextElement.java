// Stand-in for Kotlin's CoroutineContext.Element under a project name: a context of one element, found by its key.
package unnamed;

public interface ContextElement extends CoroutineContext {
    ContextKey getKey();
}
