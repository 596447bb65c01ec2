// Stand-in for androidx.window's ConsumerAdapter (and the class loader of SafeWindowExtensionsProvider): registers a
// java.util.function.Consumer proxy with an extension component's addWindowLayoutInfoListener, by reflection, and
// returns how to remove it again.
package unnamed;

import android.app.Activity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ExtensionAdapter {
    public final ClassLoader classLoader;

    public ExtensionAdapter(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    /**
     * kotlinClass is ignored here, so accept's argument reaches callback without the cast to that
     * class which ConsumerAdapter applies.
     */
    public ConsumerRegistration registerCallback(Object component, Object kotlinClass, Activity activity, final AcceptReference callback)
            throws ReflectiveOperationException {
        Class<?> consumerClass = classLoader.loadClass("java.util.function.Consumer");
        Object consumer = Proxy.newProxyInstance(classLoader, new Class<?>[] {consumerClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getName().equals("accept") && args != null && args.length == 1) {
                    callback.invoke(args[0]);
                    return null;
                }
                if (method.getName().equals("equals")) {
                    return proxy == args[0];
                }
                if (method.getName().equals("hashCode")) {
                    return System.identityHashCode(proxy);
                }
                // Any other method gives null here, where ConsumerAdapter's handler throws
                // UnsupportedOperationException.
                return method.getName().equals("toString") ? callback.toString() : null;
            }
        });
        component.getClass().getMethod("addWindowLayoutInfoListener", Activity.class, consumerClass).invoke(component, activity, consumer);
        Method remove = component.getClass().getMethod("removeWindowLayoutInfoListener", consumerClass);
        return new ConsumerRegistration(remove, component, new Object[] {consumer});
    }
}
