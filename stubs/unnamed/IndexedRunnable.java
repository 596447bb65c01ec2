// Stand-in for Play services tasks' cancel-listener runnable (kind 7, the only kind called): tells an
// ExecutorTaskListener's OnCanceledListener that the task was cancelled.
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;

public final class IndexedRunnable implements Runnable {
    public final Object owner;

    public IndexedRunnable(Object owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((OnCanceledListener) ((ExecutorTaskListener) owner).target).onCanceled();
    }
}
