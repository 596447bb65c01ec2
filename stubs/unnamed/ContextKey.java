// Stand-in for Kotlin's CoroutineContext.Key under a project name: the key a context element is found by.
package unnamed;

public interface ContextKey {
}
