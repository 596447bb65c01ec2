// Stand-in for Play services tasks' OnCanceledListener under a project name.
package unnamed;

public interface CancelListener {
    void onCanceled();
}
