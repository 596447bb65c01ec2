/*
 * Wraps android.util.Log so each message is gated on the level enabled for one fixed tag and can
 * carry a prefix. The constructor enforces the 23-character tag limit and turns an empty prefix
 * into null. Every logging method checks Log.isLoggable against the stored tag but writes under
 * its logTag argument, after passing the message through prefixed.
 */
package unnamed;

import android.util.Log;

public final class TaggedLogger {
   public final String tag;
   public final String messagePrefix;

   public TaggedLogger(String tag, String prefix) {
      int length = tag.length();
      boolean fits;
      // 23 characters is the longest tag Log.isLoggable accepts on older Android versions, which
      // throw for longer tags, so the constructor fails early with a clear message.
      if (length <= 23) {
         fits = true;
      } else {
         fits = false;
      }

      if (fits) {
         this.tag = tag;
         String usedPrefix;
         // Storing null instead of an empty prefix lets prefixed skip the concat.
         if (prefix != null && prefix.length() > 0) {
            usedPrefix = prefix;
         } else {
            usedPrefix = null;
         }

         this.messagePrefix = usedPrefix;
      } else {
         throw new IllegalArgumentException(
               String.format("tag \"%s\" is longer than the %d character maximum", tag, 23)
         );
      }
   }

   public final void d(String logTag, String message) {
      if (Log.isLoggable(this.tag, Log.DEBUG)) {
         Log.d(logTag, this.prefixed(message));
      }
   }

   public final void e(String logTag, String message) {
      if (Log.isLoggable(this.tag, Log.ERROR)) {
         Log.e(logTag, this.prefixed(message));
      }
   }

   /**
    * Same as e, and also logs the exception's stack trace.
    */
   public final void ex(String logTag, String message, Exception exception) {
      if (Log.isLoggable(this.tag, Log.ERROR)) {
         Log.e(logTag, this.prefixed(message), exception);
      }
   }

   public final void i(String logTag, String message) {
      if (Log.isLoggable(this.tag, Log.INFO)) {
         Log.i(logTag, this.prefixed(message));
      }
   }

   /**
    * Example: prefix "[sync] " with message "done" gives "[sync] done". With no prefix the message
    * is returned unchanged.
    */
   public final String prefixed(String message) {
      String prefix = this.messagePrefix;
      if (prefix == null) {
         return message;
      } else {
         return prefix.concat(message);
      }
   }

   public final void w(String logTag, String message) {
      if (Log.isLoggable(this.tag, Log.WARN)) {
         Log.w(logTag, this.prefixed(message));
      }
   }
}
