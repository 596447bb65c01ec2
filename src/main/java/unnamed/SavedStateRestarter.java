/*
 * Serves three separate roles, chosen by the constructor. With a RegistryOwner it attaches a
 * StateRegistry to the owner's lifecycle. With no arguments it queues and drains PendingEvents
 * under a private lock. With a matrix and bounds it projects points and widens the bounds. The
 * methods cast source and state to their role's types, so each method must run only on an instance
 * built for that role, or ClassCastException follows.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayDeque;

public final class SavedStateRestarter {
    /**
     * The owner, the lock object or the 4x4 matrix, depending on the constructor.
     */
    public final Object source;
    /**
     * The StateRegistry, the event queue or the bounds array, depending on the constructor.
     */
    public Object state;
    /**
     * Means the matrix is affine, the registry is attached or a drain is running, depending on the
     * role.
     */
    public boolean flag;

    public SavedStateRestarter(RegistryOwner owner) {
        this.source = owner;
        StateRegistry registry = new StateRegistry();
        registry.components = new NodeList();
        this.state = registry;
    }

    // Projects the point through the matrix and widens the bounds so they include it.
    public void expandBounds(double x, double y) {
        // The matrix is read column-major: indices 0, 4 and 12 give x, 1, 5 and 13 give y, and 3,
        // 7 and 15 give w; z is not used.
        double[] matrix = (double[]) this.source;
        boolean affine = this.flag;
        double scale = 1.0d;
        // Without the affine flag, the point is divided by w, so w = 2 halves both coordinates.
        if (!affine) {
            double w = matrix[3] * x;
            scale = 1.0d / (matrix[7] * y + w + matrix[15]);
        }
        double tx = matrix[0] * x;
        double px = (matrix[4] * y + tx + matrix[12]) * scale;
        double ty = matrix[1] * x;
        double py = (matrix[5] * y + ty + matrix[13]) * scale;
        double[] bounds = (double[]) this.state;
        // bounds holds min x, max x, min y and max y, in that order.
        if (px < bounds[0]) {
            bounds[0] = px;
        } else if (px > bounds[1]) {
            bounds[1] = px;
        }
        // The early return skips the max-y check once min y has moved.
        if (py < bounds[2]) {
            bounds[2] = py;
            return;
        }
        if (py > bounds[3]) {
            bounds[3] = py;
        }
    }

    public void attachSavedState() {
        LifecycleProvider owner = (RegistryOwner) this.source;
        LifecycleTracker lifecycle = owner.lifecycle();
        // Attaching is allowed only while the owner is still INITIALIZED; in any other state
        // Assertions.fail is called.
        if (lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            lifecycle.addObserver(new OwnerObserver(owner, 0));
            StateRegistry registry = (StateRegistry) this.state;
            registry.getClass();
            // The registry's attached flag blocks a second attach, and this object's flag records
            // that the attach succeeded.
            if (!registry.attached) {
                lifecycle.addObserver(new AttachObserver(registry));
                registry.attached = true;
                this.flag = true;
                return;
            }
            Assertions.fail("SavedStateRegistry was already attached.");
            return;
        }
        Assertions.fail("Restarter must be created only during owner's initialization stage");
    }

    public void addListener(PendingEvent event) {
        synchronized (this.source) {
            // The queue is created lazily under the lock, so an instance that never receives
            // events holds no deque.
            if (((ArrayDeque) this.state) == null) {
                this.state = new ArrayDeque();
            }
            ((ArrayDeque) this.state).add(event);
        }
    }

    // Drains queued events outside the lock; the flag marks a drain in progress.
    public void dispatchEvents(EventSink sink) {
        synchronized (this.source) {
            // Returns at once when nothing was ever queued or another thread is already draining;
            // the draining thread keeps polling until the queue is empty.
            if (((ArrayDeque) this.state) == null || this.flag) {
                return;
            }
            this.flag = true;
        }
        while (true) {
            PendingEvent event;
            synchronized (this.source) {
                // Each poll holds the lock, but deliver runs outside it, so a slow sink does not
                // block addListener.
                event = (PendingEvent) ((ArrayDeque) this.state).poll();
                if (event == null) {
                    // The flag is cleared in the same locked block as the empty poll, so an event
                    // added afterwards finds no drain running.
                    this.flag = false;
                    return;
                }
            }
            event.deliver(sink);
        }
    }

    public SavedStateRestarter() {
        // A new private object serves as the lock for the event queue.
        this.source = new Object();
    }

    public SavedStateRestarter(boolean affine, double[] matrix, double[] bounds) {
        this.flag = affine;
        this.source = matrix;
        this.state = bounds;
    }
}
