// Stand-in for Guava's ImmutableList as a set's element list: copied into arrays, iterated from an index.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public final class ElementList {
    public final List<Object> items;

    public ElementList(Collection<?> items) {
        this.items = new ArrayList<>(items);
    }

    public int copyIntoArray(Object[] array) {
        for (int i = 0; i < items.size(); i++) {
            array[i] = items.get(i);
        }
        return items.size();
    }

    public ListIterator<Object> listIterator(int index) {
        return items.listIterator(index);
    }
}
