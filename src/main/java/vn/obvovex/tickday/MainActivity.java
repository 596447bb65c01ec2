/*
 * Answers the app's method channel by turning Android intents, permission prompts and activity
 * results into channel replies. A request that needs the system stores its ChannelReply in a field
 * and starts an activity or permission request with a fixed request code. onActivityResult or
 * onRequestPermissionsResult later takes the reply from that field, clears it and answers, often
 * handing file or image work to a new thread. Images are turned upright from EXIF and shrunk into
 * a small JPEG data URI plus a larger preview bitmap. Location uses the newest last-known fix or a
 * live request ended by a 9-second timeout, and deep-link extras wait in pending fields until they
 * are dispatched.
 */
package vn.obvovex.tickday;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import unnamed.CameraResultTask;
import unnamed.TaskUtils;
import unnamed.GpsTimeoutTask;
import unnamed.ChannelReply;
import unnamed.AppHost;
import unnamed.CollectionUtil;
import unnamed.TextUtils;
import unnamed.ReminderScheduler;
import unnamed.ErrorCallback;
import unnamed.SuccessCallback;
import unnamed.DocumentLoadTask;
import unnamed.LocationCallback;
import unnamed.ChannelHandler;
import unnamed.FlutterEngine;
import unnamed.MethodChannelHandler;
import unnamed.ClassEncoderFactory;
import unnamed.Failure;
import unnamed.MapBuilder;
import unnamed.DispatchRunnable;
import unnamed.BackgroundTask2;
import unnamed.BitmapLoadTask;
import unnamed.Pair;

public final class MainActivity extends AppHost {

    public static final int defaultInt;

    /**
     * The pending deep-link values are set only by readDeepLinkExtras, and only with non-empty
     * strings. onNewIntent clears all three after it dispatches them.
     */
    public String pendingDateIso;
    public String pendingTaskId;
    public String pendingWidgetAction;
    /**
     * The gallery pick (904) and both camera paths (905, 909) read and clear this one field, so
     * only one image request can be outstanding at a time.
     */
    public ChannelReply pickCallback;
    public ChannelReply speechCallback;
    public ChannelHandler channel;
    /**
     * Read at request 904 and passed to BitmapLoadTask; this class never resets it.
     */
    public boolean pickWithMeta;
    /**
     * launchCamera sets cameraUri and cameraFile. The uri is either the FileProvider uri of
     * cameraFile or, when no file could be made, a MediaStore row. The 905 result and the
     * failed-launch cleanup reset both fields to null.
     */
    public Uri cameraUri;
    public File cameraFile;
    public ChannelReply documentCallback;
    public ChannelReply backupFileCallback;
    public ChannelReply contactCallback;
    public ChannelReply locationCallback;
    /**
     * Volatile, so the bitmap written by toJpegDataUri is visible to a reader on another thread
     * without extra locking.
     */
    public volatile Bitmap previewBitmap;
    public Thread worker;
    /**
     * Sent to RearCameraCaptureActivity as extra_card_scan_mode each time the camera is launched.
     */
    public boolean cardScanMode = true;
    public volatile String ambientSoundMode = "off";

    static {
        defaultInt = 0;
    }

