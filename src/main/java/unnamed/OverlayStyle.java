/*
 * Two system UI overlay positions, each with a fixed text label.
 */
package unnamed;

public enum OverlayStyle {
    TOP_OVERLAYS    ("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS ("SystemUiOverlay.bottom");

    public final String label;

    OverlayStyle(String label) {
        this.label = label;
    }
}
