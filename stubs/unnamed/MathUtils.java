// Stand-in for Kotlin's kotlin.ranges.RangesKt.coerceIn and kotlin.math.MathKt.roundToInt, under the name the
// app's code uses.
package unnamed;

public final class MathUtils {
    private MathUtils() {}

    /** Kotlin coerceIn(value, min, max). */
    public static int clamp(int value, int min, int max) { return kotlin.ranges.RangesKt.coerceIn(value, min, max); }

    public static int roundToInt(float value) { return kotlin.math.MathKt.roundToInt(value); }
}
