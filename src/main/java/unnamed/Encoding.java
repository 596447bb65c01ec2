/*
 * Immutable value type wrapping a non-null name; it is compared, hashed and printed only by that
 * name.
 */
package unnamed;

public final class Encoding {
   public final String name;

   public Encoding(String name) {
      // A null name is rejected here, so equals and hashCode can dereference name without checks.
      if (name == null) {
         Assertions.throwNullPointer("name is null");
         throw null;
      }

      this.name = name;
   }

   @Override
   public final boolean equals(Object prop) {
      if (this == prop) {
         return true;
      } else if (!(prop instanceof Encoding)) {
         return false;
      } else {
         Encoding other = (Encoding)prop;
         return this.name.equals(other.name);
      }
   }

   @Override
   public final int hashCode() {
      // XOR with 1000003 still maps equal names to equal hashes, which matches equals.
      return this.name.hashCode() ^ 1000003;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Encoding{name=\"");
      return StringFormat.appendToString(builder, this.name, "\"}");
   }
}
