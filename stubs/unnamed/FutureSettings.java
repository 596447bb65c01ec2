// Stand-in for Guava's AbstractFuture.GENERATE_CANCELLATION_CAUSES: the system property that asks cancellations
// to carry a cause.
package unnamed;

public final class FutureSettings {
    private FutureSettings() {
    }

    public static final boolean generateCancellationCauses =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
}
