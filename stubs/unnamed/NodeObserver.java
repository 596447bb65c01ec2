// Stand-in for androidx.arch.core's SafeIterableMap.SupportRemove: told when a node leaves the list.
package unnamed;

public abstract class NodeObserver {
    public abstract void onNodeRemoved(Node node);
}
