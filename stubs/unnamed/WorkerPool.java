// Stand-in for sqflite's DatabaseWorkerPool under a project name: a worker thread that runs posted tasks.
package unnamed;

public interface WorkerPool {
    void start();

    void post(WorkerTask task);

    void quit();
}