    /**
     * Writes an export and answers the callback on the UI thread: SuccessCallback or
     * DispatchRunnable on success, ErrorCallback on any exception.
     */
    public static void saveExport(String fileName, MainActivity activity, byte[] bytes, String mimeType, ChannelReply callback) {
        try {
            // Every character that is not a letter, digit, dot, underscore or hyphen becomes an
            // underscore. For example, "My report (v2).pdf" becomes "My_report__v2_.pdf", and
            // trimChar then strips only leading and trailing underscores.
            Pattern pattern = Pattern.compile("[^\\p{L}\\p{N}._-]");
            String sanitized = pattern.matcher(fileName).replaceAll("_");
            String name = TextUtils.trimChar(sanitized, '_');
            // A name made only of disallowed characters, such as "#  #", becomes "___" and trims
            // to empty, so a timestamped name is used instead.
            if (name.length() == 0) {
                name = "Alenda_Export_" + System.currentTimeMillis();
            }
            // From API 29 the file goes into the shared Downloads collection under a relative
            // path. If insert returns null, control falls through to the app-specific file path
            // below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", name);
                contentValues.put("mime_type", mimeType);
                contentValues.put("relative_path", "Download/Alenda");
                // Keep the entry hidden from other apps until the bytes are written.
                contentValues.put("is_pending", Integer.valueOf(1));
                ContentResolver contentResolver = activity.getApplicationContext().getContentResolver();
                Uri uriInsert = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                if (uriInsert != null) {
                    // A null stream skips the write, but the entry is still un-pended and reported
                    // as saved.
                    OutputStream stream = contentResolver.openOutputStream(uriInsert);
                    if (stream != null) {
                        try {
                            stream.write(bytes);
                            stream.flush();
                        } catch (Throwable th) {
                            // closeFinally closes the stream while keeping the write error as the
                            // primary exception. The rethrow reaches the outer catch, which
                            // replies through ErrorCallback.
                            CloseableKt.closeFinally(stream, th);
                            throw th;
                        }
                        stream.close();
                    }
                    // Setting is_pending back to 0 publishes the finished file to other apps.
                    ContentValues pendingValues = new ContentValues();
                    pendingValues.put("is_pending", Integer.valueOf(0));
                    contentResolver.update(uriInsert, pendingValues, null, null);
                    // Replies go through runOnUiThread so the channel is always answered on the
                    // main thread.
                    activity.runOnUiThread(new SuccessCallback(callback, name, 1));
                    return;
                }
            }
            // Below API 29, or when the MediaStore insert fails, the file goes to an "exports"
            // folder in app-specific external storage. Internal files are used when external
            // storage is unavailable, and writeBytes replaces an existing file with the same name.
            File externalFilesDir = activity.getExternalFilesDir(null);
            File exportsDir = new File(externalFilesDir == null ? activity.getFilesDir() : externalFilesDir, "exports");
            exportsDir.mkdirs();
            File exportFile = new File(exportsDir, name);
            FilesKt.writeBytes(exportFile, bytes);
            activity.runOnUiThread(new DispatchRunnable(8, callback, exportFile));
        } catch (Exception e) {
            activity.runOnUiThread(new ErrorCallback(callback, 2));
        }
    }

    /**
     * Adds only non-empty fields, so every argument must be non-null. The keys match the
     * ContactsContract.Intents.Insert extras, with the phone marked as mobile and the email as
     * work.
     */
    public static final void putContactExtras(String name, String phone, String email, String company, String jobTitle, String postal, String notes, Intent intent) {
        if (name.length() > 0) {
            intent.putExtra("name", name);
        }
        if (phone.length() > 0) {
            intent.putExtra("phone", phone);
            intent.putExtra("phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        }
        if (email.length() > 0) {
            intent.putExtra("email", email);
            intent.putExtra("email_type", ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        }
        if (company.length() > 0) {
            intent.putExtra("company", company);
        }
        if (jobTitle.length() > 0) {
            intent.putExtra("job_title", jobTitle);
        }
        if (postal.length() > 0) {
            intent.putExtra("postal", postal);
        }
        if (notes.length() > 0) {
            intent.putExtra("notes", notes);
        }
    }

    /**
     * Returns null when the EXIF data has no GPS position, or when both coordinates are exactly
     * 0.0, which is treated as no position. A point with one zero coordinate is still returned.
     */
    public static Pair readLatLong(ExifInterface exifInterface) {
        float[] latLong = new float[2];
        if (exifInterface.getLatLong(latLong)) {
            double latitude = latLong[0];
            double longitude = latLong[1];
            if (latitude != 0.0d || longitude != 0.0d) {
                return new Pair(latitude, longitude);
            }
        }
        return null;
    }

    /**
     * Fits the bitmap within maxSize on its longer side and keeps the aspect ratio. For example,
     * 4000x3000 with maxSize 2200 gives 2200x1650, and 1000x3000 with 600 gives 200x600.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        // Widths or heights below 1 are raised to 1, which keeps the division below from using
        // zero.
        if (width < 1) {
            width = 1;
        }
        int height = bitmap.getHeight();
        if (height < 1) {
            height = 1;
        }
        int targetWidth;
        int targetHeight;
        if (width <= maxSize && height <= maxSize) {
            targetWidth = width;
            targetHeight = height;
        } else if (width >= height) {
            targetWidth = maxSize;
            targetHeight = (int) ((double) height * maxSize / width);
            if (targetHeight < 1) {
                targetHeight = 1;
            }
        } else {
            int scaledWidth = (int) ((double) width * maxSize / height);
            targetHeight = maxSize;
            targetWidth = scaledWidth < 1 ? 1 : scaledWidth;
        }
        // Returns the same instance when no resize is needed, so the caller cannot assume it
        // received a copy.
        if (targetWidth == bitmap.getWidth() && targetHeight == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    /**
     * Applies the EXIF rotation found in bytes, saves a preview of up to 2200 px in previewBitmap,
     * and returns a JPEG data URI of up to 600 px aiming at 32000 bytes or less. When bytes is
     * null, the rotation step is skipped.
     */
    public final String toJpegDataUri(Bitmap source, byte[] bytes) {
        if (bytes != null) {
            try {
                int orientation = new ExifInterface(new ByteArrayInputStream(bytes)).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                // Only the three pure rotations are applied: ROTATE_90 gives 90°, ROTATE_180 gives
                // 180° and ROTATE_270 gives 270°. Flipped and transposed orientations, and a
                // missing tag, leave the image as it is.
                float rotation = orientation != ExifInterface.ORIENTATION_ROTATE_180 ? orientation != ExifInterface.ORIENTATION_ROTATE_90 ? orientation != ExifInterface.ORIENTATION_ROTATE_270 ? 0.0f : 270.0f : 90.0f : 180.0f;
                if (rotation != 0.0f) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    int width = source.getWidth();
                    int height = source.getHeight();
                    try {
                        // A matrix-based createBitmap builds a new bitmap, so a 90° or 270° turn
                        // swaps its width and height.
                        source = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
                    } catch (Exception e) {
                        // Keep the unrotated bitmap.
                    }
                }
            } catch (Exception e2) {
                // Unreadable EXIF: keep the bitmap as it is.
            }
        }
        // The catch also covers Errors such as running out of memory. In that case previewBitmap
        // falls back to the rotated, unscaled source.
        Object scaled;
        try {
            scaled = scaleBitmap(source, 2200);
        } catch (Throwable th) {
            scaled = new Failure(th);
        }
        this.previewBitmap = (Bitmap) (scaled instanceof Failure ? source : scaled);
        // The small copy is scaled from the source, not from the preview, so its longer side is at
        // most 600 px.
        Bitmap small = scaleBitmap(source, 600);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Tries quality 55, then 44, then 35, and stops at the first result of 32000 bytes or
        // less. For example, 40 KB at 55 and 31 KB at 44 stops at 44. reset() empties the buffer
        // so each attempt starts fresh.
        for (int quality : new int[]{55, 44, 35}) {
            byteArrayOutputStream.reset();
            small.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            if (byteArrayOutputStream.size() <= 32000) {
                break;
            }
        }
        // When quality 35 is still too large, the image shrinks to 460 px and is encoded once at
        // quality 38, with no further size check.
        if (byteArrayOutputStream.size() > 32000) {
            Bitmap smaller = scaleBitmap(small, 460);
            byteArrayOutputStream.reset();
            smaller.compress(Bitmap.CompressFormat.JPEG, 38, byteArrayOutputStream);
        }
        // Base64.NO_WRAP keeps the URI free of line breaks.
        return ClassEncoderFactory.prepend("data:image/jpeg;base64,", Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP));
    }

    /**
     * Each branch reads its callback and clears the field before replying, so a late or repeated
     * result cannot answer twice. Cancellation is answered with null,
     * not an error.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 902 is the speech result. Only the first recognised phrase is used, trimmed, and a
        // missing or empty result list replies with null.
        if (requestCode == 902) {
            ChannelReply callback = this.speechCallback;
            this.speechCallback = null;
            if (resultCode != RESULT_OK || intent == null) {
                if (callback != null) {
                    callback.success(null);
                    return;
                }
                return;
            }
            ArrayList<String> results = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
            String spokenText = null;
            if (results != null) {
                String first = CollectionUtil.firstOrNull(results);
                if (first != null) {
                    spokenText = TextUtils.trim(first).toString();
                }
            }
            if (callback != null) {
                callback.success(spokenText);
                return;
            }
            return;
        }
        // All three camera fields are read and then cleared before the worker starts, so a later
        // launch cannot mix its state with this result.
        if (requestCode == 905) {
            ChannelReply callback = this.pickCallback;
            Uri uri = this.cameraUri;
            File file = this.cameraFile;
            this.pickCallback = null;
            this.cameraUri = null;
            this.cameraFile = null;
            if (resultCode == RESULT_OK) {
                new Thread(new CameraResultTask(file, this, uri, intent, callback)).start();
                return;
            }
            // On cancel, the empty capture file in the cache is removed. Delete failures are
            // ignored, so the reply still goes out.
            if (file != null) {
                try {
                    file.delete();
                } catch (Throwable th) {
                }
            }
            // A uri without a file means launchCamera inserted a MediaStore row. That row is
            // deleted so no empty image entry remains.
            if (uri != null && file == null) {
                try {
                    getContentResolver().delete(uri, null, null);
                } catch (Throwable th2) {
                }
            }
            if (callback != null) {
                callback.success(null);
                return;
            }
            return;
        }
        // Requests 908 and 911 both use DocumentLoadTask. They differ only in the callback field
        // they clear and in the last argument passed to the task.
        if (requestCode == 908) {
            ChannelReply callback = this.documentCallback;
            this.documentCallback = null;
            Uri data = intent != null ? intent.getData() : null;
            if (resultCode == RESULT_OK && data != null) {
                new Thread(new DocumentLoadTask(this, data, callback, 0)).start();
                return;
            } else {
                if (callback != null) {
                    callback.success(null);
                    return;
                }
                return;
            }
        }
        if (requestCode == 911) {
            ChannelReply callback = this.backupFileCallback;
            this.backupFileCallback = null;
            Uri data = intent != null ? intent.getData() : null;
            if (resultCode == RESULT_OK && data != null) {
                new Thread(new DocumentLoadTask(this, data, callback, 1)).start();
                return;
            } else {
                if (callback != null) {
                    callback.success(null);
                    return;
                }
                return;
            }
        }
        // 904 is the gallery pick. It shares pickCallback with the camera; pickWithMeta is read but
        // kept.
        if (requestCode != 904) {
            return;
        }
        ChannelReply callback = this.pickCallback;
        boolean withMeta = this.pickWithMeta;
        this.pickCallback = null;
        Uri data = intent != null ? intent.getData() : null;
        if (resultCode == RESULT_OK && data != null) {
            // Decoding the picked image runs on a new thread; BitmapLoadTask receives the reply it
            // must answer.
            new Thread(new BitmapLoadTask(this, data, callback, withMeta)).start();
        } else if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * Called by the host while onCreate runs: the app's method channel answers the Dart side
     * through MethodChannelHandler. The launch intent's deep-link extras wait for
     * consumeLaunchAction.
     */
    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        this.channel = new ChannelHandler(flutterEngine.executor, "vn.obvovex.tickday/app");
        this.channel.setMethodCallHandler(new MethodChannelHandler(this));
        // Only fills the pending fields from the launch intent. Nothing here sends them, so they
        // stay set until read elsewhere or cleared by onNewIntent.
        readDeepLinkExtras(getIntent());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context applicationContext = getApplicationContext();
        // Notification channels are created on every onCreate.
        ReminderScheduler.createNotificationChannels(applicationContext);
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Request 903 has no case
        // below and falls to default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && checkSelfPermission("android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 903);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the launch
        // intent.
        setIntent(intent);
        // Only non-empty extras overwrite, so a value left pending from an earlier intent is kept
        // and sent together with the new ones.
        readDeepLinkExtras(intent);
        String dateIso = this.pendingDateIso;
        if (dateIso == null && this.pendingTaskId == null && this.pendingWidgetAction == null) {
            return;
        }
        // The map carries null for any value that is absent. If the channel is not yet set,
        // nothing is sent, yet the fields below are still cleared, so the link is dropped.
        ChannelHandler channelHandler = this.channel;
        if (channelHandler != null) {
            channelHandler.invokeMethod("onWidgetDeepLink", MapBuilder.mapOf(new Pair[]{new Pair("dateIso", dateIso), new Pair("taskId", this.pendingTaskId), new Pair("widgetAction", this.pendingWidgetAction)}), null);
        }
        this.pendingDateIso = null;
        this.pendingTaskId = null;
        this.pendingWidgetAction = null;
    }

    /**
     * One granted entry in grantResults is enough to proceed. Denial answers the pending
     * callback, and it is cleared before the reply.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the prompt is dismissed, counts as denied in cases 906,
        // 909 and 910.
        switch (requestCode) {
            case 906: {
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        requestLocation();
                        return;
                    }
                }
                ChannelReply callback = this.locationCallback;
                this.locationCallback = null;
                Context applicationContext = getApplicationContext();
                // The denial message is English or Vietnamese, depending on
                // TaskUtils.isEnglishLanguage.
                boolean isEnglish = TaskUtils.isEnglishLanguage(applicationContext);
                if (callback != null) {
                    callback.success(Collections.singletonMap("error", isEnglish ? "Location (GPS) permission is required to fetch coordinates." : "Bạn cần cấp quyền Vị trí (GPS) để tự động lấy tọa độ."));
                }
                break;
            }
            // The picker opens whatever grantResults holds.
            case 907:
                launchImagePicker();
                return;
            case 909: {
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        launchCamera();
                        return;
                    }
                }
                ChannelReply callback = this.pickCallback;
                this.pickCallback = null;
                if (callback != null) {
                    callback.success(null);
                    return;
                }
                break;
            }
            case 910: {
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        ChannelReply callback = this.contactCallback;
                        this.contactCallback = null;
                        if (callback == null) {
                            return;
                        }
                        // Reading contacts runs on a new thread through DispatchRunnable, which
                        // receives the callback that was just cleared.
                        new Thread(new DispatchRunnable(2, this, callback)).start();
                        return;
                    }
                }
                ChannelReply callback = this.contactCallback;
                this.contactCallback = null;
                if (callback != null) {
                    // Denial is sent as a success carrying an error map, not as a channel error.
                    callback.success(Collections.singletonMap("error", "permission_denied"));
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Tries up to four sources in order: the EXIF of the given bytes, the original of uri, the
     * original of the MediaStore image behind a document uri, and a file descriptor on uri. It
     * returns the first non-null position; sources 2 and 3 are tried only from API 29.
     */
    public final Pair readImageLocation(Uri uri, byte[] bytes) {
        Pair location = null;
        try {
            location = readLatLong(new ExifInterface(new ByteArrayInputStream(bytes)));
        } catch (Exception e) {
        }
        if (location != null) {
            return location;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The picked bytes may have had their location stripped; ask for the original.
            try {
                // setRequireOriginal asks for the unredacted file. If the request is refused or
                // fails, the exception is swallowed and the next source is tried.
                Uri originalUri = MediaStore.setRequireOriginal(uri);
                InputStream inputStream = getContentResolver().openInputStream(originalUri);
                if (inputStream != null) {
                    Pair fromOriginal;
                    try {
                        fromOriginal = readLatLong(new ExifInterface(inputStream));
                    } catch (Throwable th) {
                        // closeFinally closes the stream even when EXIF parsing throws; the
                        // rethrown error ends in the empty catch.
                        CloseableKt.closeFinally(inputStream, th);
                        throw th;
                    }
                    if (fromOriginal != null) {
                        inputStream.close();
                        return fromOriginal;
                    }
                    inputStream.close();
                }
            } catch (Throwable th) {
            }
            // Document URIs: resolve the media id and retry through MediaStore.
            try {
                if (DocumentsContract.isDocumentUri(getApplicationContext(), uri)) {
                    // Only document uris qualify. The document id, reduced by
                    // TextUtils.substringAfter with ':', must parse as a long to form a MediaStore
                    // image uri.
                    String documentId = DocumentsContract.getDocumentId(uri);
                    // A null from toLongOrNull skips this source.
                    Long mediaId = StringsKt.toLongOrNull(TextUtils.substringAfter(documentId, ':'));
                    if (mediaId != null) {
                        Uri mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
                        Uri mediaOriginalUri = MediaStore.setRequireOriginal(mediaUri);
                        InputStream mediaStream = getContentResolver().openInputStream(mediaOriginalUri);
                        if (mediaStream != null) {
                            Pair fromMedia;
                            try {
                                fromMedia = readLatLong(new ExifInterface(mediaStream));
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(mediaStream, th);
                                throw th;
                            }
                            if (fromMedia != null) {
                                mediaStream.close();
                                return fromMedia;
                            }
                            mediaStream.close();
                        }
                    }
                }
            } catch (Throwable th) {
            }
        }
        try {
            // Last source: EXIF read through a file descriptor on the given uri. A null descriptor
            // or any error returns null.
            ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "r");
            if (descriptor == null) {
                return null;
            }
            Pair fromDescriptor;
            try {
                fromDescriptor = readLatLong(new ExifInterface(descriptor.getFileDescriptor()));
            } catch (Throwable th) {
                CloseableKt.closeFinally(descriptor, th);
                throw th;
            }
            if (fromDescriptor != null) {
                descriptor.close();
                return fromDescriptor;
            }
            descriptor.close();
        } catch (Throwable th2) {
        }
        return null;
    }

    /**
     * A null intent does nothing. Empty or missing extras leave the matching pending field as it
     * was instead of clearing it.
     */
    public final void readDeepLinkExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        String dateIso = intent.getStringExtra("extra_date_iso");
        String taskId = intent.getStringExtra("extra_task_id");
        String widgetAction = intent.getStringExtra("extra_widget_action");
        if (dateIso != null && dateIso.length() != 0) {
            this.pendingDateIso = dateIso;
        }
        if (taskId != null && taskId.length() != 0) {
            this.pendingTaskId = taskId;
        }
        if (widgetAction != null && widgetAction.length() != 0) {
            this.pendingWidgetAction = widgetAction;
        }
    }

    /**
     * locationCallback must be set before this is called, or it returns without replying. Every
     * branch that replies here clears the field first.
     */
    public final void requestLocation() {
        ChannelReply channelReply = this.locationCallback;
        if (channelReply == null) {
            return;
        }
        try {
            Object systemService = getSystemService("location");
            LocationManager locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
            if (locationManager == null) {
                this.locationCallback = null;
                channelReply.success(Collections.singletonMap("error", "Không tìm thấy dịch vụ định vị trên thiết bị."));
                return;
            }
            // The last-known fix of each provider is compared, and the newest by getTime wins. On
            // a tie the earlier provider is kept, so gps beats network. A provider that throws
            // counts as having no fix.
            List<String> providers = CollectionUtil.listOf(new String[]{"gps", "network", "passive"});
            Ref.ObjectRef bestLocation = new Ref.ObjectRef();
            long currentTimeMillis = System.currentTimeMillis();
            for (String provider : providers) {
                Object lastKnown;
                try {
                    lastKnown = locationManager.getLastKnownLocation(provider);
                } catch (Throwable th) {
                    lastKnown = new Failure(th);
                }
                if (lastKnown instanceof Failure) {
                    lastKnown = null;
                }
                Location location = (Location) lastKnown;
                // For example, a gps fix at time 1000 and a network fix at 5000 keep the network
                // fix.
                if (location == null || bestLocation.element != null && location.getTime() <= ((Location) bestLocation.element).getTime()) {
                    continue;
                }
                bestLocation.element = location;
            }
            Object best = bestLocation.element;
            // A fix from the last two minutes is used directly.
            if (best != null && currentTimeMillis - ((Location) best).getTime() <= 120000L) {
                this.locationCallback = null;
                deliverLocation((Location) bestLocation.element, channelReply);
                return;
            }
            Object gpsEnabled;
            try {
                gpsEnabled = locationManager.isProviderEnabled("gps");
            } catch (Throwable th) {
                gpsEnabled = new Failure(th);
            }
            String provider;
            // A provider whose check throws, such as on a SecurityException, counts as disabled.
            // gps is preferred over network.
            if ((Boolean) (gpsEnabled instanceof Failure ? Boolean.FALSE : gpsEnabled)) {
                provider = "gps";
            } else {
                Object networkEnabled;
                try {
                    networkEnabled = locationManager.isProviderEnabled("network");
                } catch (Throwable th) {
                    networkEnabled = new Failure(th);
                }
                if ((Boolean) (networkEnabled instanceof Failure ? Boolean.FALSE : networkEnabled)) {
                    provider = "network";
                } else {
                    provider = null;
                }
            }
            // With neither provider enabled, the stale fix is sent if there is one; otherwise an
            // error asks the user to turn on location.
            if (provider == null) {
                this.locationCallback = null;
                Object fallback = bestLocation.element;
                if (fallback != null) {
                    deliverLocation((Location) fallback, channelReply);
                } else {
                    channelReply.success(Collections.singletonMap("error", "Hãy bật Định vị (GPS) trên điện thoại để lấy tọa độ."));
                }
                return;
            }
            // completionFlag, bestLocation and listener are shared by LocationCallback and
            // GpsTimeoutTask, so both work on the same state and the same listener registration.
            Ref.BooleanRef completionFlag = new Ref.BooleanRef();
            Handler handler = new Handler(Looper.getMainLooper());
            LocationCallback listener = new LocationCallback(completionFlag, this, channelReply, locationManager);
            try {
                // A minimum time of 0 and a minimum distance of 0 ask for every update, and
                // callbacks arrive on the main looper.
                locationManager.requestLocationUpdates(provider, 0L, 0.0f, listener, Looper.getMainLooper());
                // When gps is used, the same listener is also registered for network updates if
                // network is enabled.
                if (provider.equals("gps")) {
                    Object networkEnabled;
                    try {
                        networkEnabled = locationManager.isProviderEnabled("network");
                    } catch (Throwable th) {
                        networkEnabled = new Failure(th);
                    }
                    if ((Boolean) (networkEnabled instanceof Failure ? Boolean.FALSE : networkEnabled)) {
                        locationManager.requestLocationUpdates("network", 0L, 0.0f, listener, Looper.getMainLooper());
                    }
                }
            } catch (Throwable th2) {
            }
            // Stop waiting for a fresh fix after 9 seconds.
            handler.postDelayed(new GpsTimeoutTask(completionFlag, this, bestLocation, channelReply, locationManager, listener), 9000L);
        } catch (Exception e) {
            // Any other exception replies with an error map. A null message adds an empty string
            // after the prefix.
            this.locationCallback = null;
            String message = e.getMessage();
            channelReply.success(Collections.singletonMap("error", "Lỗi truy cập GPS: ".concat(message == null ? "" : message)));
        }
    }

    /**
     * Opens a chooser for any openable image, answered at request 904. If no activity can handle
     * it, the pending pick replies with null at once.
     */
    public final void launchImagePicker() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        intent.addCategory("android.intent.category.OPENABLE");
        try {
            startActivityForResult(Intent.createChooser(intent, "Chọn ảnh có sẵn"), 904);
        } catch (Exception e) {
            ChannelReply channelReply = this.pickCallback;
            this.pickCallback = null;
            if (channelReply != null) {
                channelReply.success(null);
            }
        }
    }

    public final void launchCamera() {
        Uri uri;
        // Cleared first so that a failed FileProvider attempt leaves no stale file behind.
        this.cameraFile = null;
        try {
            File capturesDir = new File(getCacheDir(), "camera_captures");
            capturesDir.mkdirs();
            File captureFile = new File(capturesDir, "alenda_cam_" + System.currentTimeMillis() + ".jpg");
            // The authority is the package name plus ".fileprovider", so it must match the
            // provider declared for the app.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", captureFile);
            this.cameraFile = captureFile;
        } catch (Exception e) {
            // If the cache file cannot be shared, a MediaStore image row is used instead. When
            // that also fails, the uri is null and no output extra is sent.
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", "alenda_cam_" + System.currentTimeMillis() + ".jpg");
                contentValues.put("mime_type", "image/jpeg");
                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } catch (Exception e2) {
                uri = null;
            }
        }
        this.cameraUri = uri;
        // The in-app capture activity is tried first and receives the file path and the uri when
        // they exist. Its result returns as request 905.
        Intent intent = new Intent(this, RearCameraCaptureActivity.class);
        intent.putExtra("extra_card_scan_mode", this.cardScanMode);
        File outputFile = this.cameraFile;
        if (outputFile != null) {
            intent.putExtra("extra_output_file_path", outputFile.getAbsolutePath());
        }
        Uri targetUri = this.cameraUri;
        if (targetUri != null) {
            // "output" is the MediaStore.EXTRA_OUTPUT key.
            intent.putExtra("output", targetUri);
        }
        try {
            startActivityForResult(intent, 905);
        } catch (Exception e3) {
            // Fall back to the system camera, asking for the rear lens.
            Intent systemCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            // A camera app ignores any of these extras it does not read.
            systemCamera.putExtra("android.intent.extras.CAMERA_FACING", 0);
            systemCamera.putExtra("android.intent.extras.LENS_FACING_BACK", 1);
            systemCamera.putExtra("android.intent.extra.USE_FRONT_CAMERA", false);
            systemCamera.putExtra("camerafacing", 0);
            systemCamera.putExtra("previous_mode", "rear");
            Uri outputUri = this.cameraUri;
            if (outputUri != null) {
                systemCamera.putExtra("output", outputUri);
                // ClipData makes the read/write grant below apply to the output uri.
                systemCamera.setClipData(ClipData.newRawUri("output", outputUri));
                systemCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            try {
                startActivityForResult(systemCamera, 905);
            } catch (Exception e4) {
                // Both launches failed, so the capture file and any inserted row are removed, the
                // fields reset, and the pending pick answered with null.
                File captureFile = this.cameraFile;
                if (captureFile != null) {
                    try {
                        captureFile.delete();
                    } catch (Throwable th) {
                    }
                }
                this.cameraFile = null;
                Uri captureUri = this.cameraUri;
                if (captureUri != null) {
                    try {
                        getContentResolver().delete(captureUri, null, null);
                    } catch (Throwable th2) {
                    }
                }
                this.cameraUri = null;
                ChannelReply channelReply = this.pickCallback;
                this.pickCallback = null;
                if (channelReply != null) {
                    channelReply.success(null);
                }
            }
        }
    }

    /**
     * Work on the fix runs on a new thread through BackgroundTask2, which receives the reply to
     * answer.
     */
    public final void deliverLocation(Location location, ChannelReply channelReply) {
        new Thread(new BackgroundTask2(this, location, channelReply, 4)).start();
    }
}
