// Stand-in for the listener handle Subscription implements (Flutter engine-group lifecycle): dispose() detaches it,
// cancel() is a no-op hook.
package unnamed;

public interface Disposable {
    void dispose();

    void cancel();
}
