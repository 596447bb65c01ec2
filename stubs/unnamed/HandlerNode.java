// Stand-in for kotlinx.coroutines.JobNode as a type test: a handler that is already a node and is installed as is.
package unnamed;

public abstract class HandlerNode extends CancelHandlerBase {
}
