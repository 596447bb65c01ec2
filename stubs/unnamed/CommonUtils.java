/*
 * Stand-in for a firebase-encoders internal under a project name: builderFor is one step of a
 * field-descriptor chain (delegates to ClassEncoderFactory.forType). Also the app's outlined
 * string joins (Kotlin templates that R8 moved here).
 */
package unnamed;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static ClassEncoderFactory builderFor(Class<?> type, Object inner) {
        return ClassEncoderFactory.forType(type, inner);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }
}
