package unnamed;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorAdapter implements Executor {

    public final int nodeId;
    public final Object node;

    /**
     * With nodeId 0, each command is wrapped in a TaskRunnable and passed to the wrapped executor.
     * Any other id posts the command to the main-looper handler.
     */
    @Override
    public final void execute(Runnable command) {
        switch (nodeId) {
            case 0: {
                ((Executor) node).execute(new TaskRunnable(command, 1));
                return;
            }
            default: {
                LooperHandler handler = (LooperHandler) node;
                handler.post(command);
            }
        }
    }

    /**
     * This constructor targets the main thread.
     */
    public ExecutorAdapter() {
        this.nodeId = 1;
        LooperHandler handler = new LooperHandler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.node = handler;
    }

    public ExecutorAdapter(ExecutorService executor) {
        this.nodeId = 0;
        this.node = executor;
    }
}
