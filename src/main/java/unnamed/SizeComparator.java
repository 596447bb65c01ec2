package unnamed;

import java.util.Comparator;

/** Kind 1: contacts by the length of their primary name, longest first. */
public final class SizeComparator implements Comparator<Object> {
    public final int kind;

    public SizeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((ContactRecord) second).primaryName().length(), ((ContactRecord) first).primaryName().length());
    }
}
