// Stand-in for Kotlin's kotlin.text appendElement (used by joinTo/joinToString), under the name the app's code
// uses: appends one element, through transform when given, else as a CharSequence, Character or its string.
package unnamed;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

public final class JoinUtil {
    private JoinUtil() {}

    public static void appendElement(Appendable out, Object element, Function1 transform) {
        try {
            if (transform != null) {
                out.append((CharSequence) transform.invoke(element));
            } else if (element == null || element instanceof CharSequence) {
                out.append((CharSequence) element);
            } else if (element instanceof Character) {
                out.append((Character) element);
            } else {
                out.append(String.valueOf(element));
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
