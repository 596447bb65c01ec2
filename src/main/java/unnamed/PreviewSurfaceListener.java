package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import vn.obvovex.tickday.RearCameraCaptureActivity;

/**
 * The preview TextureView's listener: the camera opens once the surface exists, and the
 * transform follows size changes. The rear-camera screen builds it with kind 1, its only kind.
 */
public final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    public final RearCameraCaptureActivity activity;
    public final int kind;

    public PreviewSurfaceListener(RearCameraCaptureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        activity.openCamera(width, height);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        activity.configureTransform(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
