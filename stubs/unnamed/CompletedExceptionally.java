// Stand-in for kotlinx.coroutines.CompletedExceptionally: the final state of a job that failed or was cancelled.
package unnamed;

public class CompletedExceptionally {
    public final Throwable cause;

    public CompletedExceptionally(Throwable cause) {
        this.cause = cause;
    }
}
