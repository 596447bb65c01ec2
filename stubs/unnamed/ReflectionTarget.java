// Stand-in for Kotlin's kotlin.reflect.KProperty0 as a type: what a property reference reflects.
package unnamed;

public interface ReflectionTarget {
}
