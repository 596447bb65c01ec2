// Stand-in for the source of a job result in DispatchRunnable kind 1: the queue it was produced on.
package unnamed;

public class TaskSource {
    public Object queue;
}
