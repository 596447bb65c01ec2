// Stand-in for androidx.lifecycle's Lifecycle.Event under a project name (the events the fragments dispatch).
package unnamed;

public enum Listener {
    ON_RESUME,
    ON_PAUSE
}
