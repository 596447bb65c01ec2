// Stand-in for Kotlin's compareBy(selector) comparator (kotlin.comparisons), under the name the app's code
// uses: compares the selector's Comparable values, nulls first.
package unnamed;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class ComparatorAdapter implements Comparator<Object> {
    public final Function1 selector;

    public ComparatorAdapter(Function1 selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object a, Object b) {
        Comparable<Object> first = (Comparable<Object>) selector.invoke(a);
        Comparable<Object> second = (Comparable<Object>) selector.invoke(b);
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }
}
