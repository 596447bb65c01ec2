// Stand-in for androidx.window's ConsumerAdapter.Subscription: the remove-listener method, the component and the
// registered consumer, to undo a registration (target.invoke(receiver, args)).
package unnamed;

import java.lang.reflect.Method;

public final class ConsumerRegistration {
    public final Method target;
    public final Object receiver;
    public final Object[] args;

    public ConsumerRegistration(Method target, Object receiver, Object[] args) {
        this.target = target;
        this.receiver = receiver;
        this.args = args;
    }
}
