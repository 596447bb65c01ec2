// Stand-in for androidx.lifecycle's LifecycleOwner as SavedStateRestarter uses it.
package unnamed;

public interface LifecycleProvider {
    LifecycleTracker lifecycle();
}
