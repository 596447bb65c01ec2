// Stand-in for kotlinx.coroutines.DisposableHandle: dispose() takes back a registration.
package unnamed;

public interface DisposableHandle {
    void dispose();
}
