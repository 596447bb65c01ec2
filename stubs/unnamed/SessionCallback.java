// Stand-in for androidx.lifecycle's LifecycleEventObserver under a project name.
package unnamed;

public interface SessionCallback {
    void onEvent(SheetHost source, Listener event);
}
