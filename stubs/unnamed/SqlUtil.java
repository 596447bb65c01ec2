// Stand-in for Kotlin's kotlin.text.StringsKt.trimIndent (used on SQL text blocks), under the name the app's code uses.
package unnamed;

public final class SqlUtil {
    private SqlUtil() {}

    public static String trimIndent(String s) { return kotlin.text.StringsKt.trimIndent(s); }
}
