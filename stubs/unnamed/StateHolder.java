// Stand-in for the (unidentified) state type PendingState holds; nothing is called on it.
package unnamed;

public interface StateHolder {
}
