/*
 * Stand-in for the app's outlined string joins and data-class hash steps (Kotlin templates and
 * hashCode parts that R8 moved here), and the ordinal of an R8-unboxed enum.
 */
package unnamed;

public final class StringFormat {
    private StringFormat() {
    }

    /** prefix + n + suffix. */
    public static String surround(String prefix, String suffix, int n) {
        return prefix + n + suffix;
    }

    /** prefix + n. */
    public static String prefixed(int n, String prefix) {
        return prefix + n;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendToString(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /** One data-class hashCode step: (hash + s.hashCode()) * factor. */
    public static int hashStep(int hash, int factor, String s) {
        return (hash + s.hashCode()) * factor;
    }

    /** An R8-unboxed enum value is its ordinal + 1. */
    public static int ordinalOf(int value) {
        return value - 1;
    }
}
