/*
 * Reads a picked content URI off the UI thread and posts the outcome back to the UI thread through
 * a ChannelReply. Mode 0 treats the content as an attachment. It looks up a display name and MIME
 * type and reads all the bytes. A decodable image comes back as a JPEG data URI. Anything else is
 * saved under the app's asset_docs folder and comes back as a base64 data URI or a file URI. Any
 * other mode reads the bytes as UTF-8 backup text. Empty reads and exceptions both end in an
 * ErrorCallback whose code shows which path failed.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

import vn.obvovex.tickday.MainActivity;

public final class DocumentLoadTask implements Runnable {
    /**
     * Selects the branch in run: 0 for an attachment, any other value for a backup file.
     */
    public final int mode;
    public final MainActivity activity;
    public final Uri uri;
    /**
     * Passed into each result or error runnable, and every one of those runnables is posted to the
     * UI thread.
     */
    public final ChannelReply callback;

    public DocumentLoadTask(MainActivity mainActivity, Uri uri, ChannelReply channelReply, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.uri = uri;
        this.callback = channelReply;
    }

    @Override
    public void run() {
        int mode = this.mode;
        MainActivity activity = this.activity;
        Uri uri = this.uri;
        // ErrorCallback codes by cause: 1 is an empty or unopenable attachment, 2 an attachment
        // exception, 3 an empty backup, 4 a backup exception.
        switch (mode) {
            case 0: {
                ChannelReply reply = this.callback;
                try {
                    Ref.ObjectRef nameHolder = new Ref.ObjectRef();
                    // Fallback name, kept when the provider gives no row, no display-name column,
                    // or a blank name. The Ref holder itself is handed to the UI-thread result
                    // task.
                    nameHolder.element = "Tài liệu đính kèm";
                    try {
                        // The name lookup has its own catch, so a failing query keeps the fallback
                        // name and does not abort the load.
                        Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    int index = cursor.getColumnIndex("_display_name");
                                    if (index >= 0) {
                                        String providerName = cursor.getString(index);
                                        if (providerName != null) {
                                            // Passed through TextUtils.trim before the emptiness
                                            // check, so a name of only spaces keeps the fallback.
                                            providerName = TextUtils.trim(providerName).toString();
                                        }
                                        if (providerName != null && providerName.length() != 0) {
                                            nameHolder.element = providerName;
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                // closeFinally closes the cursor while keeping the original
                                // throwable. That throwable is then rethrown into the catch that
                                // ignores name-lookup failures.
                                CloseableKt.closeFinally(cursor, throwable);
                                throw throwable;
                            }
                            cursor.close();
                        }
                    } catch (Throwable throwable) {
                        // the display name is optional
                    }
                    // A provider that reports no type makes the content application/octet-stream,
                    // which also skips the image branch.
                    String mimeType = activity.getContentResolver().getType(uri);
                    if (mimeType != null) {
                        mimeType = TextUtils.trim(mimeType).toString();
                    } else {
                        mimeType = "application/octet-stream";
                    }
                    // openInputStream may return null. readBytes then stays null and the task
                    // reports code 1.
                    InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                    byte[] readBytes = null;
                    if (inputStream != null) {
                        try {
                            readBytes = ByteStreamsKt.readBytes(inputStream);
                        } catch (Throwable throwable) {
                            CloseableKt.closeFinally(inputStream, throwable);
                            throw throwable;
                        }
                        inputStream.close();
                    }
                    // A null stream and a zero-byte read both fall through to error code 1 below.
                    if (readBytes != null && readBytes.length != 0) {
                        if (StringUtil.hasPrefix(mimeType, "image/")) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(readBytes, 0, readBytes.length);
                            if (bitmap != null) {
                                // toJpegDataUri gets both the decoded bitmap and the raw bytes,
                                // and images skip the asset_docs copy entirely.
                                String dataUri = activity.toJpegDataUri(bitmap, readBytes);
                                activity.runOnUiThread(new UriTaskRunnable(reply, nameHolder, dataUri, readBytes, 0));
                                return;
                            }
                        }
                        // The result of mkdirs is not checked. If the folder is missing,
                        // writeBytes below throws and the task reports code 2.
                        File file = new File(activity.getFilesDir(), "asset_docs");
                        file.mkdirs();
                        CharSequence name = (CharSequence) nameHolder.element;
                        // Each character that is not a letter, digit, dot, underscore or hyphen
                        // becomes an underscore. For example, "my file (1).pdf" becomes
                        // "my_file__1_.pdf".
                        Pattern pattern = Pattern.compile("[^\\p{L}\\p{N}._-]");
                        Matcher matcher = pattern.matcher(name);
                        String safeName = matcher.replaceAll("_");
                        if (safeName.length() == 0) {
                            safeName = "doc";
                        }
                        StringBuilder fileName = new StringBuilder();
                        // The millisecond prefix gives loads of the same name in different
                        // milliseconds distinct files, for example <millis>_report.pdf.
                        fileName.append(System.currentTimeMillis());
                        fileName.append("_");
                        fileName.append(safeName);
                        File savedFile = new File(file, fileName.toString());
                        // The copy is written even when the bytes are also returned inline below.
                        FilesKt.writeBytes(savedFile, readBytes);
                        // small files are passed inline, larger ones by their file path
                        String documentUri;
                        // Base64 grows data by 4/3, so the 1,800,000-byte limit gives at most
                        // 2,400,000 characters of payload. NO_WRAP keeps the data URI on one line.
                        if (readBytes.length <= 1800000) {
                            String encoded = Base64.encodeToString(readBytes, Base64.NO_WRAP);
                            StringBuilder dataUri = new StringBuilder();
                            dataUri.append("data:");
                            dataUri.append(mimeType);
                            dataUri.append(";base64,");
                            dataUri.append(encoded);
                            documentUri = dataUri.toString();
                        } else {
                            StringBuilder fileUri = new StringBuilder();
                            fileUri.append("file://");
                            String absolutePath = savedFile.getAbsolutePath();
                            fileUri.append(absolutePath);
                            documentUri = fileUri.toString();
                        }
                        // The name holder, document URI, MIME type and raw bytes all go to the
                        // UI-thread result task.
                        activity.runOnUiThread(new DocumentResultTask(reply, nameHolder, documentUri, mimeType, readBytes));
                        return;
                    }
                    // Code 1: no stream could be opened, or the stream held no bytes.
                    activity.runOnUiThread(new ErrorCallback(reply, 1));
                    return;
                } catch (Exception ignored) {
                }
                // Reached only when an Exception escapes the try. Failures in the name lookup are
                // already caught by their own catch.
                activity.runOnUiThread(new ErrorCallback(reply, 2));
                return;
            }
            default:
                ChannelReply reply = this.callback;
                try {
                    Ref.ObjectRef nameHolder = new Ref.ObjectRef();
                    // Backup fallback name, replaced by a non-blank provider display name in the
                    // same way as for attachments.
                    nameHolder.element = "Planner_Backup.json";
                    try {
                        Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    int index = cursor.getColumnIndex("_display_name");
                                    if (index >= 0) {
                                        String providerName = cursor.getString(index);
                                        if (providerName != null) {
                                            providerName = TextUtils.trim(providerName).toString();
                                        }
                                        if (providerName != null && providerName.length() != 0) {
                                            nameHolder.element = providerName;
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                CloseableKt.closeFinally(cursor, throwable);
                                throw throwable;
                            }
                            cursor.close();
                        }
                    } catch (Throwable throwable) {
                        // the display name is optional
                    }
                    // No MIME check is made here, so any non-empty content is treated as backup
                    // text.
                    InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                    byte[] readBytes = null;
                    if (inputStream != null) {
                        try {
                            readBytes = ByteStreamsKt.readBytes(inputStream);
                        } catch (Throwable throwable) {
                            CloseableKt.closeFinally(inputStream, throwable);
                            throw throwable;
                        }
                        inputStream.close();
                    }
                    if (readBytes != null && readBytes.length != 0) {
                        // The whole backup is decoded into one String with
                        // Charsets.UTF_8 and passed on as text.
                        String backupText = new String(readBytes, Charsets.UTF_8);
                        activity.runOnUiThread(new BackgroundTask2(reply, nameHolder, backupText, 1));
                        return;
                    }
                    // Code 3: no stream or zero bytes. Code 4 below covers exceptions while
                    // opening or reading.
                    activity.runOnUiThread(new ErrorCallback(reply, 3));
                } catch (Exception e) {
                    activity.runOnUiThread(new ErrorCallback(reply, 4));
                }
        }
    }
}
