// Stand-in for the number-format check inside Kotlin's String.toDoubleOrNull (kotlin.text.StringsKt), under the
// name the app's code uses.
package unnamed;

import kotlin.text.StringsKt;

public final class NumberStrings {
    private NumberStrings() {}

    /** Whether the text is a number Double.parseDouble accepts, as toDoubleOrNull decides. */
    public static boolean isDecimal(String s) { return StringsKt.toDoubleOrNull(s) != null; }
}
