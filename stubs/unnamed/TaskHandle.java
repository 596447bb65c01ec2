// Stand-in for Play services tasks' Task under a project name: an operation's outcome once
// complete.
package unnamed;

public abstract class TaskHandle {
    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract Object getResult();

    public abstract Exception getException();
}
