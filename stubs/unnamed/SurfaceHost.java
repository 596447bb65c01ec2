// Stand-in for Flutter's FlutterSurfaceView as SurfaceCallback drives it: whether the surface exists, the renderer
// it draws for (R8's renderer.e), whether it is paused, and connecting the surface to the renderer (no native one here).
package unnamed;

import io.flutter.embedding.engine.renderer.e;

public class SurfaceHost {
    public boolean surfaceAvailable;
    public e renderer;
    public boolean paused;

    public void connectSurface() {
    }
}
