// Stand-in for kotlinx.coroutines.JobNode (CancelHandlerBase): a completion handler of a job. While it is the
// job's only handler it is the job's whole state (a Session with no node list).
package unnamed;

public abstract class CancelHandlerBase implements Session, DisposableHandle {
    public JobImpl job;

    public abstract Object invoke(Object cause);

    public abstract void onCancellation(Throwable cause);

    @Override
    public boolean isAttached() {
        return true;
    }

    @Override
    public Renderer getRenderer() {
        return null;
    }
}
