package unnamed;

/**
 * The sort key of a contact paired with its collation key (kind 2): the pair's second value, the
 * CollationKey. Used with ComparatorAdapter to sort contacts by Vietnamese collation.
 */
public final class KeyComparator implements ValueMapper {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object map(Object value) {
        return ((Pair) value).second;
    }
}
