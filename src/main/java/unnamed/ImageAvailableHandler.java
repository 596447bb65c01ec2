package unnamed;

import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

import vn.obvovex.tickday.RearCameraCaptureActivity;

/**
 * Receives the still capture on the camera's background thread: the JPEG bytes of plane 0 are
 * copied out, the image is closed, and the activity saves them and returns its result.
 */
public final class ImageAvailableHandler implements ImageReader.OnImageAvailableListener {
    public final RearCameraCaptureActivity activity;

    public ImageAvailableHandler(RearCameraCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        byte[] bytes;
        try (Image image = reader.acquireLatestImage()) {
            if (image == null) {
                return;
            }
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
        } catch (Exception e) {
            activity.capturing = false;
            return;
        }
        activity.saveCapturedImage(bytes);
    }
}
