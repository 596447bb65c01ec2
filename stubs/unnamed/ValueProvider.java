// Stand-in for firebase-components' Provider under a project name.
package unnamed;

public interface ValueProvider {
    Object get();
}
