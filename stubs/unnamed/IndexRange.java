// Stand-in for Kotlin's IntRange, under the name the app's code uses.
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
}
