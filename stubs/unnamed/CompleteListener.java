// Stand-in for Play services tasks' OnCompleteListener under a project name (the fragments also called it
// TaskCallback; TaskCallbackAdapter is pointed here).
package unnamed;

public interface CompleteListener {
    void onComplete(TaskHandle task);
}
