// Stand-in for Flutter's NavigationChannel as FlutterEngineGroup uses it: the method channel (handler) that sets
// the initial route.
package unnamed;

public final class PlatformChannel {
    public final ChannelHandler handler;

    public PlatformChannel(ChannelHandler handler) {
        this.handler = handler;
    }
}
