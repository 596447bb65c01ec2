// Stand-in for kotlinx.coroutines.DisposableHandle as a type: what installing a completion handler returns.
package unnamed;

public interface DisposableHandle {
}
