// Stand-in for kotlinx.coroutines.InactiveNodeList: the handler list of a job that has not started.
package unnamed;

public final class ListWrapper implements Session {
    public final Renderer list;

    public ListWrapper(Renderer list) {
        this.list = list;
    }

    @Override
    public boolean isAttached() {
        return false;
    }

    @Override
    public Renderer getRenderer() {
        return list;
    }
}
