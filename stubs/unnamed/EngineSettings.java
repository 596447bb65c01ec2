// Stand-in for Flutter's PlatformViewsController as FlutterEngineGroup hands a new one to each engine.
package unnamed;

public final class EngineSettings {
}
