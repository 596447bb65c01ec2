/*
 * Adapts the completion of a task to one of five callback shapes, chosen by the constructor that
 * sets kind, and posts the chosen work to the supplied executor. dispatch checks the task's state
 * for each kind before posting a runnable. For kind 4, the listener instead links a continuation
 * to a dependent task, and onCanceled, onResult and onFailure pass the outcome on to that task.
 * Kinds 0 to 3 each get a fresh private lock object.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener implements TaskObserver, ResultCallback, FailureListener, OnCanceledListener {
    /**
     * Fixed by the constructor: 0 cancel, 1 complete, 2 failure, 3 result, 4 continuation;
     * dispatch switches on it.
     */
    public final int kind;
    // holds the continuation instead of a lock when kind == 4
    public final Object lock;
    public final Executor executor;
    // the listener for kinds 0-3, the dependent task for kind 4
    public final Object target;

    public ExecutorTaskListener(Executor executor, OnCanceledListener cancelListener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.target = cancelListener;
    }

    public ExecutorTaskListener(Executor executor, FailureListener failureListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.target = failureListener;
    }

    public ExecutorTaskListener(Executor executor, CompleteListener completeListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.target = completeListener;
    }

    public ExecutorTaskListener(Executor executor, ResultCallback resultCallback) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.target = resultCallback;
    }

    /**
     * Kind 4 gets no lock object, so lock holds the continuation; the default branch of dispatch
     * never synchronizes on it.
     */
    public ExecutorTaskListener(Executor executor, TaskContinuation continuation, TaskHandleImpl task) {
        this.kind = 4;
        this.executor = executor;
        this.lock = continuation;
        this.target = task;
    }

    @Override // unnamed.TaskObserver
    public void dispatch(TaskHandle task) {
        switch (this.kind) {
            case 0:
                // Kind 0 posts only for a canceled task; the cast requires task to be a
                // TaskHandleImpl.
                if (((TaskHandleImpl) task).canceled) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new IndexedRunnable(this, 7));
                    break;
                }
                break;
            case 1:
                synchronized (this.lock) {
                }
                // Kind 1 posts for every task it is dispatched, whatever the outcome.
                this.executor.execute(new TaskRunnable(this, task, 9, false));
                break;
            case 2:
                // Kind 2 posts only for a plain failure, one that is neither successful nor
                // canceled, so a cancellation never reaches the failure listener.
                if (!task.isSuccessful() && !((TaskHandleImpl) task).canceled) {
                    synchronized (this.lock) {
                        // The listener is read under the lock; when it is null, nothing is posted.
                        FailureListener failureListener = (FailureListener) this.target;
                        if (failureListener == null) {
                            return;
                        }
                    }
                    this.executor.execute(new TaskRunnable(this, task, 10, false));
                    break;
                }
                break;
            case 3:
                // Kind 3 posts only when the task succeeded.
                if (task.isSuccessful()) {
                    synchronized (this.lock) {
                    }
                    this.executor.execute(new TaskRunnable(this, task, 11, false));
                    break;
                }
                break;
            default:
                // Kind 4 posts unconditionally, handing this listener and the task to the
                // runnable.
                this.executor.execute(new TaskRunnable(this, task, 12, false));
                break;
        }
    }

    /**
     * These forwards cast target to TaskHandleImpl, which only the kind 4 constructor guarantees;
     * they complete the dependent task with the same cancellation, result or exception.
     */
    @Override // OnCanceledListener
    public void onCanceled() {
        ((TaskHandleImpl) this.target).setCanceled();
    }

    @Override // unnamed.ResultCallback
    public void onResult(Object obj) {
        ((TaskHandleImpl) this.target).setResult(obj);
    }

    @Override // unnamed.FailureListener
    public void onFailure(Exception exc) {
        ((TaskHandleImpl) this.target).setException(exc);
    }
}
