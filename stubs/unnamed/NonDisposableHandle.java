// Stand-in for kotlinx.coroutines.NonDisposableHandle: the handle of nothing, returned when no handler was kept.
package unnamed;

public final class NonDisposableHandle implements DisposableHandle {
    public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

    private NonDisposableHandle() {
    }

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }
}
