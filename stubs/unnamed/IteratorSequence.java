// Stand-in for Kotlin's ConstrainedOnceSequence (Sequence.constrainOnce()): a sequence that can be walked once.
package unnamed;

import java.util.Iterator;

public final class IteratorSequence implements Iterable {
    private Iterable source;

    public IteratorSequence(Object source) {
        this.source = (Iterable) source;
    }

    @Override
    public synchronized Iterator iterator() {
        Iterable once = source;
        if (once == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        source = null;
        return once.iterator();
    }
}
