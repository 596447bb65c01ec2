/*
 * Iterates an ArrayMap's key/value pairs by index and acts as its own Map.Entry, so next returns
 * the iterator itself and the entry methods read whatever slot index points at. next sets
 * entryValid and remove clears it. Every entry method checks it first and otherwise reports
 * through Assertions.fail. Keys and values are read with container.getItem, using column 0 for the
 * key and 1 for the value, while setValue writes straight into the backing array. remove keeps
 * index and endIndex in step with the smaller map, so iteration continues with the entry that
 * moved into the removed slot.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ArrayMapEntryIterator implements Iterator, Map.Entry {
   public final ArrayMap container;
   public boolean entryValid;
   /**
    * This is the last index next may reach. It is set once at construction and changed only by
    * remove, and hasNext compares against it instead of asking the map for its size again.
    */
   public int endIndex;
   public int index;

   /**
    * Starting at -1 makes the first next land on slot 0. A map of size 3 gives endIndex 2, so next
    * succeeds three times, and an empty map gives -1, so hasNext is false at once.
    */
   public ArrayMapEntryIterator(ArrayMap arrayMap) {
      this.container = arrayMap;
      this.entryValid = false;
      this.endIndex = arrayMap.size() - 1;
      this.index = -1;
   }

   /**
    * Follows the Map.Entry equality rule: the key and the value must each be identical or equal,
    * and null matches only null.
    */
   public final boolean equals(Object obj) {
      if (this.entryValid) {
         if (!(obj instanceof Map.Entry)) {
            return false;
         } else {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            ArrayMap map = this.container;
            Object currentKey = map.getItem(this.index, 0);
            boolean keysEqual;
            // Testing identity first lets two nulls match without calling equals on null.
            if (key != currentKey && (key == null || !key.equals(currentKey))) {
               keysEqual = false;
            } else {
               keysEqual = true;
            }

            if (!keysEqual) {
               return false;
            } else {
               Object value = entry.getValue();
               Object currentValue = map.getItem(this.index, 1);
               boolean valuesEqual;
               if (value == currentValue || value != null && value.equals(currentValue)) {
                  valuesEqual = true;
               } else {
                  valuesEqual = false;
               }

               return valuesEqual;
            }
         }
      } else {
         Assertions.fail("This container does not support retaining Map.Entry objects");
         return false;
      }
   }

   public final Object getKey() {
      if (this.entryValid) {
         return this.container.getItem(this.index, 0);
      } else {
         Assertions.fail("This container does not support retaining Map.Entry objects");
         return null;
      }
   }

   public final Object getValue() {
      if (this.entryValid) {
         return this.container.getItem(this.index, 1);
      } else {
         Assertions.fail("This container does not support retaining Map.Entry objects");
         return null;
      }
   }

   public final boolean hasNext() {
      boolean more;
      if (this.index < this.endIndex) {
         more = true;
      } else {
         more = false;
      }

      return more;
   }

   /**
    * Follows the Map.Entry hash rule (key hash XOR value hash, with null counting as 0), so it
    * agrees with equals and with other Map.Entry implementations.
    */
   public final int hashCode() {
      if (this.entryValid) {
         int entryIndex = this.index;
         ArrayMap map = this.container;
         Object key = map.getItem(entryIndex, 0);
         Object value = map.getItem(this.index, 1);
         int keyHash;
         if (key == null) {
            keyHash = 0;
         } else {
            keyHash = key.hashCode();
         }

         int valueHash;
         if (value == null) {
            valueHash = 0;
         } else {
            valueHash = value.hashCode();
         }

         return keyHash ^ valueHash;
      } else {
         Assertions.fail("This container does not support retaining Map.Entry objects");
         return 0;
      }
   }

   public final Object next() {
      if (this.hasNext()) {
         // Advancing before returning makes the entry methods read the new slot. After a remove,
         // this increment lands on the same slot again.
         ++this.index;
         this.entryValid = true;
         return this;
      } else {
         throw (NoSuchElementException) (new NoSuchElementException()).fillInStackTrace();
      }
   }

   /**
    * Both counters drop by one. For example, index 2 and endIndex 4 become 1 and 3, so the next
    * call to next reads slot 2 again, where the following entry is expected after removeAt.
    * Clearing entryValid blocks a second remove and all entry calls until next runs.
    */
   public final void remove() {
      if (this.entryValid) {
         this.container.removeAt(this.index);
         --this.index;
         --this.endIndex;
         this.entryValid = false;
      } else {
         throw (IllegalStateException) (new IllegalStateException()).fillInStackTrace();
      }
   }

   public final Object setValue(Object value) {
      if (this.entryValid) {
         int entryIndex = this.index;
         ArrayMap map = this.container;
         Object previous;
         // Only mode 0 supports writing. Any other mode throws UnsupportedOperationException and
         // leaves the value unchanged.
         switch (map.mode) {
            case 0:
               ArrayStorage storage = (ArrayMapImpl)map.storage;
               // keys and values are interleaved, the value follows its key
               entryIndex <<= 1;
               Object[] array = storage.array;
               // Example: entry index 2 becomes 4 after the shift, so its key is at array[4] and
               // the value that is returned and replaced is array[5].
               previous = array[entryIndex + 1];
               array[entryIndex + 1] = value;
               break;
            default:
               throw new UnsupportedOperationException("not a map");
         }

         return previous;
      } else {
         Assertions.fail("This container does not support retaining Map.Entry objects");
         return null;
      }
   }

   /**
    * Goes through getKey and getValue, so it is subject to the same entryValid check.
    */
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.getKey());
      builder.append("=");
      builder.append(this.getValue());
      return builder.toString();
   }
}
