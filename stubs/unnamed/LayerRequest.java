// Stand-in for Flutter's PlatformViewsChannel.PlatformViewCreationRequest as MapViewListener names it.
package unnamed;

public final class LayerRequest {
}
