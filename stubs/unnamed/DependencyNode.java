// Stand-in for firebase-components' CycleDetector.ComponentNode: a component and its edges in the dependency graph.
package unnamed;

import java.util.HashSet;

public final class DependencyNode {
    public final ComponentDescriptor descriptor;
    public final HashSet dependencies = new HashSet();
    public final HashSet dependents = new HashSet();

    public DependencyNode(ComponentDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
