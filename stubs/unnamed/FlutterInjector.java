// Stand-in for Flutter's FlutterInjector: the process-wide FlutterLoader.
package unnamed;

public final class FlutterInjector {
    private static final FlutterInjector INSTANCE = new FlutterInjector();

    public final Object loader = new FlutterLoader();

    private FlutterInjector() {
    }

    public static FlutterInjector instance() {
        return INSTANCE;
    }
}
