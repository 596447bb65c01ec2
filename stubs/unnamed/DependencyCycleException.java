// Stand-in for firebase-components' DependencyCycleException under the message form DependencySorter builds.
package unnamed;

public final class DependencyCycleException extends RuntimeException {
    public DependencyCycleException(String message) {
        super(message);
    }
}
