// Stand-in for androidx.window.core's SpecificationComputer: a value checked against a condition; resolve() gives
// it (or reports the failure), map() derives another.
package unnamed;

public abstract class DeferredResult {
    public abstract Object resolve();

    public abstract DeferredResult map(String name, ValueMapper mapper);
}
