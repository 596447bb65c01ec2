// Stand-in for kotlinx.coroutines.internal.Symbol: a named marker object, compared by identity (kind: the merged
// class's kind).
package unnamed;

public final class NamedMarker {
    public final String name;

    public NamedMarker(String name, int kind) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
