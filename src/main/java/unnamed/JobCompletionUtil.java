/*
 * Attaches a completion handler to a job by retrying compare-and-set updates on the job's state
 * until the handler is installed or the job is found finished. Incomplete states are either
 * replaced by the handler node or promoted to a list. Session states get the node appended through
 * tryAppend. Finished states may invoke the handler at once and return a handle that does nothing.
 */
package unnamed;

public abstract class JobCompletionUtil {
    // Bit 0 clear: wrap the handler in a node; bit 1 set: invoke it at once if the job is already done.
    public static DisposableHandle invokeOnCompletion(
            JobImpl job, CancelHandlerBase handler, int options) {
        int invokeImmediately = 1, wrapHandler = 1;
        // options 3 gives wrapHandler 0 and invokeImmediately 1; options 0 gives wrapHandler 1 and
        // invokeImmediately 0.
        wrapHandler = (options & 0x1) != 0 ? 0 : 1;
        invokeImmediately = (options & 0x2) != 0 ? 1 : 0;
        CancelHandlerBase node = null;
        job.getClass();
        if (wrapHandler != 0) {
            node =
                    handler instanceof HandlerNode
                            ? (HandlerNode) handler
                            : null;
            node = node != null ? node : new WrapperHandler(handler);
        } else {
            node = handler;
        }
        // The node records its job before it becomes reachable from the job's state.
        node.job = job;
        while (true) {
            Object state = job.getState();
            if (state instanceof Incomplete) {
                Incomplete incomplete = (Incomplete) state;
                if (incomplete.active) {
                    do {
                        // An active empty state is replaced by the node itself. If the CAS fails
                        // but the state is unchanged, it retries; once the state differs, the
                        // outer loop re-reads it.
                        if (JobImpl.stateUpdater.compareAndSet(job, state, node)) {
                            return node;
                        }
                    } while (JobImpl.stateUpdater.get(job) == state);
                    continue;
                }
                // Here the state is inactive, so it is swapped for a ListWrapper around a new
                // Renderer, and the loop runs again against the new state.
                Renderer renderer = new Renderer();
                Object newState =
                        incomplete.active
                                ? renderer
                                : new ListWrapper(renderer);
                while (!JobImpl.stateUpdater.compareAndSet(job, incomplete, newState)
                        && JobImpl.stateUpdater.get(job) == incomplete) {}
                continue;
            }
            if (!(state instanceof Session)) {
                // The job has finished; the handler receives the cause when it ended
                // exceptionally, else null.
                if (invokeImmediately != 0) {
                    CompletedExceptionally exceptional =
                            state instanceof CompletedExceptionally
                                    ? (CompletedExceptionally) state
                                    : null;
                    handler.invoke(
                            exceptional != null ? exceptional.cause : null);
                }
                return NonDisposableHandle.INSTANCE;
            }
            Session session = (Session) state;
            Renderer renderer = session.getRenderer();
            // A session without a renderer is removed from the state and the loop retries.
            if (renderer == null) {
                job.removeNode((CancelHandlerBase) state);
                continue;
            }
            DisposableHandle disposableHandle = NonDisposableHandle.INSTANCE;
            Throwable exception;
            if (wrapHandler != 0 && state instanceof ExceptionHolder) {
                // Locking the state keeps the exception read and the append consistent. A failed
                // append restarts the loop; with no exception the node is returned. Otherwise the
                // node becomes the handle returned below.
                synchronized (state) {
                    exception = ((ExceptionHolder) state).getException();
                    if (exception == null
                            || handler instanceof ResumeAwareHandler
                            && !((ExceptionHolder) state).isResumeAllowed()) {
                        if (!job.tryAppend((Session) state, renderer, node)) {
                            continue;
                        }
                        if (exception == null) {
                            return node;
                        }
                        disposableHandle = node;
                    }
                }
            } else {
                exception = null;
            }
            // With a recorded exception, the handler runs at once only if bit 1 was set, and the
            // returned handle is the node only if it was appended above.
            if (exception != null) {
                if (invokeImmediately != 0) {
                    handler.invoke(exception);
                }
                return disposableHandle;
            }
            // A failed append means the state changed, so the loop starts over.
            if (job.tryAppend(session, renderer, node)) {
                return node;
            }
        }
    }
}
