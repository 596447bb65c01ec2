/*
 * Cancellation outcome that carries an optional cause, with shared instances that have no cause.
 */
package unnamed;

public final class Outcome {
    public static Outcome causelessCancelled;
    public static Outcome causelessInterrupted;
    public final Throwable cause;

    static {
        // When cancellation causes are generated, both shared instances stay null. Otherwise two
        // causeless instances are built, one for each interrupted value.
        if (FutureSettings.generateCancellationCauses) {
            Outcome.causelessCancelled = null;
            Outcome.causelessInterrupted = null;
        }
        else {
            Outcome.causelessCancelled = new Outcome(false, null);
            Outcome.causelessInterrupted = new Outcome(true, null);
        }
    }

    public Outcome(final boolean interrupted, final Throwable cause) {
        this.cause = cause;
    }
}
