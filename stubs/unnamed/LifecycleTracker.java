// Stand-in for androidx.lifecycle's Lifecycle as SavedStateRestarter uses it: the current state and the observers
// added to it.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleTracker {
    public LifecycleStage currentState = LifecycleStage.INITIALIZED;
    public final List<Object> observers = new CopyOnWriteArrayList<>();

    public void addObserver(Object observer) {
        observers.add(observer);
    }
}
