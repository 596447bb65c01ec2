// Stand-in for kotlinx.coroutines.DebugStringsKt, the file class that owns the classSimpleName property.
package unnamed;

public final class SimpleNameSource {
    private SimpleNameSource() {
    }
}
