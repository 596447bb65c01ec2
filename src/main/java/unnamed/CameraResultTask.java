/*
 * Every outcome is posted back with runOnUiThread, so the channel reply is only touched on the UI
 * thread while the file and stream reads, decoding and EXIF parsing stay on the worker. The
 * capture file, when present, is removed in the finally block whichever branch returned or threw.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

import vn.obvovex.tickday.MainActivity;

/**
 * Reads a finished capture off the UI thread and answers captureCameraImage: the photo is read from
 * the capture file, else from the output uri; its GPS position comes from its EXIF. A camera that
 * only returned a thumbnail ("data") is answered without a position. The capture file is deleted
 * afterwards; nothing usable answers null.
 */
public final class CameraResultTask implements Runnable {
    public final File file;
    public final MainActivity activity;
    public final Uri uri;
    public final Intent data;
    public final ChannelReply callback;

    public CameraResultTask(File file, MainActivity activity, Uri uri, Intent data, ChannelReply callback) {
        this.file = file;
        this.activity = activity;
        this.uri = uri;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            byte[] bytes = null;
            // A zero-length capture file counts as absent and the uri is tried instead; length()
            // is also 0 for a file that does not exist.
            if (file != null && file.length() > 0) {
                bytes = FilesKt.readBytes(file);
            } else if (uri != null) {
                InputStream stream = activity.getContentResolver().openInputStream(uri);
                if (stream != null) {
                    try {
                        bytes = ByteStreamsKt.readBytes(stream);
                    } finally {
                        stream.close();
                    }
                }
            }
            if (bytes != null && bytes.length != 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Bytes that BitmapFactory cannot decode fall through to the thumbnail branch
                // instead of failing at once.
                if (bitmap != null) {
                    // With a uri, the activity reads the position from the uri and the bytes; with
                    // only the file, EXIF is parsed from an in-memory stream over the same bytes.
                    Pair position = uri != null ? activity.readImageLocation(uri, bytes)
                            : MainActivity.readLatLong(new ExifInterface(new ByteArrayInputStream(bytes)));
                    // The original bytes go along with the decoded bitmap here; the thumbnail path
                    // passes null instead.
                    String dataUri = activity.toJpegDataUri(bitmap, bytes);
                    activity.runOnUiThread(new BackgroundTask2(callback, dataUri, position, 2));
                    return;
                }
            }
            Bitmap thumbnail = data != null ? (Bitmap) data.getParcelableExtra("data") : null;
            if (thumbnail != null) {
                activity.runOnUiThread(new DispatchRunnable(3, callback, activity.toJpegDataUri(thumbnail, null)));
                return;
            }
            activity.runOnUiThread(new ErrorCallback(callback, 0));
        } catch (Exception e) {
            // Any exception, including a failed EXIF read, gets the same null answer as finding no
            // image.
            activity.runOnUiThread(new ErrorCallback(callback, 0));
        } finally {
            if (file != null) {
                try {
                    // A failed delete is swallowed so cleanup never replaces the answer already
                    // posted.
                    file.delete();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
