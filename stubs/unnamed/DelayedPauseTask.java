// Stand-in for androidx.lifecycle ProcessLifecycleOwner's delayed-pause runnable (kind 5; the int is the merged
// class's kind): if no activity resumed meanwhile, the app's lifecycle gets ON_PAUSE and the next resume is
// dispatched again.
package unnamed;

import androidx.lifecycle.Lifecycle;

public final class DelayedPauseTask implements Runnable {
    public final Object owner;

    public DelayedPauseTask(Object owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppLifecycleOwner app = (AppLifecycleOwner) owner;
        if (app.resumeCount == 0 && !app.pendingResume) {
            app.pendingResume = true;
            app.lifecycleRegistry.handleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }
}
