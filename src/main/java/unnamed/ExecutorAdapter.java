package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorAdapter implements Executor {

    public final int kind;
    public final Object target;

    /**
     * With kind 0, each command is wrapped in a TaskRunnable and passed to the wrapped executor.
     * Any other id posts the command to the main-looper handler.
     */
    @Override
    public final void execute(Runnable command) {
        switch (kind) {
            case 0: {
                ((Executor) target).execute(new TaskRunnable(command, 1));
                return;
            }
            default: {
                LooperHandler handler = (LooperHandler) target;
                handler.post(command);
            }
        }
    }

    /**
     * This constructor targets the main thread.
     */
    public ExecutorAdapter() {
        this.kind = 1;
        LooperHandler handler = new LooperHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.target = handler;
    }

    public ExecutorAdapter(ExecutorService executor) {
        this.kind = 0;
        this.target = executor;
    }
}
