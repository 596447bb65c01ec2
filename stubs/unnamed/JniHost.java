// Stand-in for the (unidentified) native dispatcher SqliteBatch.invoke calls.
package unnamed;

public interface JniHost {
    void dispatch(MethodHandler handler, int argumentCount, boolean flag);
}
