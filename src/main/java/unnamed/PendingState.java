/*
 * Mutable holder that pairs a StateHolder with a nullable Boolean; it has no behavior.
 */
package unnamed;

public final class PendingState {
    public StateHolder state;
    public Boolean value;
}
