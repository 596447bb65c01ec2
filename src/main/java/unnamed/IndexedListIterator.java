/*
 * Provides a read-only ListIterator over a ReadOnlyList. A cursor moves between 0 and a size fixed
 * at construction. next returns the element at the cursor and then advances, while previous steps
 * back first and then returns. add and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator extends IteratorBase implements ListIterator {
    /**
     * This is a snapshot of the list size taken in the constructor, so hasNext never sees later
     * changes to the list.
     */
    public final int size;
    public final ReadOnlyList list;
    /**
     * The cursor sits between elements: it is the index the next call to next() reads, and it
     * stays within 0..size.
     */
    public int index;

    public IndexedListIterator(ReadOnlyList list, int index) {
        super(0);
        int size = list.size();
        // Both ends are accepted, so a list of size 3 allows starting indexes 0 through 3, where 3
        // means positioned after the last element.
        if (index >= 0 && index <= size) {
            this.size = size;
            this.index = index;
            this.list = list;
            return;
        }
        Assertions.fail(BoundsMessages.badPositionIndex(index, size, "index"));
        throw null;
    }

    public final Object getElement(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int index = this.index;
        this.index = index + 1;
        return getElement(index);
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // For example, at cursor 2 this moves to 1 and returns element 1, so a following next()
        // returns that same element again.
        int index = this.index - 1;
        this.index = index;
        return getElement(index);
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
