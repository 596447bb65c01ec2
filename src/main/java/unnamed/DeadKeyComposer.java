/*
 * Composes dead-key accents with the following character, keeping the pending accent in
 * deadKeyState between calls; getState reports that pending value and getFlags always returns 0.
 */
package unnamed;

import android.content.Context;
import android.view.KeyCharacterMap;

public final class DeadKeyComposer implements ContextKeyDelegate {
   public int deadKeyState;

   public DeadKeyComposer() {
      deadKeyState = 0;
   }

   public DeadKeyComposer(int initialState) {
      deadKeyState = initialState;
   }

   @Override
   public int getState(Context context, String key) {
      return this.deadKeyState;
   }

   @Override
   public int getFlags(Context context, String key, boolean state) {
      return 0;
   }

   /**
    * Bit 31 marks a dead key, which is stored or combined with one already pending. A plain
    * character consumes any pending accent via getDeadChar. If no composition exists (result 0),
    * the low 16 bits are returned unchanged.
    */
   public Character composeChar(int state) {
      char result = (char)(state & 0xFFFF);
      int current = this.deadKeyState;
      if ((state & 0x80000000) != 0) {
         int unsignedState = state & 0x7FFFFFFF;
         if (current != 0) {
            this.deadKeyState = KeyCharacterMap.getDeadChar(current, unsignedState);
         } else {
            this.deadKeyState = unsignedState;
         }
      } else if (current != 0) {
         int composed = KeyCharacterMap.getDeadChar(current, state);
         this.deadKeyState = 0;
         if (composed > 0) {
            result = (char)composed;
         }
      }

      return result;
   }
}
