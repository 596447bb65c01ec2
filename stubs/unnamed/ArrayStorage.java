// Stand-in for androidx.collection's SimpleArrayMap storage: keys and values interleaved in array, size entries.
package unnamed;

public class ArrayStorage {
    public Object[] array = new Object[0];
    public int size;
}
