/*
 * Stand-in for Flutter's FlutterRenderer under the name R8 left (io.flutter.embedding.engine.renderer.e):
 * there is no renderer here; it is only the type a RendererBinding attaches.
 */
package io.flutter.embedding.engine.renderer;

public class e {
    // For SurfaceCallback (a library fragment): the renderer's JNI (a) and stopping rendering to the surface (e()).
    public io.flutter.embedding.engine.FlutterJNI a = new io.flutter.embedding.engine.FlutterJNI();

    public void e() {
        a.onSurfaceDestroyed();
    }
}
