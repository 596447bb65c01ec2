// Stand-in for androidx.window.core's SpecificationComputer: a value checked against a condition; resolve() gives
// it (or reports the failure), map() derives another.
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class DeferredResult {
    public abstract Object resolve();

    public abstract DeferredResult map(String name, Function1 mapper);
}
