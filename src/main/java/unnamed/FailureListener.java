/*
 * Callback that receives the Exception of a failed operation; TaskCallbackAdapter implements it to
 * fail its CompletionSource.
 */
package unnamed;

public interface FailureListener {
   void onFailure(Exception exception);
}
