// Stand-in for Kotlin's kotlin.io.FilesKt.readBytes / writeBytes, under the name the app's code uses.
package unnamed;

import java.io.File;

public final class FileIo {
    private FileIo() {}

    public static byte[] readBytes(File file) { return kotlin.io.FilesKt.readBytes(file); }

    public static void writeBytes(File file, byte[] bytes) { kotlin.io.FilesKt.writeBytes(file, bytes); }
}
