// Stand-in for androidx.lifecycle's LifecycleEventObserver under a project name.
package unnamed;

import androidx.lifecycle.Lifecycle;

public interface SessionCallback {
    void onEvent(SheetHost source, Lifecycle.Event event);
}
