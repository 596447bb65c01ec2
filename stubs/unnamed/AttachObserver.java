// Stand-in for androidx.savedstate's SavedStateRegistry attach observer: follows the owner's lifecycle for the
// registry it belongs to.
package unnamed;

public final class AttachObserver {

    public AttachObserver(StateRegistry registry) {
    }
}
