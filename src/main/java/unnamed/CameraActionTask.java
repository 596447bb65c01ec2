/*
 * Runs one camera-screen action on RearCameraCaptureActivity, chosen by mode. Mode 0 cancels and
 * closes the screen, 1 toggles the flash and recreates the capture session, and any other value
 * swaps between front and rear camera and reopens it. It reads and writes the activity's fields
 * directly, and every branch returns kotlin.Unit.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

import vn.obvovex.tickday.RearCameraCaptureActivity;

public final class CameraActionTask implements Function0 {
    public final int mode;
    public final RearCameraCaptureActivity activity;

    @Override
    public final Object invoke() {
        int mode = this.mode;

        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        RearCameraCaptureActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return unit;
            case 1:
                // Nothing happens without flash support; the old flashOn value is kept so the
                // button colour can follow the new state.
                if (activity.flashSupported) {
                    boolean flashOn = activity.flashOn;
                    activity.flashOn = !flashOn;
                    TextView flashButton = activity.flashButton;
                    if (flashButton == null) {
                        ColorMath.throwNotInitialized("flashBtn");
                        // throw null ends the branch with a NullPointerException even if the
                        // helper returns, so flashButton is non-null below.
                        throw null;
                    }

                    // Amber when the flash has just been switched on (old flashOn false), white
                    // when switched off; the capture session is recreated after the colour change.
                    flashButton.setTextColor(!flashOn ? Color.parseColor("#FBBF24") : Color.WHITE);
                    activity.createCaptureSession();
                }

                return unit;
            case 2:
            default:
                // Picks the rear id only when the current id equals the front id; a null or rear
                // id both lead to the front id.
                activity.cameraId = ColorMath.equalsNullSafe(activity.cameraId, activity.frontCameraId) ? activity.rearCameraId : activity.frontCameraId;
                activity.flashOn = false;
                activity.closeCamera();
                TextureView texture = activity.textureView;
                if (texture == null) {
                    ColorMath.throwNotInitialized("textureView");
                    throw null;
                }

                // The camera is reopened here only when the TextureView surface already exists,
                // using its current width and height; otherwise this action leaves it closed.
                if (texture.isAvailable()) {
                    View widthView = activity.textureView;
                    if (widthView == null) {
                        ColorMath.throwNotInitialized("textureView");
                        throw null;
                    }

                    int width = widthView.getWidth();
                    View heightView = activity.textureView;
                    if (heightView == null) {
                        ColorMath.throwNotInitialized("textureView");
                        throw null;
                    }

                    activity.openCamera(width, heightView.getHeight());
                }

                return unit;
        }
    }

    public CameraActionTask(RearCameraCaptureActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
