// Stand-in for androidx.lifecycle's LifecycleOwner under a project name: something with a lifecycle.
package unnamed;

public interface SheetHost {
    ListenerRegistry getLifecycle();
}
