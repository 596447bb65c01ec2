// Stand-in for androidx.lifecycle's LifecycleRegistryOwner (the fragments also called it SheetHost; that name now
// means LifecycleOwner alone, and ActivityListenerHelper is pointed here): an activity that exposes its registry.
package unnamed;

public interface RegistryHost {
    ListenerRegistry getRegistry();
}
