/*
 * Handle that detaches one listener from its ListenerGroup: dispose removes it from
 * owner.listeners, while cancel does nothing.
 */
package unnamed;

public final class Subscription implements Disposable {
   public final ListenerGroup owner;
   public final GroupListener listener;

   public Subscription(ListenerGroup owner, GroupListener listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public final void dispose() {
      this.owner.listeners.remove(this.listener);
   }

   @Override
   public final void cancel() {
   }
}
