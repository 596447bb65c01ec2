/*
 * Cancellation handler that walks the list nodes after its stored node. At each node it attaches a
 * new copy of itself to that node's job through invokeOnCompletion. It stops at the first result
 * that is not CoroutineSingletons.SUSPENDED. If every remaining node returns SUSPENDED, or none
 * remain, it resumes the handler through tryResume and completeResume with the saved state.
 */
package unnamed;

import kotlin.Unit;

public final class ResumeOnCancel extends CancelHandlerBase {
    public final JobSupport job;
    public final ResumeHandler handler;
    public final ListNode node;
    public final Object state;

    public ResumeOnCancel(JobSupport job, ResumeHandler handler, ListNode node, Object state) {
        this.job = job;
        this.handler = handler;
        this.node = node;
        this.state = state;
    }

    /**
     * Function-style entry point: casts the argument to Throwable, delegates to onCancellation,
     * and returns Unit.
     */
    @Override
    public final Object invoke(Object t) {
        onCancellation((Throwable) t);
        return Unit.INSTANCE;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        ListNode node = JobSupport.nextNode(this.node);
        JobSupport job = this.job;
        ResumeHandler handler = this.handler;
        Object state = this.state;
        if (node != null) {
            do {
                ResumeOnCancel nextHandler = new ResumeOnCancel(job, handler, node, state);
                Object result = JobCompletionUtil.invokeOnCompletion(node.job, nextHandler, 1);
                if (result != CoroutineSingletons.SUSPENDED) {
                    return;
                }
                node = JobSupport.nextNode(node);
            } while (node != null);
        }
        job.completeResume(job.tryResume(handler, state));
    }
}
