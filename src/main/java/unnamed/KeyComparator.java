package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * The sort key of a contact paired with its collation key (kind 2): the pair's second value, the
 * CollationKey. Used with ComparatorAdapter to sort contacts by Vietnamese collation.
 */
public final class KeyComparator implements Function1 {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return ((Pair) value).second;
    }
}
