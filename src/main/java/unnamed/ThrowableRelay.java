/*
 * Exception handler that passes every throwable, together with its coroutine context, to
 * ThrowableUtils.report and always returns true.
 */
package unnamed;

public class ThrowableRelay extends BaseHandler {
    public ThrowableRelay(CoroutineContext coroutineContext, boolean active) {
        super(coroutineContext, active);
    }

    @Override
    public final boolean handleException(Throwable exception) {
        ThrowableUtils.report(this.context, exception);
        return true;
    }
}
