// Stand-in for Kotlin's Char.isWhitespace (kotlin.text.CharsKt), under the name the app's code uses.
package unnamed;

import kotlin.text.CharsKt;

public final class CharClasses {
    private CharClasses() {}

    public static boolean isWhitespace(char c) { return CharsKt.isWhitespace(c); }
}
