// Stand-in for Flutter's FlutterEngine as the parameter type of GeneratedPluginRegistrant.registerWith.
package unnamed;

public interface EngineHost {
}
