// Stand-in for Flutter's PlatformViewsChannel.PlatformViewBufferResized callback as MapViewListener names it.
package unnamed;

public final class OverlayConfig {
}
