/*
 * Stand-in for the app's outlined string joins (Kotlin templates that R8 moved here).
 */
package unnamed;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }
}
