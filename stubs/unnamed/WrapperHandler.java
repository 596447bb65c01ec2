// Stand-in for kotlinx.coroutines.InvokeOnCompletion: the node that wraps a handler which is not a node itself.
package unnamed;

public final class WrapperHandler extends HandlerNode {
    public final CancelHandlerBase handler;

    public WrapperHandler(CancelHandlerBase handler) {
        this.handler = handler;
    }

    @Override
    public Object invoke(Object cause) {
        onCancellation((Throwable) cause);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public void onCancellation(Throwable cause) {
        handler.invoke(cause);
    }
}
