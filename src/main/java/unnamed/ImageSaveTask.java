package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;

import vn.obvovex.tickday.MainActivity;

public final class ImageSaveTask implements Runnable {
    public final int mode;
    public final String fileName;
    public final String mimeType;
    public final String source;
    public final MainActivity activity;
    public final ChannelReply callback;

    @Override
    public final void run() {
        int mode = this.mode;
        // Empty unless mode 0 picks an extension from the MIME type.
        String extension = "";
        ChannelReply callback = this.callback;
        MainActivity activity = this.activity;
        String source = this.source;
        // Default used in mode 1 when no MIME type is given and the name ends in neither .png nor
        // .webp.
        String resolvedMime = "image/jpeg";
        String mimeType = this.mimeType;
        String fileName = this.fileName;
        switch (mode) {
            case 0:

                try {
                    // Every character that is not a Unicode letter, digit, dot, underscore or
                    // hyphen becomes '_', so "my file?.pdf" becomes "my_file_.pdf". Each character
                    // maps to exactly one, so the result is empty only when fileName is empty.
                    Pattern pattern = Pattern.compile("[^\\p{L}\\p{N}._-]");
                    pattern.getClass();
                    String baseName = pattern.matcher(fileName).replaceAll("_");
                    baseName.getClass();
                    if (baseName.length() == 0) {
                        baseName = "tai_lieu";
                    }

                    // A mutable box, so the MIME type can be filled in later and then handed to
                    // UriTaskRunnable on the UI thread.
                    Ref.ObjectRef holder = new Ref.ObjectRef();
                    holder.element = mimeType;
                    File file;
                    // Uses the parsed URI path, falling back to removing the prefix by hand when
                    // the parser gives no path.
                    if (source.startsWith("file://")) {
                        String path = Uri.parse(source).getPath();
                        String filePath = path == null ? TextUtils.removePrefix(source, "file://") : path;
                        file = new File(filePath);
                    } else if (source.startsWith("data:")) {
                        String dataPart = TextUtils.substringBefore(source, ",", "");
                        // The data header, such as data:image/png;base64, fills in the MIME type
                        // (image/png) only when the caller gave none and the header contains ';'.
                        if (((CharSequence) holder.element).length() == 0 && TextUtils.contains(dataPart, ";", false)) {
                            String typePart = TextUtils.removePrefix(dataPart, "data:");
                            holder.element = TextUtils.substringBefore(typePart, ";", typePart);
                        }

                        byte[] bytes = Base64.decode(TextUtils.substringAfter(source, ",", ""), Base64.DEFAULT);
                        // An extension is added only when the name has no dot. Checks run in
                        // order: pdf, jpeg or jpg, png, word, then excel or sheet, so a
                        // wordprocessingml type gets .docx. No match leaves it empty.
                        if (!TextUtils.contains(baseName, ".", false)) {
                            if (TextUtils.contains((CharSequence) holder.element, "pdf", false)) {
                                extension = ".pdf";
                            } else if (!TextUtils.contains((CharSequence) holder.element, "jpeg", false)
                                    && !TextUtils.contains((CharSequence) holder.element, "jpg", false)) {
                                if (TextUtils.contains((CharSequence) holder.element, "png", false)) {
                                    extension = ".png";
                                } else if (TextUtils.contains((CharSequence) holder.element, "word", false)) {
                                    extension = ".docx";
                                } else if (TextUtils.contains((CharSequence) holder.element, "excel", false)
                                        || TextUtils.contains((CharSequence) holder.element, "sheet", false)) {
                                    extension = ".xlsx";
                                }
                            } else {
                                extension = ".jpg";
                            }
                        }

                        // Decoded data is written into a camera_captures folder in the cache
                        // directory, and a file with the same name is overwritten.
                        File cacheDir = new File(activity.getCacheDir(), "camera_captures");
                        cacheDir.mkdirs();
                        file = new File(cacheDir, baseName.concat(extension));
                        bytes.getClass();
                        FilesKt.writeBytes(file, bytes);
                    } else {
                        // Anything else is treated as a plain filesystem path.
                        file = new File(source);
                    }

                    if (!file.exists()) {
                        // A missing file is reported with code 5, and no URI is created.
                        activity.runOnUiThread(new ErrorCallback(callback, 5));
                    } else {
                        if (((CharSequence) holder.element).length() == 0) {
                            String name = file.getName();
                            name.getClass();
                            Locale locale = Locale.ROOT;
                            locale.getClass();
                            String lowerName = name.toLowerCase(locale);
                            lowerName.getClass();
                            holder.element = lowerName.endsWith(".pdf") ? "application/pdf"
                                    : !lowerName.endsWith(".jpg") && !lowerName.endsWith(".jpeg")
                                    ? (lowerName.endsWith(".png") ? "image/png"
                                    : !lowerName.endsWith(".doc") && !lowerName.endsWith(".docx")
                                    ? (!lowerName.endsWith(".xls") && !lowerName.endsWith(".xlsx") ? (lowerName.endsWith(".txt") ? "text/plain" : "*/*") : "application/vnd.ms-excel")
                                    : "application/msword")
                                    : "image/jpeg";
                        }

                        // The authority is the package name plus ".fileprovider". FileProvider
                        // throws IllegalArgumentException for a file outside its configured paths,
                        // which ends in code 6 below.
                        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                        activity.runOnUiThread(new UriTaskRunnable(activity, callback, uri, holder));
                    }
                } catch (Exception error) {
                    // Any Exception in this branch, including a bad Base64 payload, is reported
                    // with code 6.
                    activity.runOnUiThread(new ErrorCallback(callback, 6));
                }

                return;
            case 1:
            default:

                Exception error;
                try {
                    Pattern pattern = Pattern.compile("[^\\p{L}\\p{N}._-]");
                    pattern.getClass();
                    String sanitized = pattern.matcher(fileName).replaceAll("_");
                    sanitized.getClass();
                    // Underscores are trimmed so that a name made only of replaced characters ends
                    // up empty and gets a timestamped name instead.
                    String baseName = TextUtils.trimChar(sanitized, '_');
                    if (baseName.length() == 0) {
                        baseName = "Alenda_" + System.currentTimeMillis();
                    }

                    byte[] bytes;
                    if (source.startsWith("data:")) {
                        String dataPart = TextUtils.substringBefore(source, ",", "");
                        // As in mode 0, a data header supplies the MIME type only when the caller
                        // passed an empty one.
                        if (mimeType.length() == 0 && TextUtils.contains(dataPart, ";", false)) {
                            String typePart = TextUtils.removePrefix(dataPart, "data:");
                            mimeType = TextUtils.substringBefore(typePart, ";", typePart);
                        }

                        String encoded = TextUtils.substringAfter(source, ",", "");
                        // Whitespace is removed before decoding so that line-wrapped Base64 still
                        // decodes.
                        Pattern whitespace = Pattern.compile("\\s+");
                        whitespace.getClass();
                        String stripped = whitespace.matcher(encoded).replaceAll("");
                        stripped.getClass();
                        bytes = Base64.decode(stripped, Base64.DEFAULT);
                        bytes.getClass();
                    } else {
                        if (source.startsWith("file://")) {
                            String path = Uri.parse(source).getPath();
                            String filePath = path == null ? TextUtils.removePrefix(source, "file://") : path;
                            bytes = FilesKt.readBytes(new File(filePath));
                        } else {
                            bytes = FilesKt.readBytes(new File(source));
                        }
                    }

                    // A MIME type from the caller or the data header wins; otherwise only a .png
                    // or .webp name changes the image/jpeg default.
                    int length = mimeType.length();
                    String suffix = ".webp";
                    if (length == 0) {
                        Locale locale = Locale.ROOT;
                        locale.getClass();
                        String lower = baseName.toLowerCase(locale);
                        lower.getClass();
                        if (lower.endsWith(".png")) {
                            resolvedMime = "image/png";
                        } else {
                            if (lower.endsWith(".webp")) {
                                resolvedMime = "image/webp";
                            }
                        }
                    } else {
                        resolvedMime = mimeType;
                    }

                    // Removes only the last extension, so "photo.final.png" becomes "photo.final";
                    // the suffix is then added again from the MIME type.
                    if (TextUtils.contains(baseName, ".", false)) {
                        int lastDot = baseName.lastIndexOf(".", baseName.length() - 1);
                        if (lastDot != -1) {
                            baseName = baseName.substring(0, lastDot);
                        }
                    }

                    // png gives .png, webp keeps .webp, gif gives .gif, and every other type,
                    // image/heic for example, gives .jpg while the stored MIME type stays
                    // unchanged.
                    if (TextUtils.contains(resolvedMime, "png", false)) {
                        suffix = ".png";
                    } else if (!TextUtils.contains(resolvedMime, "webp", false)) {
                        suffix = TextUtils.contains(resolvedMime, "gif", false) ? ".gif" : ".jpg";
                    }

                    // Adds the last five digits of the current time in milliseconds without
                    // leading zeros, so 1700000012345 gives "photo_12345.png" and 1700000000042
                    // gives "photo_42.png".
                    String displayName = baseName + "_" + System.currentTimeMillis() % 100000L + suffix;
                    ContentValues values = new ContentValues();
                    values.put("_display_name", displayName);
                    values.put("mime_type", resolvedMime);
                    int sdk = Build.VERSION.SDK_INT;
                    // relative_path and is_pending exist from API 29. is_pending=1 keeps the item
                    // hidden while it is written, and older versions insert without either column.
                    if (sdk >= 29) {
                        values.put("relative_path", "Pictures/Alenda");
                        values.put("is_pending", Integer.valueOf(1));
                    }

                    ContentResolver resolver = activity.getApplicationContext().getContentResolver();
                    Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // A null insert result is reported with code 3, and nothing is written.
                    if (uri == null) {
                        activity.runOnUiThread(new ErrorCallback(callback, 3));
                    } else {
                        OutputStream output = resolver.openOutputStream(uri);
                        if (output != null) {
                            try {
                                output.write(bytes);
                                output.flush();
                            } catch (Throwable writeError) {
                                try {
                                    throw writeError;
                                } finally {
                                    CloseableKt.closeFinally(output, writeError);
                                }
                            }

                            output.close();
                        }

                        // Clearing is_pending publishes the finished item on API 29 and above.
                        if (sdk >= 29) {
                            ContentValues publishValues = new ContentValues();
                            publishValues.put("is_pending", Integer.valueOf(0));
                            resolver.update(uri, publishValues, null, null);
                        }

                        // Success carries the generated display name, not the caller's fileName.
                        activity.runOnUiThread(new SuccessCallback(callback, displayName, 2));
                    }

                    // Returning here skips the code 4 report below.
                    return;
                } catch (Exception exception) {
                    error = exception;
                }

                // Reached only when the try block threw an Exception.
                activity.runOnUiThread(new ErrorCallback(callback, 4));
        }
    }

    /**
     * mode 0 selects the share path and any other value selects the gallery save.
     */
    public ImageSaveTask(String fileName, String mimeType, String source, MainActivity activity, ChannelReply callback, int mode) {
        this.mode = mode;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.source = source;
        this.activity = activity;
        this.callback = callback;
    }
}
