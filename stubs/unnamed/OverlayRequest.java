// Stand-in for Flutter's PlatformViewsChannel.PlatformViewResizeRequest as MapViewListener names it.
package unnamed;

public final class OverlayRequest {
}
