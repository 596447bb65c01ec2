/*
 * Adapts an Android Handler to Executor by posting each runnable to it; mode 0 throws when the
 * handler refuses the work, and any other mode ignores the refusal.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
   public final int mode;
   public final Handler handler;

   public HandlerExecutor(Handler handler, int mode) {
      this.mode = mode;
      this.handler = handler;
   }

   @Override
   public final void execute(Runnable runnable) {
      int mode = this.mode;
      Handler handler = this.handler;
      switch (mode) {
         case 0:
            // Handler.post returns false when the runnable could not be queued, such as after its
            // looper has quit.
            boolean posted = handler.post(runnable);
            if (posted) {
               return;
            }

            RejectedExecutionException exception = new RejectedExecutionException(handler + " is shutting down");
            throw exception;
         default:
            handler.post(runnable);
      }
   }
}
