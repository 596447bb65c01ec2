// Stand-in for androidx.collection's MapCollections under a project name: index access to a map's storage
// (mode 0: an ArrayMapImpl; column 0 = key, 1 = value).
package unnamed;

public class ArrayMap {
    public int mode;
    public Object storage;

    public ArrayMap(ArrayMapImpl storage) {
        this.mode = 0;
        this.storage = storage;
    }

    public int size() {
        return ((ArrayStorage) storage).size;
    }

    public Object getItem(int index, int column) {
        return ((ArrayStorage) storage).array[(index << 1) + column];
    }

    public void removeAt(int index) {
        ArrayStorage s = (ArrayStorage) storage;
        System.arraycopy(s.array, (index + 1) << 1, s.array, index << 1, (s.size - index - 1) << 1);
        s.size--;
        s.array[s.size << 1] = null;
        s.array[(s.size << 1) + 1] = null;
    }
}
