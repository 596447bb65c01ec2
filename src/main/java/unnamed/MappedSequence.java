package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A sequence derived from another through a function (Kotlin's Sequence.map and filter): kind 1
 * maps each element, kind 0 keeps the elements for which the function gives true.
 */
public final class MappedSequence implements Iterable {
    public final Iterable<?> source;
    public final ContactFieldMapper function;
    public final int kind;

    public MappedSequence(Iterable<?> source, ContactFieldMapper function, int kind) {
        this.source = source;
        this.function = function;
        this.kind = kind;
    }

    @Override
    public Iterator iterator() {
        ArrayList<Object> out = new ArrayList<>();
        for (Object element : source) {
            if (kind == 1) {
                out.add(function.map(element));
            } else if (Boolean.TRUE.equals(function.map(element))) {
                out.add(element);
            }
        }
        return out.iterator();
    }
}
