/*
 * Stand-in for a firebase-encoders internal under a project name: annotate is one step of a
 * field-descriptor chain (delegates to ClassEncoderFactory.forType). Also the app's outlined
 * string join (a Kotlin template that R8 moved here).
 */
package unnamed;

public final class SurveyMath {
    private SurveyMath() {
    }

    public static ClassEncoderFactory annotate(Class<?> type, Object inner) {
        return ClassEncoderFactory.forType(type, inner);
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
