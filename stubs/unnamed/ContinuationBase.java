// Stand-in for Kotlin's kotlin.coroutines.Continuation under a project name: resumed with a result.
package unnamed;

public interface ContinuationBase {
    void resumeWith(Object result);
}
