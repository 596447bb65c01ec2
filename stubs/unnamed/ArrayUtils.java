// Stand-in for Kotlin's kotlin.collections.ArraysKt.toList / copyOfRange, under the name the app's code uses.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayUtils {
    private ArrayUtils() {}

    public static <T> List<T> toList(T[] items) { return new ArrayList<>(Arrays.asList(items)); }

    public static <T> T[] copyOfRange(T[] items, int from, int to) { return Arrays.copyOfRange(items, from, to); }
}
