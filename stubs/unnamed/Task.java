// Stand-in for a task of Flutter's DartMessenger.SerialTaskQueue: a piece of work run in order.
package unnamed;

public interface Task extends Runnable {
}
