// Stand-in for Play services tasks' OnCompleteListener under a project name.
package unnamed;

public interface CompleteListener {
    void onComplete(TaskHandle task);
}
