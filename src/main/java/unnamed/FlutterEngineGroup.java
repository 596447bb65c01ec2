package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.ArrayList;
import java.util.List;

public final class FlutterEngineGroup {
   public final ArrayList engines = new ArrayList();

   public FlutterEngineGroup(AppHost host, String[] args) {
      FlutterLoader l = (FlutterLoader) FlutterInjector.instance().loader;
      if (!l.initialized) {
         l.startInitialization(host.getApplicationContext());
         l.ensureInitializationComplete(host.getApplicationContext(), args);
      }
   }

   public final FlutterEngine createEngine(EngineArgs ena) {
      Context context = ena.context;
      DartEntrypoint entrypoint = ena.entrypoint;
      String initialRoute = ena.initialRoute;
      List dartEntrypointArgs = ena.dartArgs;
      EngineSettings engineSettings = new EngineSettings();
      boolean automaticallyRegisterPlugins = ena.automaticallyRegisterPlugins;
      boolean waitForFirstFrame = ena.waitForFirstFrame;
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
      if (engines.size() == 0) {
         engine = new FlutterEngine(context, null, engineSettings, automaticallyRegisterPlugins, waitForFirstFrame);
         if (initialRoute != null) {
            ((ChannelHandler)engine.platformChannel.handler).invokeMethod("setInitialRoute", initialRoute, null);
         }

         engine.executor.execute(entrypoint, dartEntrypointArgs);
      } else {
         // later engines are spawned from the first one
         FlutterEngine firstEngine = (FlutterEngine)engines.get(0);
         if (!firstEngine.session.isAttached()) {
            Assertions.fail("Spawn can only be called on a fully constructed FlutterEngine");
            return null;
         }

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
