/*
 * Starts a repeating camera request once a capture session is configured, but only while the
 * activity still holds a camera device. The session is stored on the activity before the request
 * is sent. Any failure to build or start the request is swallowed, and a failed configuration does
 * nothing.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import vn.obvovex.tickday.RearCameraCaptureActivity;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    public final RearCameraCaptureActivity activity;
    public final CaptureRequest.Builder requestBuilder;

    public CaptureSessionCallback(RearCameraCaptureActivity activity, CaptureRequest.Builder builder) {
        this.activity = activity;
        this.requestBuilder = builder;
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        if (activity.cameraDevice != null) {
            activity.captureSession = session;
            try {
                CaptureRequest request = requestBuilder.build();
                // No capture listener is given (null), and callbacks run on the activity's
                // background handler.
                session.setRepeatingRequest(request, null, activity.backgroundHandler);
            } catch (Exception ignored) {
                // the preview is simply not started
            }
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
    }
}
