// Stand-in for kotlinx.coroutines' LockFreeTaskQueueCore under a project name: one fixed-size ring of a growing
// task queue (TaskQueue). Its state packs head (bits 0-29) and tail (bits 30-59) indices, FROZEN (bit 60: full,
// the queue moves on to grow()'s bigger ring) and CLOSED (bit 61). tryAdd gives 0 (added), 1 (frozen: grow) or 2
// (closed); tryPoll gives an element, null when empty, or EMPTY when frozen. Kept simple: every change is made
// under the ring's lock, and stateUpdater reads the packed state.
package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class ConcurrentRing {
    public static final Object EMPTY = new NamedMarker("REMOVE_FROZEN", 0);
    public static final AtomicLongFieldUpdater<ConcurrentRing> stateUpdater =
            AtomicLongFieldUpdater.newUpdater(ConcurrentRing.class, "state");

    private static final long INDEX_MASK = (1L << 30) - 1;
    private static final long FROZEN = 1L << 60;
    private static final long CLOSED = 1L << 61;

    public final int capacity;
    public final boolean singleConsumer;
    private final Object[] slots;
    private volatile long state;
    private ConcurrentRing next;

    public ConcurrentRing(int capacity, boolean singleConsumer) {
        this.capacity = capacity;
        this.singleConsumer = singleConsumer;
        this.slots = new Object[capacity];
    }

    private int head() {
        return (int) (state & INDEX_MASK);
    }

    private int tail() {
        return (int) ((state >> 30) & INDEX_MASK);
    }

    private void setIndices(int head, int tail) {
        long flags = state & (FROZEN | CLOSED);
        state = flags | ((long) tail & INDEX_MASK) << 30 | ((long) head & INDEX_MASK);
    }

    public synchronized int tryAdd(Object element) {
        if ((state & CLOSED) != 0) {
            return 2;
        }
        if ((state & FROZEN) != 0) {
            return 1;
        }
        int head = head();
        int tail = tail();
        if (tail - head >= capacity) {
            state |= FROZEN;
            return 1;
        }
        slots[tail % capacity] = element;
        setIndices(head, tail + 1);
        return 0;
    }

    public synchronized Object tryPoll() {
        if ((state & FROZEN) != 0) {
            return EMPTY;
        }
        int head = head();
        if (head == tail()) {
            return null;
        }
        Object element = slots[head % capacity];
        slots[head % capacity] = null;
        setIndices(head + 1, tail());
        return element;
    }

    public synchronized boolean tryClose() {
        if ((state & CLOSED) != 0) {
            return true;
        }
        if ((state & FROZEN) != 0) {
            return false;
        }
        state |= CLOSED;
        return true;
    }

    /** Freezes this ring and gives the bigger one that holds its elements (the same one on every call). */
    public synchronized ConcurrentRing grow() {
        state |= FROZEN;
        if (next == null) {
            ConcurrentRing bigger = new ConcurrentRing(capacity * 2, singleConsumer);
            for (int i = head(); i < tail(); i++) {
                bigger.slots[i - head()] = slots[i % capacity];
            }
            bigger.state = (state & CLOSED) | ((long) (tail() - head()) << 30);
            next = bigger;
        }
        return next;
    }
}
