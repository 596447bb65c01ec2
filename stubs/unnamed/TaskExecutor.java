// Stand-in for the executor whose task wrapper is DispatchRunnable kind 12: tasks wait per queue in queues;
// under lock, scheduleNext starts the next waiting task of a queue and counts it in runningCount.
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    public static final HashMap<Object, ArrayDeque<Runnable>> queues = new HashMap<>();
    public static final Object lock = new Object();
    public static int runningCount;
    private static final ExecutorService threads = Executors.newCachedThreadPool();

    public static void scheduleNext(JobQueue queue) {
        synchronized (lock) {
            ArrayDeque<Runnable> waiting = queues.get(queue);
            Runnable next = waiting != null ? waiting.poll() : null;
            if (next != null) {
                runningCount++;
                threads.execute(new DispatchRunnable(12, next, queue));
            }
        }
    }
}
