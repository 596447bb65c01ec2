/*
 * Stand-in for the app's outlined string join (a Kotlin template that R8 moved here).
 */
package unnamed;

public final class SurveyMath {
    private SurveyMath() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
