// Stand-in for Kotlin's Sequence.sortedWith(comparator), under the name the app's code uses: the source's
// items in comparator order (a stable sort).
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class SortedSequence implements Iterable<Object> {
    public final Iterable<?> source;
    public final Comparator<Object> comparator;

    public SortedSequence(Iterable<?> source, Comparator<Object> comparator) {
        this.source = source;
        this.comparator = comparator;
    }

    @Override
    public Iterator<Object> iterator() {
        List<Object> out = new ArrayList<>();
        for (Object item : source) {
            out.add(item);
        }
        out.sort(comparator);
        return out.iterator();
    }
}
