// Stand-in for Kotlin's kotlin.jvm.functions.Function2 as CoroutineContext.fold takes it: (accumulated, element).
package unnamed;

public interface FoldOperation {
    Object apply(Object accumulated, Object element);
}
