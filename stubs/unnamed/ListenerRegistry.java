// Stand-in for androidx.lifecycle's LifecycleRegistry under a project name: the lifecycle of its owner; each event
// handed to it is passed to its observers.
package unnamed;

import androidx.lifecycle.Lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public final Object owner;
    public final List<SessionCallback> observers = new CopyOnWriteArrayList<>();

    public ListenerRegistry(Object owner) {
        this.owner = owner;
    }

    public void handleEvent(Lifecycle.Event event) {
        for (SessionCallback observer : observers) {
            observer.onEvent((SheetHost) owner, event);
        }
    }
}
