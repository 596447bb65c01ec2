// Stand-in for firebase-components' Component as DependencySorter reads it: the types it provides, its kind (mode
// 0: a single value; else a set contribution) and its dependencies.
package unnamed;

import java.util.Set;

public final class ComponentDescriptor {
    public final Set provides;
    public final int mode;
    public final Set requirements;

    public ComponentDescriptor(Set provides, int mode, Set requirements) {
        this.provides = provides;
        this.mode = mode;
        this.requirements = requirements;
    }

    @Override
    public String toString() {
        return "Component<" + provides + ">{" + mode + ", deps=" + requirements + "}";
    }
}
