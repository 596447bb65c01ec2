/*
 * Keeps the activity's cameraDevice field in step with the device: stored when opened, and the
 * preview session is then built. On disconnect or error the device is closed and the field
 * cleared, so the shutter's null check turns later taps into no-ops.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import vn.obvovex.tickday.RearCameraCaptureActivity;

/** The rear-camera screen's camera device callback: an opened device starts the preview session. */
public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final RearCameraCaptureActivity activity;

    public CameraStateCallback(RearCameraCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        activity.cameraDevice = camera;
        activity.createCaptureSession();
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
        camera.close();
        activity.cameraDevice = null;
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        camera.close();
        activity.cameraDevice = null;
    }
}
