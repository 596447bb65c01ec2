// Stand-in for Kotlin's kotlin.jvm.internal.Lambda: the base of a compiled lambda, with its arity.
package unnamed;

public abstract class ProbeBase {
    public final int arity;

    public ProbeBase(int arity) {
        this.arity = arity;
    }
}
