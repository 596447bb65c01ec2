// Stand-in for androidx.lifecycle's Lifecycle.State under a project name.
package unnamed;

public enum LifecycleStage {
    INITIALIZED
}
