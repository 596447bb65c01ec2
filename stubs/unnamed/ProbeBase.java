// Stand-in for Kotlin's kotlin.jvm.internal.Lambda: the base of a compiled lambda (the int is its arity).
package unnamed;

public abstract class ProbeBase {

    public ProbeBase(int arity) {
    }
}
