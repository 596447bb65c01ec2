/*
 * At class initialization, looks up Throwable.addSuppressed(Throwable) among the public methods
 * through reflection and caches it. The field stays null when no matching method is found, so
 * callers must check it before invoking.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableUtil {

    public static final Method ADD_SUPPRESSED_METHOD;

    static {
        Method[] methods = Throwable.class.getMethods();
        Method method = null;
        for (Method candidate : methods) {
            String name = candidate.getName();
            if (ColorMath.equalsNullSafe(name, "addSuppressed")) {
                Class<?>[] params = candidate.getParameterTypes();
                // Only single-parameter overloads get a parameter type to compare; every other
                // arity yields null here.
                Class<?> paramType = params.length == 1 ? params[0] : null;
                if (ColorMath.equalsNullSafe(paramType, Throwable.class)) {
                    method = candidate;
                    break;
                }
            }
        }
        ADD_SUPPRESSED_METHOD = method;
        for (Method candidate : methods) {
            String name = candidate.getName();
            if (ColorMath.equalsNullSafe(name, "getSuppressed")) {
                break;
            }
        }
    }
}
