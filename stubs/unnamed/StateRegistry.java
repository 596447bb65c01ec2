// Stand-in for androidx.savedstate's SavedStateRegistry: its providers (components) and whether it is attached.
package unnamed;

public final class StateRegistry {
    public NodeList components;
    public boolean attached;
}
