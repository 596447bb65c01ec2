// Stand-in for androidx.lifecycle's ClassesInfoCache: per observer class, whether it has @OnLifecycleEvent
// methods, and (createInfo) the annotated methods found.
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReflectionCache {
    public static final ReflectionCache instance = new ReflectionCache();

    public final Map hasLifecycleMethods = new HashMap();
    public final Map<Class, List<Method>> callbackMethods = new HashMap<>();

    public List<Method> createInfo(Class klass, Method[] methods) {
        List<Method> annotated = new ArrayList<>();
        for (Method method : methods) {
            if (method.getAnnotation(androidx.lifecycle.OnLifecycleEvent.class) != null) {
                annotated.add(method);
            }
        }
        callbackMethods.put(klass, annotated);
        // Marked TRUE even when no method is annotated; ClassesInfoCache stores whether any was
        // found.
        hasLifecycleMethods.put(klass, Boolean.TRUE);
        return annotated;
    }
}
