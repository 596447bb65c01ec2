// Stand-in for a job's result in DispatchRunnable kinds 0 and 1: the source it came from, a key, and a step
// run just before delivery.
package unnamed;

public class JobResult {
    public Runnable beforeDelivery;
    public TaskSource source;
    public Object key;

    public Object key() {
        return key;
    }
}
