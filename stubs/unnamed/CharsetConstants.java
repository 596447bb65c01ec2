// Stand-in for Kotlin's kotlin.text.Charsets.UTF_8, under the name the app's code uses.
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetConstants {
    private CharsetConstants() {}

    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
