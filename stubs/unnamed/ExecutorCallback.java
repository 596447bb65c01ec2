// Stand-in for androidx.emoji2's loader callback in EmojiCompatInitializer: passes the outcome on to callback
// and then shuts the loading executor down.
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorCallback implements InitCallback {
    public final InitCallback callback;
    public final ThreadPoolExecutor executor;

    public ExecutorCallback(InitCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object metadata) {
        try {
            callback.onLoaded(metadata);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailure(Throwable error) {
        try {
            callback.onFailure(error);
        } finally {
            executor.shutdown();
        }
    }
}
