// Stand-in for the R8-merged runnable of Play services tasks and ML Kit's task bridge (kind picks the behaviour):
// 1 runs a command handed to an executor service; 8 passes a finished task on to TaskCallbackAdapter; 9-12 are an
// ExecutorTaskListener's complete, failure, success and continuation calls for a finished task.
package unnamed;

public final class TaskRunnable implements Runnable {
    public final Object owner;
    public final Object task;
    public final int kind;

    public TaskRunnable(Runnable command, int kind) {
        this(command, null, kind, false);
    }

    public TaskRunnable(Object owner, Object task, int kind, boolean flag) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        TaskHandle finished = (TaskHandle) task;
        switch (kind) {
            case 1:
                ((Runnable) owner).run();
                return;
            case 8: {
                TaskCallbackAdapter adapter = (TaskCallbackAdapter) owner;
                if (finished.isCanceled()) {
                    adapter.onCanceled();
                } else if (finished.isSuccessful()) {
                    adapter.onResult(finished.getResult());
                } else {
                    adapter.onFailure(finished.getException());
                }
                return;
            }
            case 9:
                ((CompleteListener) ((ExecutorTaskListener) owner).target).onComplete(finished);
                return;
            case 10:
                ((FailureListener) ((ExecutorTaskListener) owner).target).onFailure(finished.getException());
                return;
            case 11:
                ((ResultCallback) ((ExecutorTaskListener) owner).target).onResult(finished.getResult());
                return;
            case 12: {
                ExecutorTaskListener listener = (ExecutorTaskListener) owner;
                TaskHandleImpl next = (TaskHandleImpl) listener.target;
                if (finished.isCanceled()) {
                    next.setCanceled();
                    return;
                }
                try {
                    next.setResult(((TaskContinuation) listener.lock).then(finished));
                } catch (Exception e) {
                    next.setException(e);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown TaskRunnable kind " + kind);
        }
    }
}
