// Stand-in for firebase-components' Dependency: the type needed, how it is injected (mode 0: directly) and its kind
// (2: a set of all providers).
package unnamed;

public final class DependencyRequirement {
    public final Class type;
    public final int mode;
    public final int kind;

    public DependencyRequirement(Class type, int mode, int kind) {
        this.type = type;
        this.mode = mode;
        this.kind = kind;
    }
}
