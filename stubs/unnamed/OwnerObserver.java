// Stand-in for androidx.savedstate's Recreator (kind 0; the int is the merged class's kind): the observer that
// restarts the owner's saved-state components.
package unnamed;

public final class OwnerObserver {

    public OwnerObserver(Object owner, int kind) {
    }
}
