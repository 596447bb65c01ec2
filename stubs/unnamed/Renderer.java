// Stand-in for kotlinx.coroutines.NodeList: the completion handlers of a job (a Session whose list is itself).
package unnamed;

public final class Renderer implements Session {
    public final java.util.List<CancelHandlerBase> nodes = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public boolean isAttached() {
        return true;
    }

    @Override
    public Renderer getRenderer() {
        return this;
    }
}
