package unnamed;

import java.util.ArrayList;

/**
 * The countdown reminder slots, pairs of (days before, time of day), built once and then frozen
 * (Kotlin's list builder). sort orders them by days before, largest first.
 */
public final class TimeSlotList extends ArrayList<Object> {
    public static final TimeSlotList EMPTY = new TimeSlotList(0);
    public boolean frozen;
    public int length;

    public TimeSlotList(int capacity) {
        super(capacity);
    }

    @Override
    public boolean add(Object element) {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
        length++;
        return super.add(element);
    }

    public void sort() {
        sort((a, b) -> Long.compare(((Number) ((Pair) b).first).longValue(), ((Number) ((Pair) a).first).longValue()));
    }
}
