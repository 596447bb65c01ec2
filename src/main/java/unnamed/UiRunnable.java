package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import vn.obvovex.tickday.RearCameraCaptureActivity;

/**
 * UI-thread update of the rear-camera screen. Kind 0, posted once the camera's flash support is
 * known: the flash button is dimmed when the camera has no flash, and coloured while it is on.
 */
public final class UiRunnable implements Runnable {
    public final RearCameraCaptureActivity activity;
    public final int kind;

    public UiRunnable(RearCameraCaptureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        TextView flashButton = activity.flashButton;
        if (flashButton == null) {
            return;
        }
        flashButton.setAlpha(activity.flashSupported ? 1f : 0.35f);
        flashButton.setTextColor(activity.flashOn ? Color.parseColor("#FBBF24") : Color.WHITE);
    }
}
