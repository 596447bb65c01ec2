// Stand-in for the receiver a queued event (PendingEvent) is delivered to (Play services tasks' listener queue).
package unnamed;

public interface EventSink {
}
