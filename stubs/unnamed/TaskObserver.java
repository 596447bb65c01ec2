// Stand-in for Play services tasks' internal zzq (a listener queued on a task): told when the task completes.
package unnamed;

public interface TaskObserver {
    void dispatch(TaskHandle task);
}
