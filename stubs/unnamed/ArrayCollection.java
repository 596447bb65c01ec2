// Stand-in for Kotlin's kotlin.collections.ArrayAsCollection (the collection view of an array that listOf and
// ArrayList(vararg) copy from), under the name the app's code uses; the int is Kotlin's isVarargs flag.
package unnamed;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public final class ArrayCollection<T> extends AbstractCollection<T> {
    public final T[] values;

    public ArrayCollection(T[] values, int isVarargs) {
        this.values = values;
    }

    @Override
    public Iterator<T> iterator() {
        return Arrays.asList(values).iterator();
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public Object[] toArray() {
        return Arrays.copyOf(values, values.length, Object[].class);
    }
}
