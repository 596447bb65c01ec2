/*
 * Stand-in for a firebase-encoders internal under a project name: one step of a field-descriptor
 * chain, pairing a property type (an X.class) with what was built so far (a tag object, or a
 * ProtoRegistry step): forType.
 * It also holds the app's outlined string joins (Kotlin string templates that R8 moved here).
 */
package unnamed;

public final class ClassEncoderFactory {
    public final Class<?> type;
    public final Object inner;

    private ClassEncoderFactory(Class<?> type, Object inner) {
        this.type = type;
        this.inner = inner;
    }

    public static ClassEncoderFactory forType(Class<?> type, Object inner) {
        return new ClassEncoderFactory(type, inner);
    }

    // The app's string joins.
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String surround(String a, String b, String c) { return concat(a, b, c); }
    public static String join(String a, String b, String c) { return concat(a, b, c); }
    public static String formatPair(String a, String b, String c) { return concat(a, b, c); }

    /** prefix + n + suffix. */
    public static String wrapNumber(String prefix, String suffix, int n) {
        return prefix + n + suffix;
    }

    public static String concat(String prefix, String suffix, int n) { return wrapNumber(prefix, suffix, n); }

    public static String prepend(String prefix, String s) {
        return prefix + s;
    }

    public static String prefixWith(String prefix, String s) { return prepend(prefix, s); }

    public static String indexMessage(int n, String prefix) {
        return prefix + n;
    }
}
