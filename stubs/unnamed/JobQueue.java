// Stand-in for the queue type DispatchRunnable kinds 1 and 12 use (library fragments with no starter in the
// app): a queue of work that tells whether it still takes work.
package unnamed;

public class JobQueue {
    private volatile boolean active = true;

    public boolean isActive() {
        return active;
    }
}
