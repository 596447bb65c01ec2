/*
 * Compares Comparable values in natural order for kind 0 and reversed for any other kind, with one
 * shared instance for each order. reversed switches to the other instance instead of wrapping this
 * one.
 */
package unnamed;

import java.util.Comparator;

public final class OrderComparator implements Comparator {
   public static final OrderComparator NATURAL = new OrderComparator(0);
   public static final OrderComparator REVERSE = new OrderComparator(1);
   public final int kind;

   public OrderComparator(int kind) {
      this.kind = kind;
   }

   public final int compare(Object first, Object second) {
      switch (this.kind) {
         case 0: {
            Comparable left = (Comparable) first;
            Comparable right = (Comparable) second;
            // Calling getClass on both arguments throws NullPointerException for a null before
            // compareTo runs, in either order.
            left.getClass();
            right.getClass();
            return left.compareTo(right);
         }
         default: {
            Comparable left = (Comparable) first;
            Comparable right = (Comparable) second;
            left.getClass();
            right.getClass();
            // Swapping the arguments reverses the order without negating the result, which avoids
            // the overflow of negating Integer.MIN_VALUE.
            return right.compareTo(left);
         }
      }
   }

   @Override
   public final Comparator reversed() {
      // Any kind other than 0 counts as reverse, so its reversed form is NATURAL.
      switch (kind) {
         case 0:
            return REVERSE;
         default:
            return NATURAL;
      }
   }
}
