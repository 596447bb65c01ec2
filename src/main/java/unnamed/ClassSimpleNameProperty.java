/*
 * Property object whose invoke returns the simple class name of the receiver held by
 * ReflectiveBase. Equality and hashing go by owner, name and signature, and equals also compares
 * receivers. toString falls back to a fixed text when computeReflected yields this object itself.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.DebugStringsKt;

public final class ClassSimpleNameProperty extends ReflectiveBase implements Function0, ReflectionTarget {
   /**
    * Set to false in the constructor and never changed here, so computeReflected always goes
    * through the reflected cache.
    */
   public final boolean bound;

   public ClassSimpleNameProperty(KClassHolder holder) {
      super(holder, DebugStringsKt.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", true);
      this.bound = false;
   }

   public final ReflectionTarget computeReflected() {
      if (this.bound) {
         return this;
      } else {
         ReflectionTarget cached = this.reflected;
         // On the first call the cache is empty, so this object stores itself and is returned from
         // then on.
         if (cached == null) {
            ReflectionFactory.INSTANCE.getClass();
            this.reflected = this;
            return this;
         } else {
            return cached;
         }
      }
   }

   @Override
   public final Object invoke() {
      // Example: a receiver of type java.lang.String yields String.
      return this.receiver.getClass().getSimpleName();
   }

   @Override
   public final boolean equals(Object other) {
      if (other != this) {
         if (other instanceof ClassSimpleNameProperty) {
            ReflectiveBase that = (ClassSimpleNameProperty)other;
            if (this.getOwner().equals(that.getOwner()) && this.name.equals(that.name) && this.signature.equals(that.signature) && this.receiver.equals(that.receiver)) {
               return true;
            }
         } else if (other instanceof ReflectionTarget) {
            return other.equals(this.computeReflected());
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Leaves out the receiver, so properties that differ only by receiver share a hash, which
      // equals still tells apart.
      return this.signature.hashCode() + StringFormat.hashStep(this.getOwner().hashCode() * 31, 31, this.name);
   }

   @Override
   public final String toString() {
      ReflectionTarget target = this.computeReflected();
      if (target != this) {
         return target.toString();
      } else {
         // Example: the name classSimpleName gives property classSimpleName (Kotlin reflection is
         // not available).
         return StringFormat.appendToString(new StringBuilder("property "), this.name, " (Kotlin reflection is not available)");
      }
   }
}
