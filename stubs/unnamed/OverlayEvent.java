// Stand-in for Flutter's PlatformViewsChannel.PlatformViewTouch as MapViewListener names it.
package unnamed;

public final class OverlayEvent {
}
