/*
 * Handle that detaches one engine from its FlutterEngineGroup: dispose removes it from
 * owner.engines, while cancel does nothing.
 */
package unnamed;

public final class Subscription implements Disposable {
   public final FlutterEngineGroup owner;
   public final FlutterEngine listener;

   public Subscription(FlutterEngineGroup owner, FlutterEngine listener) {
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public final void dispose() {
      this.owner.engines.remove(this.listener);
   }

   @Override
   public final void cancel() {
   }
}
