/*
 * Handle that detaches one engine from its FlutterEngineGroup: dispose removes it from
 * owner.engines, while cancel does nothing.
 */
package unnamed;

public final class Subscription implements Disposable {
   public final FlutterEngineGroup owner;
   public final FlutterEngine engine;

   public Subscription(FlutterEngineGroup owner, FlutterEngine engine) {
      this.owner = owner;
      this.engine = engine;
   }

   @Override
   public final void dispose() {
      this.owner.engines.remove(this.engine);
   }

   @Override
   public final void cancel() {
   }
}
