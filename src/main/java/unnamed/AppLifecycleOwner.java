/*
 * Counts resumes on a shared singleton and acts only when the count goes from 0 to 1. If a resume
 * is still pending, ON_RESUME is sent once through the listener registry and the flag cleared;
 * otherwise the delayed pause task is removed from handler, which must be non-null by then.
 */
package unnamed;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;

public final class AppLifecycleOwner implements SheetHost {
    public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();

    public int startedCount;
    public int resumeCount;
    public Handler handler;
    public boolean pendingResume = true;
    public boolean pendingStop = true;

    public final ListenerRegistry lifecycleRegistry = new ListenerRegistry(this);
    public final DelayedPauseTask delayedPauseTask = new DelayedPauseTask(this, 5);
    public final ViewHolder resumeTask = new ViewHolder(this, 17);

    @Override
    public final ListenerRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    public final void dispatchResume() {
        resumeCount ++;
        if (resumeCount == 1) {
            if (pendingResume) {
                lifecycleRegistry.handleEvent(Lifecycle.Event.ON_RESUME);
                pendingResume = false;
            } else {
                this.handler.removeCallbacks(delayedPauseTask);
            }
        }
    }
}
