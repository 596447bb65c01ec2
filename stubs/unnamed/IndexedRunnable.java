// Stand-in for Play services tasks' cancel-listener runnable (kind 7, the only kind called): tells an
// ExecutorTaskListener's CancelListener that the task was cancelled.
package unnamed;

public final class IndexedRunnable implements Runnable {
    public final Object owner;

    public IndexedRunnable(Object owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((CancelListener) ((ExecutorTaskListener) owner).target).onCanceled();
    }
}
