// Stand-in for androidx.lifecycle's LifecycleRegistryOwner: an activity that exposes its registry.
package unnamed;

public interface RegistryHost {
    ListenerRegistry getRegistry();
}
