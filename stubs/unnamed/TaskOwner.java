// Stand-in for androidx.window.core's Logger as a constructor parameter of DeferredValue (not called there).
package unnamed;

public interface TaskOwner {
}
