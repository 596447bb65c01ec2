// Stand-in for sqflite's DatabaseTask: the runnable a worker runs.
package unnamed;

public final class WorkerTask {
    public final Runnable runnable;

    public WorkerTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
