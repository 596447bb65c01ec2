// Stand-in for Flutter's PlatformPlugin as the system-UI listener reports to it: whether the system bars show.
package unnamed;

public interface OverlayOwner {
    void systemChromeChanged(boolean overlaysAreVisible);
}
