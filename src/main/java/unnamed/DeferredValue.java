/*
 * Holds a value, a tag and a nonzero state. At construction it records its creation point as an
 * ErrorException whose message joins the tag and the value. resolve later picks its behaviour by
 * the state's ordinal: it rethrows that recorded exception, logs the value, or returns null. map
 * ignores its arguments and returns the same instance, so mapping never changes it.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.Collection;

import kotlin.jvm.functions.Function1;

public final class DeferredValue extends DeferredResult {
   public final ErrorException failure;
   public final Object value;
   public final String tag;
   public final int state;


   public DeferredValue(Object value, String tag, TaskOwner owner, int state) {
      super();
      // A zero state is refused before any field is set.
      if (state == 0) {
         throw null;
      }

      this.value = value;
      this.tag = tag;
      this.state = state;
      ErrorException error = new ErrorException(tag + " value: " + value);
      StackTraceElement[] stackTrace = error.getStackTrace();
      // Keep all frames except the two topmost ones.
      int length = stackTrace.length - 2;
      if (length < 0) {
         length = 0;
      }

      if (length < 0) {
         Assertions.throwIllegalArgument(StringFormat.surround("Requested element count ", " is less than zero.", length));
         throw null;
      }

      Collection frames;
      if (length == 0) {
         frames = EmptyValues.LIST;
      } else {
         int total = stackTrace.length;
         if (length >= total) {
            frames = ArrayUtils.toList(stackTrace);
         } else if (length == 1) {
            frames = CollectionUtil.listOf(stackTrace[total - 1]);
         } else {
            frames = Arrays.asList(ArrayUtils.copyOfRange(stackTrace, total - length, total));
         }
      }

      error.setStackTrace((StackTraceElement[])frames.toArray(new StackTraceElement[0]));
      this.failure = error;
   }

   @Override
   public final Object resolve() {
      int ordinal = StringFormat.ordinalOf(this.state);
      if (ordinal == 0) {
         // Ordinal 0 rethrows the stored failure unchecked, with its trimmed trace pointing at
         // where this value was created.
         throw DeferredValue.<RuntimeException>sneakyThrow(this.failure);
      } else if (ordinal != 1) {
         if (ordinal != 2) {
            throw new kotlin.NoWhenBranchMatchedException();
         } else {
            return null;
         }
      } else {
         // Ordinal 1 writes the tag and value to the debug log under tag tt, while ordinal 2
         // returns null silently.
         Log.d("tt", this.tag + " value: " + this.value);
         return null;
      }
   }

   @Override
   public final DeferredResult map(String name, Function1 mapper) {
      return this;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so any Throwable passes through, checked or not. The
      // declared RuntimeException return lets callers write throw in front of the call.
      throw (T)thrown;
   }
}
