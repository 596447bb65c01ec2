/*
 * Immutable set that answers membership and size from a hash table, and iteration and array copies
 * from an element list. Both must hold the same elements for the results to agree.
 */
package unnamed;

import java.util.Iterator;

public final class RegularImmutableSet extends ImmutableSetBase {
    public final transient HashTableMap hashTable;
    public final transient ElementList elements;

    public RegularImmutableSet(HashTableMap hashTable, ElementList elements) {
        this.hashTable = hashTable;
        this.elements = elements;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        return this.elements.copyIntoArray(array);
    }

    @Override
    public final boolean contains(Object object) {
        // An element counts as present when the table maps it to any non-null value.
        return this.hashTable.get(object) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.elements.listIterator(0);
    }

    @Override
    public final int size() {
        // The size comes from the hash table, not from the element list.
        return this.hashTable.size;
    }
}
