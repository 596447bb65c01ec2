/*
 * A cancellation exception that carries its job and compares equal by message, job and cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    /**
     * Transient, so the job is left out when the exception is serialized.
     */
    public final transient JobImpl job;

    public JobCancellationException(String message, Throwable cause, JobImpl job) {
        super(message);
        this.job = job;
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override
    public Throwable fillInStackTrace() {
        // Skips stack capture and leaves the trace empty, so creating these exceptions costs no
        // stack walk.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof JobCancellationException)) return false;
        JobCancellationException that = (JobCancellationException) other;
        // Each of message, job and cause is compared with ColorMath.equalsNullSafe, and all three
        // must match.
        return ColorMath.equalsNullSafe(that.getMessage(), getMessage())
                && ColorMath.equalsNullSafe(that.job, job)
                && ColorMath.equalsNullSafe(that.getCause(), getCause());
    }

    @Override
    public int hashCode() {
        String message = getMessage();
        // A null message throws NullPointerException here. The hash is then ((message hash × 31) +
        // job hash) × 31 + cause hash, with 0 for no cause.
        message.getClass();
        int result = message.hashCode();
        result = result * 31 + job.hashCode();
        result = result * 31 + (getCause() != null ? getCause().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + "; job=" + job;
    }
}
