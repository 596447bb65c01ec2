// Stand-in for androidx.window's MulticastConsumer: the listeners of one context; each WindowLayoutInfo it accepts
// is kept as the last one and passed to all of them, and a listener added later gets the last one at once.
package unnamed;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class ActivityLayoutConsumer {
    public final ReentrantLock lock = new ReentrantLock();
    public final Set<LayoutListener> consumers = new LinkedHashSet<>();
    public WindowLayoutInfo lastKnown;

    public ActivityLayoutConsumer(Context context) {
    }

    public void accept(WindowLayoutInfo info) {
        lock.lock();
        try {
            lastKnown = info;
            for (LayoutListener listener : consumers) {
                listener.accept(info);
            }
        } finally {
            lock.unlock();
        }
    }

    public void addConsumer(LayoutListener listener) {
        lock.lock();
        try {
            if (lastKnown != null) {
                listener.accept(lastKnown);
            }
            consumers.add(listener);
        } finally {
            lock.unlock();
        }
    }
}
