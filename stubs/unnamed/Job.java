// Stand-in for the job type of the library fragment in DispatchRunnable kinds 0 and 1 (no starter in the app):
// a job with its latest result and a completion callback.
package unnamed;

public class Job {
    public JobResult result;
    public Runnable onComplete;
}
