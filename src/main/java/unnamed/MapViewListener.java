/*
 * Operations a map view client exposes: managing layers and overlays, and adjusting view state
 * such as center, mode, rotation, visibility and zoom range. isReady reports readiness.
 */
package unnamed;

public interface MapViewListener {
    void addLayer(LayerRequest layer);

    void bindOverlay(OverlayRequest layer, OverlayConfig newConfig);

    boolean isReady();

    long measureLayer(LayerRequest layer);

    void removeLayer(LayerRequest layer);

    void setCenter(int mask, double latitude, double longitude);

    void setMode(int mode);

    void setOverlay(OverlayEvent overlay);

    void setRotation(int rotation);

    void setVisible(boolean visible);

    void setZoomRange(int minDegree, int maxDegree);
}
