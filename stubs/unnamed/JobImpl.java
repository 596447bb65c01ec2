// Stand-in for kotlinx.coroutines.JobImpl's state as JobCompletionUtil uses it: an Incomplete while there is no
// handler, one handler or a node list (Renderer) while active, any other object once complete; it is changed by
// compare-and-set through stateUpdater.
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class JobImpl extends JobSupport {
    public static final AtomicReferenceFieldUpdater<JobImpl, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(JobImpl.class, Object.class, "state");

    public volatile Object state = new Incomplete(true);

    public Object getState() {
        return state;
    }

    /** Takes a handler off the job: as the whole state it gives way to an empty active state; else it leaves the list. */
    public void removeNode(CancelHandlerBase node) {
        Object current = state;
        if (current == node) {
            stateUpdater.compareAndSet(this, node, new Incomplete(true));
        } else if (current instanceof Session && ((Session) current).getRenderer() != null) {
            ((Session) current).getRenderer().nodes.remove(node);
        }
    }

    /** Adds the handler to the list, only while the state is still the expected one. */
    public boolean tryAppend(Session expected, Renderer list, CancelHandlerBase node) {
        synchronized (list) {
            if (state != expected) {
                return false;
            }
            list.nodes.add(node);
            return true;
        }
    }
}
