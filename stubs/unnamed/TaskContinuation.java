// Stand-in for Play services tasks' Continuation under a project name: the next step, given the finished task.
package unnamed;

public interface TaskContinuation {
    Object then(TaskHandle task) throws Exception;
}
