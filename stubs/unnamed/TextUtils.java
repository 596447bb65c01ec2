// Stand-in for Kotlin's kotlin.text.StringsKt functions, under the name the app's code uses.
package unnamed;

import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class TextUtils {
    private TextUtils() {}

    public static CharSequence trim(CharSequence s) { return StringsKt.trim(s); }

    /** Kotlin trim(String, vararg Char): strips the given chars from both ends. */
    public static String trimChar(String s, char... chars) { return StringsKt.trim(s, chars); }

    public static CharSequence trimStart(CharSequence s) { return StringsKt.trimStart(s); }

    public static CharSequence trimEnd(CharSequence s) { return StringsKt.trimEnd(s); }

    public static boolean isBlank(CharSequence s) { return StringsKt.isBlank(s); }

    public static boolean isNotBlank(CharSequence s) { return !StringsKt.isBlank(s); }

    public static boolean isNullOrBlank(CharSequence s) { return s == null || StringsKt.isBlank(s); }

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(s, other, ignoreCase);
    }

    public static boolean contains(CharSequence s, CharSequence other) { return StringsKt.contains(s, other, false); }

    /** Kotlin indexOf$default(s, ch, startIndex, ignoreCase, mask): the trailing int is the mask of
     *  defaulted parameters (bit 1 startIndex = 0, bit 2 ignoreCase = false); callers pass 6. */
    public static int indexOf(CharSequence s, char ch, int mask) {
        return StringsKt.indexOf(s, ch, 0, false);
    }

    public static int indexOf(CharSequence s, String other, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOf(s, other, startIndex, ignoreCase);
    }

    public static List<String> split(CharSequence s, char[] delimiters) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static List<String> split(CharSequence s, String[] delimiters) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    public static String substringBefore(String s, String delimiter, String missingDelimiterValue) {
        return StringsKt.substringBefore(s, delimiter, missingDelimiterValue);
    }

    public static String substringAfter(String s, String delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfter(s, delimiter, missingDelimiterValue);
    }

    /** Kotlin substringAfter(String, Char) with the missing-delimiter value left at its default (s). */
    public static String substringAfter(String s, char delimiter) {
        return StringsKt.substringAfter(s, delimiter, s);
    }

    public static String removePrefix(String s, CharSequence prefix) { return StringsKt.removePrefix(s, prefix); }

    public static String removeSuffix(String s, CharSequence suffix) { return StringsKt.removeSuffix(s, suffix); }

    /** Kotlin take(String, n), in the app's argument order (n first). */
    public static String take(int n, String s) { return StringsKt.take(s, n); }

    /** Kotlin replaceRange(s, range, "") (= removeRange): drops the chars of the inclusive range. */
    public static CharSequence replaceRange(CharSequence s, IntRange range) {
        return StringsKt.removeRange(s, range.getFirst(), range.getLast() + 1);
    }
}
