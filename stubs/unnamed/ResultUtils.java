// Stand-in for Kotlin's kotlin.Result.exceptionOrNull and kotlin.ResultKt.createFailure (on boxed result values),
// under the name the app's code uses.
package unnamed;

public final class ResultUtils {
    private ResultUtils() {}

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Failure ? ((Failure) result).exception : null;
    }

    public static Object createFailure(Throwable exception) { return new Failure(exception); }
}
