/*
 * Stand-in for Flutter's BinaryMessenger.TaskQueue: an opaque handle for the queue a channel's messages are
 * handled on (MessageChannel's own meaning of the name TaskQueue, which elsewhere is a kotlinx queue).
 */
package unnamed;

public interface MessengerTaskQueue {
}
