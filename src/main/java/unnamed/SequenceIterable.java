package unnamed;

import java.util.Iterator;

public final class SequenceIterable implements Iterable {
    public final ElementSource source;

    public SequenceIterable(ElementSource source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return this.source.iterator();
    }
}
