// Stand-in for Kotlin's Iterable.asSequence() (kotlin.collections.CollectionsKt$asSequence), under the name the
// app's code uses: a lazy sequence over a collection (kind 0).
package unnamed;

import java.util.Iterator;

public final class CollectionSequence implements Iterable<Object> {
    public final Iterable<?> source;

    public CollectionSequence(Iterable<?> source, int kind) {
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<Object> iterator() {
        return (Iterator<Object>) source.iterator();
    }
}
