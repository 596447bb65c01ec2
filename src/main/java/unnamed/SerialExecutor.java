/*
 * Task runner that queues each submitted task and schedules a DrainTask on the executor. The queue
 * and the running flag, which starts false, are shared with DrainTask.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SerialExecutor implements TaskRunner {
    public final ExecutorService executor;
    public final ConcurrentLinkedQueue queue;
    public final AtomicBoolean running;

    public SerialExecutor(ExecutorService executor) {
        this.executor = executor;
        this.queue = new ConcurrentLinkedQueue();
        this.running = new AtomicBoolean(false);
    }

    @Override
    public final void submit(Task task) {
        this.queue.add(task);
        // A drain is scheduled for every submit, even when the queue already holds tasks.
        this.executor.execute(new DrainTask(this, 0));
    }
}
