package unnamed;

import android.app.AlertDialog;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.view.View;

import kotlin.jvm.functions.Function0;

import vn.obvovex.tickday.RearCameraCaptureActivity;
import vn.obvovex.tickday.widget.WidgetOptionsActivity;

/**
 * One View.OnClickListener shared by several screens; what kind means depends on the target:
 * a Function0 (the rear-camera screen's round buttons, kind 1) is run; the rear-camera screen
 * itself (kind 0) is its shutter. WidgetOptionsActivity's buttons (kinds 0..5) are the widget
 * screen's own branch.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        if (target instanceof Function0) {
            ((Function0) target).invoke();
        } else if (target instanceof RearCameraCaptureActivity) {
            takePicture((RearCameraCaptureActivity) target);
        } else if (target instanceof WidgetOptionsActivity) {
            optionsClick((WidgetOptionsActivity) target, kind);
        }
    }

    /**
     * The shutter: one still JPEG capture into the activity's ImageReader, turned by the device
     * and sensor orientation. ImageAvailableHandler then saves it. A second tap while a capture
     * is running is ignored.
     */
    public static void takePicture(RearCameraCaptureActivity activity) {
        CameraDevice camera = activity.cameraDevice;
        CameraCaptureSession session = activity.captureSession;
        ImageReader reader = activity.imageReader;
        if (activity.capturing || camera == null || session == null || reader == null) {
            return;
        }
        activity.capturing = true;
        activity.shutterButton.setAlpha(0.5f);
        try {
            CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(reader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            if (activity.flashSupported) {
                builder.set(CaptureRequest.FLASH_MODE, activity.flashOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            }
            builder.set(CaptureRequest.JPEG_ORIENTATION, activity.computeJpegOrientation());
            session.capture(builder.build(), null, activity.backgroundHandler);
        } catch (Exception e) {
            activity.capturing = false;
            activity.shutterButton.setAlpha(1f);
        }
    }

    /**
     * WidgetOptionsActivity's buttons: 0 cancel, 1 save (stores the settings and redraws the
     * widgets), 2 switch light/dark theme, 3 font size dialog, 4 lunar line dialog, 5 reset this
     * widget to the shared defaults. The dialogs hand the stored values to OptionChoiceListener and
     * show the labels updateLabels uses.
     */
    public static void optionsClick(WidgetOptionsActivity activity, int kind) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                TaskUtils.saveWidgetSettings(activity, activity.widgetId, activity.prefs);
                WidgetRenderer.updateAllWidgets(activity);
                activity.finish();
                return;
            case 2:
                activity.prefs = WidgetSettings.copy(activity.prefs, activity.prefs.isLightTheme() ? "dark" : "light", null, 0, null, false, false, 62);
                activity.updateLabels();
                activity.updatePreview();
                return;
            case 3:
                new AlertDialog.Builder(activity)
                        .setTitle("Cỡ chữ")
                        .setItems(new String[]{"Nhỏ", "Mặc định", "Lớn"},
                                new OptionChoiceListener(activity, new String[]{"small", "normal", "large"}, 1))
                        .show();
                return;
            case 4:
                new AlertDialog.Builder(activity)
                        .setTitle("Âm lịch")
                        .setItems(new String[]{"Chỉ Mùng 1, Rằm (15) & việc Âm lịch", "Hiện số ngày Âm dưới cả 7 ngày", "Ẩn dòng phụ Âm lịch"},
                                new OptionChoiceListener(activity, new String[]{"milestonesOnly", "allDays", "hidden"}, 0))
                        .show();
                return;
            default:
                TaskUtils.clearWidgetSettings(activity, activity.widgetId);
                WidgetRenderer.updateAllWidgets(activity);
                activity.finish();
        }
    }
}
