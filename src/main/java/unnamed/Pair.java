/*
 * Holds two values of any type, either possibly null, with equality and hashing over both;
 * BitmapLoadTask uses one to carry a latitude and longitude.
 */
package unnamed;

import java.io.Serializable;

public final class Pair implements Serializable {
   /**
    * The fields are final, but the objects they reference may still change.
    */
   public final Object first;
   public final Object second;

   public Pair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public final Object getFirst() {
      return this.first;
   }

   public final Object getSecond() {
      return this.second;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Pair)) {
         return false;
      } else {
         Pair otherPair = (Pair)other;
         // Field-wise comparison through ColorMath.equalsNullSafe; any non-Pair argument is unequal.
         if (!ColorMath.equalsNullSafe(this.first, otherPair.first)) {
            return false;
         } else {
            return ColorMath.equalsNullSafe(this.second, otherPair.second);
         }
      }
   }

   @Override
   public final int hashCode() {
      Object firstValue = this.first;
      int secondHash = 0;
      int result;
      if (firstValue == null) {
         result = 0;
      } else {
         result = firstValue.hashCode();
      }

      // Combines as 31 * hash(first) + hash(second), with null counting as 0: hashes 1 and 2 give
      // 33, and (null, null) gives 0.
      result *= 31;
      Object secondValue = this.second;
      if (secondValue != null) {
         secondHash = secondValue.hashCode();
      }

      return result + secondHash;
   }

   @Override
   public final String toString() {
      // Formats as (first, second), printing null fields as null.
      return "(" + this.first + ", " + this.second + ')';
   }
}
