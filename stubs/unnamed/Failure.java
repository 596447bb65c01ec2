// Stand-in for Kotlin's kotlin.Result.Failure (the boxed failed value of a runCatching), under the name the
// app's code uses.
package unnamed;

public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) { this.exception = exception; }
}
