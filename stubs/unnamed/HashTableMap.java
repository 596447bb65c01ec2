// Stand-in for Guava's RegularImmutableMap as a set's hash table: get() finds a key, size is the key count.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class HashTableMap {
    public final Map<Object, Object> table;
    public final int size;

    public HashTableMap(Map<Object, Object> table) {
        this.table = new HashMap<>(table);
        this.size = this.table.size();
    }

    public Object get(Object key) {
        return table.get(key);
    }
}
