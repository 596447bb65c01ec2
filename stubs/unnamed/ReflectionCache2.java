// Stand-in for Kotlin's kotlin.jvm.internal.Reflection factory (ReflectionFactory) singleton.
package unnamed;

public final class ReflectionCache2 {
    public static final ReflectionCache2 INSTANCE = new ReflectionCache2();

    private ReflectionCache2() {
    }
}
