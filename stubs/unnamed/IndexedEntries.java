// Stand-in for androidx.collection's MapCollections under a project name: a map's keys (column 0) and values
// (column 1) read and removed by index.
package unnamed;

public interface IndexedEntries {
    int size();

    Object valueAt(int index, int column);

    void removeAt(int index);
}
