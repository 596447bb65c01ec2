/*
 * Stand-in for Flutter's FlutterJNI (the native engine's interface): there is no native engine here, so it
 * only keeps what the embedding reads back (software rendering, attachment).
 */
package io.flutter.embedding.engine;

public class FlutterJNI {
    private boolean softwareRendering;

    public void setSemanticsEnabled(boolean enabled) {
    }

    public boolean getIsSoftwareRenderingEnabled() {
        return softwareRendering;
    }

    // Library fragments (FlutterEngineGroup, SurfaceCallback): attachment to the (absent) native shell, spawning
    // another engine's JNI from an attached one, and the surface size the renderer reports.
    private boolean attached;

    public void attachToNative() {
        attached = true;
    }

    public boolean isAttached() {
        return attached;
    }

    public FlutterJNI spawn(String entrypointFunctionName, String pathToEntrypointFunction, String initialRoute,
            java.util.List entrypointArgs, Object spawnArgs) {
        FlutterJNI spawned = new FlutterJNI();
        spawned.attached = true;
        return spawned;
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void onSurfaceDestroyed() {
    }
}
