// Stand-in for the (unidentified) holder of the JNI host SqliteBatch.invoke dispatches to.
package unnamed;

public final class HostHolder {
    public final Object host;

    public HostHolder(Object host) {
        this.host = host;
    }
}
