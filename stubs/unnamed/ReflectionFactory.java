// Stand-in for Kotlin's kotlin.jvm.internal.Reflection factory (ReflectionFactory) singleton.
package unnamed;

public final class ReflectionFactory {
    public static final ReflectionFactory INSTANCE = new ReflectionFactory();

    private ReflectionFactory() {
    }
}
