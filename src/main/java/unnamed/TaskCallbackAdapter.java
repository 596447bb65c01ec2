/*
 * Bridges task callbacks to a CompletionSource: a result, a failure or a cancellation is forwarded
 * to setResult, setException or setCanceled. onComplete instead builds a TaskRunnable around this
 * adapter and the result, and calls its run method directly on the calling thread.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.mlkit.common.sdkinternal.zzg;

public final class TaskCallbackAdapter implements ResultCallback, FailureListener, OnCanceledListener, CompleteListener {
   public final CompletionSource completer;
   public final zzg helper;

   public TaskCallbackAdapter(zzg helper, CompletionSource completer) {
      this.helper = helper;
      this.completer = completer;
   }

   @Override
   public final void onComplete(TaskHandle result) {
      new TaskRunnable(this, result, 8, false).run();
   }

   @Override
   public final void onCanceled() {
      this.completer.setCanceled();
   }

   @Override
   public final void onResult(Object result) {
      this.completer.setResult(result);
   }

   @Override
   public final void onFailure(Exception exception) {
      this.completer.setException(exception);
   }
}
