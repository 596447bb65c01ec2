// Stand-in for Kotlin's FunctionReferenceImpl as WindowLayoutBackend builds it (a reference to
// ActivityLayoutConsumer.accept): invoke(info) calls the named method on the receiver.
package unnamed;

import java.lang.reflect.Method;

public final class AcceptReference {
    public final Object receiver;
    public final Class owner;
    public final String name;

    public AcceptReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
    }

    public Object invoke(Object argument) {
        try {
            for (Method method : owner.getMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
                    return method.invoke(receiver, argument);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        throw new IllegalStateException("No method " + name + " in " + owner);
    }
}
