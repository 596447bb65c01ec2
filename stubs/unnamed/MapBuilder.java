// Stand-in for Kotlin's kotlin.collections.MapsKt (mapOf(vararg Pair), mapCapacity), under the name the app's
// code uses.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder {
    private MapBuilder() {}

    /** Kotlin mapOf(vararg pairs): an insertion-ordered map; null keys and values are kept. */
    public static Map mapOf(Pair... pairs) {
        Map map = new LinkedHashMap(mapCapacity(pairs.length));
        for (Pair p : pairs) map.put(p.first, p.second);
        return map;
    }

    /** Kotlin mapCapacity(expectedSize): a HashMap capacity that holds expectedSize entries. */
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 0) return expectedSize;
        if (expectedSize < 3) return expectedSize + 1;
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }
}
