// Stand-in for Play services tasks' TaskCompletionSource under a project name: the producer side of a task.
package unnamed;

public final class CompletionSource {
    public final TaskHandleImpl task = new TaskHandleImpl();

    public void setResult(Object result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }

    public void setCanceled() {
        task.setCanceled();
    }
}
