// Stand-in for Kotlin's Iterator.asSequence() (kind: the merged lambda class's kind): a sequence over an iterator.
// Sequences are Iterables in this project's stand-ins (see CollectionUtil.toList).
package unnamed;

import java.util.Iterator;

public final class IteratorAdapter implements Iterable {
    public final Iterator source;

    public IteratorAdapter(Iterator source, int kind) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return source;
    }
}
