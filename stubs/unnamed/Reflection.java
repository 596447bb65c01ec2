// Stand-in for the name the fragments give Kotlin's kotlin.jvm.internal.Reflection.getOrCreateKotlinClass (passed
// on to it).
package unnamed;

import kotlin.reflect.KClass;

public final class Reflection {
    private Reflection() {
    }

    public static KClass kotlinClass(Class cls) {
        return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(cls);
    }
}
