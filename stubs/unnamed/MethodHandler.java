// Stand-in for the (unidentified) method handle SqliteBatch.invoke passes to the JNI host.
package unnamed;

public interface MethodHandler {
}
