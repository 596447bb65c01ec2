/*
 * Registers generated Flutter plugins with an engine by calling
 * GeneratedPluginRegistrant.registerWith reflectively; every failure is logged and never rethrown.
 */
package unnamed;

import android.util.Log;

import io.flutter.plugins.GeneratedPluginRegistrant;

public abstract class PluginRegistrar {
   public static void registerPlugins(EngineHost engine) {
      try {
         Class[] parameterTypes = new Class[]{EngineHost.class};
         // The null receiver works only if registerWith is static; otherwise invoke throws and the
         // failure is only logged.
         GeneratedPluginRegistrant.class.getDeclaredMethod("registerWith", parameterTypes).invoke(null, engine);
      } catch (Exception e) {
         Log.e("GeneratedPluginsRegister", "Tried to automatically register plugins with FlutterEngine (" + engine + ") but could not find or invoke the GeneratedPluginRegistrant.");
         Log.e("GeneratedPluginsRegister", "Received exception while registering", e);
      }
   }
}
