// Stand-in for Guava's ImmutableList as IndexedListIterator reads it.
package unnamed;

public interface ReadOnlyList {
    int size();

    Object get(int index);
}
