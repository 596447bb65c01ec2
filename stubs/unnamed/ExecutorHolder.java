/*
 * Stand-in for datatransport's SafeLoggingExecutor under a project name: runs each task on the
 * executor it wraps and logs, rather than throws, what a task throws.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executor;

public final class ExecutorHolder implements Executor {
    private final Executor delegate;

    public ExecutorHolder(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                Log.e("ExecutorHolder", "Background execution failure.", e);
            }
        });
    }
}
