// Stand-in for kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException: with no handler in the
// context, an exception goes to the current thread's uncaught-exception handler.
package unnamed;

public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static void report(Object context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
