// Stand-in for Kotlin's kotlin.io.ByteStreamsKt.readBytes and TextStreamsKt.readText, under the name the app's
// code uses.
package unnamed;

import java.io.InputStream;
import java.io.Reader;

public final class StreamUtils {
    private StreamUtils() {}

    public static byte[] readBytes(InputStream in) { return kotlin.io.ByteStreamsKt.readBytes(in); }

    public static String readText(Reader reader) { return kotlin.io.TextStreamsKt.readText(reader); }
}
