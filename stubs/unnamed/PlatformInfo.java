// Stand-in for the SDK check of Kotlin's PlatformImplementations: Android's SDK_INT, read reflectively (null off
// Android).
package unnamed;

public final class PlatformInfo {
    private PlatformInfo() {
    }

    public static final Integer sdkInt = read();

    private static Integer read() {
        try {
            return (Integer) Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
