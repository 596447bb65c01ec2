// Stand-in for the flush runnable of Flutter's DartMessenger.SerialTaskQueue (kind 0; the int is the merged class's
// kind): runs the next queued task, one at a time, and schedules itself again while tasks are left.
package unnamed;

public final class DrainTask implements Runnable {
    public final Object owner;

    public DrainTask(Object owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SerialExecutor queue = (SerialExecutor) owner;
        if (!queue.running.compareAndSet(false, true)) {
            return;
        }
        try {
            Task next = (Task) queue.queue.poll();
            if (next != null) {
                next.run();
            }
        } finally {
            queue.running.set(false);
            if (!queue.queue.isEmpty()) {
                queue.executor.execute(new DrainTask(queue, 0));
            }
        }
    }
}
