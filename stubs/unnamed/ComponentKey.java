// Stand-in for firebase-components' CycleDetector.Dep: a provided type, single or as a set.
package unnamed;

public final class ComponentKey {
    public final Class type;
    public final boolean isSet;

    public ComponentKey(Class type, boolean isSet) {
        this.type = type;
        this.isSet = isSet;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ComponentKey)) {
            return false;
        }
        ComponentKey that = (ComponentKey) other;
        return that.type.equals(type) && that.isSet == isSet;
    }

    @Override
    public int hashCode() {
        return (type.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(isSet).hashCode();
    }
}
