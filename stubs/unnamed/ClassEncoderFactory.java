/*
 * Stand-in for a firebase-encoders internal under a project name: one step of a field-descriptor
 * chain, pairing a property type (an X.class) with what was built so far (a tag object, or a
 * ProtoRegistry step): forType.
 * It also holds the app's outlined string join prefix + s (a Kotlin string template that R8 moved
 * here).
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

    // The app's string join.
    public static String prepend(String prefix, String s) {
        return prefix + s;
    }
}
