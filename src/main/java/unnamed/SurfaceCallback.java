/*
 * Forwards surface lifecycle events from a SurfaceHolder to its SurfaceHost. It records whether a
 * surface exists, and only while a renderer is set and the host is not paused does it connect,
 * resize or detach it.
 */
package unnamed;

import android.view.SurfaceHolder;

public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final SurfaceHost owner;

    public SurfaceCallback(SurfaceHost owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before the renderer check, so it tracks the surface even while paused or
        // without a renderer.
        owner.surfaceAvailable = true;
        if (owner.renderer != null && !owner.paused) {
            owner.connectSurface();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (owner.renderer != null && !owner.paused) {
            if (owner.renderer != null) {
                owner.renderer.a.onSurfaceChanged(width, height);
            } else {
                Assertions.fail("changeSurfaceSize() should only be called when flutterRenderer is non-null.");
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before the check, so the host knows the surface is gone even if no disconnect
        // happens.
        owner.surfaceAvailable = false;
        if (owner.renderer != null && !owner.paused) {
            if (owner.renderer != null) {
                owner.renderer.e();
            } else {
                Assertions.fail("disconnectSurfaceFromRenderer() should only be called when flutterRenderer is non-null.");
            }
        }
    }
}
