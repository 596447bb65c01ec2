// Stand-in for Guava's UnmodifiableIterator (int: the merged class's kind): an iterator whose remove() refuses.
package unnamed;

import java.util.Iterator;

public abstract class IteratorBase implements Iterator {

    public IteratorBase(int kind) {
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
