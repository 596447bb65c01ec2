// Stand-in for Kotlin's kotlin.text.StringsKt.toIntOrNull / toLongOrNull, under the name the app's code uses.
package unnamed;

import kotlin.text.StringsKt;

public final class Ints {
    private Ints() {}

    public static Integer parseIntOrNull(String s) { return StringsKt.toIntOrNull(s); }

    public static Long parseLongOrNull(String s) { return StringsKt.toLongOrNull(s); }
}
