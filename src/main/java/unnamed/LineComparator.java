package unnamed;

import java.util.Comparator;

/**
 * Reading order of recognised lines (kind 1): top to bottom by vertical centre, then left to right.
 */
public final class LineComparator implements Comparator<Object> {
    public final int kind;

    public LineComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        LineEntry first = (LineEntry) a;
        LineEntry second = (LineEntry) b;
        int byRow = Integer.compare(first.centerY, second.centerY);
        return byRow != 0 ? byRow : Integer.compare(first.left, second.left);
    }
}
