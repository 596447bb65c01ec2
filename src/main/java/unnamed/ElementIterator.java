/*
 * Walks an IndexedEntries by position, reading each element through valueAt(index, column) with the
 * column fixed at construction. The size is read only once, so only removals made through this
 * iterator keep count in step with the source.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ElementIterator implements Iterator {
   public int count;
   public int cursor;
   public boolean removable;
   public final IndexedEntries source;
   public final int column;

   public ElementIterator(IndexedEntries list, int column) {
      this.source = list;
      this.removable = false;
      this.column = column;
      this.count = list.size();
   }

   @Override
   public final boolean hasNext() {
      if (this.cursor < this.count) {
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         IndexedEntries entries = this.source;
         int index = this.cursor;
         Object element = entries.valueAt(index, this.column);
         ++this.cursor;
         this.removable = true;
         return element;
      } else {
         throw new NoSuchElementException();
      }
   }

   @Override
   public final void remove() {
      if (this.removable) {
         // Steps the cursor back onto the removed slot so the element shifted into it is returned
         // next. Example: with count 3, one next and then remove leaves cursor 0 and count 2.
         int index = this.cursor - 1;
         this.cursor = index;
         --this.count;
         // Cleared so that a second remove without an intervening next throws
         // IllegalStateException.
         this.removable = false;
         this.source.removeAt(index);
      } else {
         throw new IllegalStateException();
      }
   }
}
