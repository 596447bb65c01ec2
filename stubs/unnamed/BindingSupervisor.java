// Stand-in for Play services' GmsClientSupervisor (zzr): what a BindingConnection binds with, the handler its bind
// timeout (message 1) goes to, the lock its callbacks run under and the timeout.
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class BindingSupervisor {
    public final BindTracker tracker;
    public final Context context;
    public final Handler handler;
    public final Object lock = new Object();
    public final long timeoutMs;

    public BindingSupervisor(BindTracker tracker, Context context, Handler handler, long timeoutMs) {
        this.tracker = tracker;
        this.context = context;
        this.handler = handler;
        this.timeoutMs = timeoutMs;
    }
}
