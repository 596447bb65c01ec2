// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics throw helpers, under the name the app's code uses.
package unnamed;

public final class Assertions {
    private Assertions() {}

    public static void throwNullPointer(String message) { throw new NullPointerException(message); }
}
