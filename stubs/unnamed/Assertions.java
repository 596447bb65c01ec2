// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics throw helpers, under the name the app's code uses.
package unnamed;

public final class Assertions {
    private Assertions() {}

    public static void throwNullPointer(String message) { throw new NullPointerException(message); }

    // Library fragments' outlined throws (Intrinsics/Preconditions style): a failed state check, an argument
    // check, a null check, and a state no branch expects.
    public static void fail(String message) { throw new IllegalStateException(message); }

    public static void throwIllegalArgument(String message) { throw new IllegalArgumentException(message); }

    public static void checkNotNull(Object value, String message) { if (value == null) throw new NullPointerException(message); }

    public static void throwUnexpected() { throw new IllegalStateException("Unexpected state"); }
}
