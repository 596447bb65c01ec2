// Stand-in for the scheduler in DispatchRunnable kind 1: pending and completed jobs, results by key, and
// delivery of a completed job's result to its callback.
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class JobScheduler {
    public boolean closed;
    public final HashSet<Job> pendingJobs = new HashSet<>();
    public final HashSet<Job> completedJobs = new HashSet<>();
    public final HashMap<Object, Object> resultsByKey = new HashMap<>();

    public void deliver(Job job) {
        if (job.onComplete != null) {
            job.onComplete.run();
        }
    }
}
