// Stand-in for Kotlin's kotlin.Result.Failure (the boxed failed value of a runCatching), under the name the
// app's code uses (the app also called it FailedResult).
package unnamed;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) { this.exception = exception; }

    @Override public boolean equals(Object o) {
        return o instanceof Failure && java.util.Objects.equals(exception, ((Failure) o).exception);
    }

    @Override public int hashCode() { return exception == null ? 0 : exception.hashCode(); }

    @Override public String toString() { return "Failure(" + exception + ")"; }
}
