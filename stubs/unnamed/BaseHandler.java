// Stand-in for kotlinx.coroutines.AbstractCoroutine (the base of StandaloneCoroutine): a coroutine with its
// context; handleException takes an exception nothing else handled (false: not handled).
package unnamed;

public abstract class BaseHandler {
    public final CoroutineContext context;

    public BaseHandler(CoroutineContext context, boolean active) {
        this.context = context;
    }

    public boolean handleException(Throwable exception) {
        return false;
    }
}
