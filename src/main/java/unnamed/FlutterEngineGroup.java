/*
 * Creates Flutter engines that belong to one group. The constructor makes sure the FlutterLoader
 * has finished initializing. createEngine builds the first engine from scratch and spawns every
 * later one from it. Each engine is stored in engines, where index 0 is the source for spawns, and
 * gets a Subscription linking it to this group. A missing entrypoint is replaced by main in the
 * loader's app bundle path, which requires the loader to be initialized.
 */
package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.ArrayList;
import java.util.List;

public final class FlutterEngineGroup {
   public final ArrayList engines = new ArrayList();

   public FlutterEngineGroup(AppHost host, String[] args) {
      FlutterLoader loader = (FlutterLoader) FlutterInjector.instance().loader;
      // Initialization runs only if the loader has not already finished. Otherwise args are not
      // passed to it again.
      if (!loader.initialized) {
         loader.startInitialization(host.getApplicationContext());
         loader.ensureInitializationComplete(host.getApplicationContext(), args);
      }
   }

   public final FlutterEngine createEngine(EngineArgs engineArgs) {
      Context context = engineArgs.context;
      DartEntrypoint entrypoint = engineArgs.entrypoint;
      String initialRoute = engineArgs.initialRoute;
      List dartEntrypointArgs = engineArgs.dartArgs;
      EngineSettings engineSettings = new EngineSettings();
      boolean automaticallyRegisterPlugins = engineArgs.automaticallyRegisterPlugins;
      boolean waitForFirstFrame = engineArgs.waitForFirstFrame;
      // Example: a null entrypoint becomes the function main in the bundle path taken from the
      // loader settings.
      if (entrypoint == null) {
         FlutterLoader flutterLoader = (FlutterLoader) FlutterInjector.instance().loader;
         if (!flutterLoader.initialized) {
            throw new AssertionError(
                  "DartEntrypoints can only be created once a FlutterEngine is created.");
         }

         entrypoint = new DartEntrypoint((String)flutterLoader.settings.appBundlePath, "main");
      }

      ArrayList engines = this.engines;
      FlutterEngine engine;
      // The first engine is built without a JNI handle and runs its own entrypoint. The initial
      // route goes through the platform channel before execute, so Dart sees it at startup.
      if (engines.size() == 0) {
         engine = new FlutterEngine(context, null, engineSettings, automaticallyRegisterPlugins, waitForFirstFrame);
         if (initialRoute != null) {
            engine.platformChannel.handler.invokeMethod("setInitialRoute", initialRoute, null);
         }

         engine.executor.execute(entrypoint, dartEntrypointArgs);
      } else {
         // later engines are spawned from the first one
         FlutterEngine firstEngine = (FlutterEngine)engines.get(0);
         // Spawning needs the first engine's session to be attached. Otherwise the failure is
         // reported and null is returned, with nothing added to engines.
         if (!firstEngine.session.isAttached()) {
            Assertions.fail("Spawn can only be called on a fully constructed FlutterEngine");
            return null;
         }

         // The spawned handle already carries the entrypoint, bundle path, route and arguments, so
         // no setInitialRoute call or execute follows for it.
         FlutterJNI spawnedJni = firstEngine.session
               .spawn(
                     entrypoint.dartEntrypointFunctionName,
                     entrypoint.appBundlePath,
                     initialRoute,
                     dartEntrypointArgs,
                     FlutterEngine.SPAWN_ARGS
               );
         engine = new FlutterEngine(context, spawnedJni, engineSettings, automaticallyRegisterPlugins, waitForFirstFrame);
      }

      engines.add(engine);
      Subscription sub = new Subscription(this, engine);
      engine.subscriptions.add(sub);
      return engine;
   }
}
