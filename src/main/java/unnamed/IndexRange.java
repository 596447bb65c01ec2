package unnamed;

/** An inclusive range of indexes, first..last, with a step (Kotlin's IntRange). */
public final class IndexRange {
    public static final IndexRange EMPTY = new IndexRange(1, 0, 1);
    public final int first;
    public final int last;
    public final int step;

    public IndexRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public int getStart() {
        return first;
    }

    public int getEndInclusive() {
        return last;
    }

    public boolean isEmpty() {
        return step > 0 ? first > last : first < last;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IndexRange && ((isEmpty() && ((IndexRange) other).isEmpty())
                || (first == ((IndexRange) other).first && last == ((IndexRange) other).last && step == ((IndexRange) other).step));
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (first * 31 + last) * 31 + step;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
