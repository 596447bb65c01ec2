// Stand-in for Flutter's DartMessenger.DartMessengerTaskQueue: takes tasks to run.
package unnamed;

public interface TaskRunner {
    void submit(Task task);
}
