// Stand-in for androidx.lifecycle's Lifecycle as SavedStateRestarter uses it: the current state and the observers
// added to it.
package unnamed;

import androidx.lifecycle.Lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleTracker {
    public Lifecycle.State currentState = Lifecycle.State.INITIALIZED;
    public final List<Object> observers = new CopyOnWriteArrayList<>();

    public void addObserver(Object observer) {
        observers.add(observer);
    }
}
