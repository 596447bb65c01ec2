// Stand-in for the suspend function that CoroutineState continues (R8 left only its continuation in the tree, not
// its body): it finishes at once with the result the continuation was resumed with.
package unnamed;

public final class CoroutineSupport {
    private CoroutineSupport() {
    }

    public static Object resume(Object first, Object second, Object continuation) {
        return ((CoroutineState) continuation).lastResult;
    }
}
