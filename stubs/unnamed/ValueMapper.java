// Stand-in for Kotlin's kotlin.jvm.functions.Function1 (a one-argument lambda), under the name the app's code uses.
package unnamed;

public interface ValueMapper {
    Object map(Object value);
}
