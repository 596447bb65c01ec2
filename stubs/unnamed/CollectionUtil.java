// Stand-in for Kotlin's kotlin.collections.CollectionsKt / SetsKt functions, under the name the app's code
// uses.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class CollectionUtil {
    private CollectionUtil() {}

    public static <T> T first(List<T> list) {
        if (list.isEmpty()) throw new java.util.NoSuchElementException("List is empty.");
        return list.get(0);
    }

    public static <T> T firstOrNull(Iterable<T> items) {
        java.util.Iterator<T> it = items.iterator();
        return it.hasNext() ? it.next() : null;
    }

    public static <T> T last(List<T> list) {
        if (list.isEmpty()) throw new java.util.NoSuchElementException("List is empty.");
        return list.get(list.size() - 1);
    }

    /** Kotlin getOrNull(list, index), in the app's argument order (index first). */
    public static <T> T getOrNull(int index, List<T> list) {
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** Kotlin take(iterable, n), in the app's argument order (n first). */
    public static <T> List<T> take(int n, Iterable<T> items) {
        if (n < 0) throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        List<T> out = new ArrayList<>();
        for (T t : items) {
            if (out.size() >= n) break;
            out.add(t);
        }
        return out;
    }

    public static <T> List<T> toList(Iterable<T> items) {
        List<T> out = new ArrayList<>();
        for (T t : items) out.add(t);
        return out;
    }

    public static <T> Set<T> toSet(Iterable<T> items) {
        Set<T> out = new LinkedHashSet<>();
        for (T t : items) out.add(t);
        return out;
    }

    public static <T> List<T> sortedWith(Iterable<T> items, Comparator<? super T> comparator) {
        List<T> out = toList(items);
        Collections.sort(out, comparator);
        return out;
    }

    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        if (list.size() > 1) Collections.sort(list, comparator);
    }

    public static List listOf(Object... items) { return items.length > 0 ? Arrays.asList(items) : Collections.emptyList(); }

    public static List listOf(Object item) { return Collections.singletonList(item); }

    @SafeVarargs
    public static <T> Set<T> setOf(T... items) { return new LinkedHashSet<>(Arrays.asList(items)); }

    /** Kotlin collectionSizeOrDefault(iterable, 10). */
    public static int collectionSizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }

    /** Kotlin joinToString$default(iterable, separator, prefix, postfix, limit, truncated, transform, mask):
     *  the trailing int is the mask of defaulted parameters, counted over Kotlin's full list
     *  (bit 0 separator ", ", 1 prefix "", 2 postfix "", 3 limit -1, 4 truncated "...", 5 transform null).
     *  The app's form leaves out limit and truncated, which are then always defaulted. */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
                                      CharSequence postfix, Function1 transform, int mask) {
        if ((mask & 1) != 0) separator = ", ";
        if ((mask & 2) != 0) prefix = "";
        if ((mask & 4) != 0) postfix = "";
        if ((mask & 32) != 0) transform = null;
        StringBuilder sb = new StringBuilder(prefix);
        int count = 0;
        for (Object item : items) {
            if (++count > 1) sb.append(separator);
            JoinUtil.appendElement(sb, item, transform);
        }
        return sb.append(postfix).toString();
    }
}
