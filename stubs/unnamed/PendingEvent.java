// Stand-in for an event queued by SavedStateRestarter's listener queue (Play services tasks' zzq): deliver() hands
// it to the sink.
package unnamed;

public interface PendingEvent {
    void deliver(EventSink sink);
}
