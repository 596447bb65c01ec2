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

import vn.obvovex.tickday.MainActivity;

/**
 * Reads a picked document off the UI thread and posts the result back with runOnUiThread. Mode 0
 * loads an attachment; any other mode loads a backup as text.
 */
public final class DocumentLoadTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final Uri uri;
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
                    // The default name stays unless the provider gives a non-blank display name
                    // after trimming.
                    LocationResult obj1 = new LocationResult(false);
                    obj1.element = "Tài liệu đính kèm";
                    try {
                        Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    int index = cursor.getColumnIndex("_display_name");
                                    if (index >= 0) {
                                        String str2 = cursor.getString(index);
                                        if (str2 != null) {
                                            str2 = TextUtils.trim(str2).toString();
                                        }
                                        if (str2 != null && str2.length() != 0) {
                                            obj1.element = str2;
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                CloseUtils.closeFinally(cursor, throwable);
                                throw throwable;
                            }
                            cursor.close();
                        }
                    } catch (Throwable throwable) {
                        // the display name is optional
                    }
                    String str = activity.getContentResolver().getType(uri);
                    if (str != null) {
                        str = TextUtils.trim(str).toString();
                    } else {
                        // Used when the provider reports no MIME type.
                        str = "application/octet-stream";
                    }
                    InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                    byte[] readBytes = null;
                    // A null stream leaves readBytes null, which is handled like an empty
                    // document.
                    if (inputStream != null) {
                        try {
                            readBytes = StreamUtils.readBytes(inputStream);
                        } catch (Throwable throwable) {
                            CloseUtils.closeFinally(inputStream, throwable);
                            throw throwable;
                        }
                        inputStream.close();
                    }
                    if (readBytes != null && readBytes.length != 0) {
                        // The JPEG path needs both an image/ MIME type and a successful decode. A
                        // corrupt image falls through and is stored as a generic document.
                        if (StringUtil.hasPrefix(str, "image/")) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(readBytes, 0, readBytes.length);
                            if (bitmap != null) {
                                String str2 = activity.toJpegDataUri(bitmap, readBytes);
                                Runnable runnable = new UriTaskRunnable(reply, obj1, str2, readBytes, 0);
                                activity.runOnUiThread(runnable);
                                return;
                            }
                        }
                        File file = new File(activity.getFilesDir(), "asset_docs");
                        file.mkdirs();
                        CharSequence str2 = (CharSequence) obj1.element;
                        // Every character except letters, digits, dot, underscore and hyphen
                        // becomes "_", and accented letters count as letters. For example "Báo cáo
                        // 1.pdf" becomes "Báo_cáo_1.pdf".
                        String str3 = "[^\\p{L}\\p{N}._-]";
                        Pattern pattern = Pattern.compile(str3);
                        CharSequence charSequence = str2;
                        Matcher matcher = pattern.matcher(charSequence);
                        String str8 = "_";
                        String s = matcher.replaceAll(str8);
                        if (s.length() == 0) {
                            s = "doc";
                        }
                        String safeName = s;
                        // The millisecond prefix keeps repeated picks of the same name from
                        // overwriting each other, giving names like "<millis>_report.pdf".
                        StringBuilder sb8 = new StringBuilder();
                        sb8.append(System.currentTimeMillis());
                        String str9 = "_";
                        sb8.append(str9);
                        sb8.append(safeName);
                        File file22 = new File(file, sb8.toString());
                        // The copy is written even when the result is sent inline.
                        FileIo.writeBytes(file22, readBytes);
                        // small files are passed inline, larger ones by their file path
                        int numbeeeer = 1800000;
                        String str7 = "file://";
                        String str10;
                        // Base64 grows data by 4/3, so the 1,800,000-byte limit gives at most
                        // 2,400,000 characters of payload. Flag 2 is NO_WRAP, which keeps the data
                        // URI on one line.
                        if (readBytes.length <= numbeeeer) {
                            byte[] arr = readBytes;
                            String str4 = Base64.encodeToString(arr, 2);
                            StringBuilder sb9 = new StringBuilder();
                            sb9.append("data:");
                            sb9.append(str);
                            sb9.append(";base64,");
                            sb9.append(str4);
                            str10 = sb9.toString();
                        } else {
                            StringBuilder sb10 = new StringBuilder();
                            sb10.append(str7);
                            String absolutePath = file22.getAbsolutePath();
                            sb10.append(absolutePath);
                            str10 = sb10.toString();
                        }
                        byte[] bytes = readBytes;
                        String str11 = str10;
                        Runnable runnable2 = new DocumentResultTask(reply, obj1, str11, str, bytes);
                        activity.runOnUiThread(runnable2);
                        return;
                    }
                    Runnable runnable3 = new ErrorCallback(reply, 1);
                    activity.runOnUiThread(runnable3);
                    return;
                } catch (Exception unused2) {
                }
                // Reached only through the Exception catch above; Errors are not caught and
                // propagate.
                Runnable runnable4 = new ErrorCallback(reply, 2);
                activity.runOnUiThread(runnable4);
                return;
            }
            default:
                ChannelReply reply = this.callback;
                try {
                    LocationResult obj5 = new LocationResult(false);
                    // A backup keeps this default name unless the provider gives a non-blank one.
                    obj5.element = "Planner_Backup.json";
                    try {
                        Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    int index = cursor.getColumnIndex("_display_name");
                                    if (index >= 0) {
                                        String str2 = cursor.getString(index);
                                        if (str2 != null) {
                                            str2 = TextUtils.trim(str2).toString();
                                        }
                                        if (str2 != null && str2.length() != 0) {
                                            obj5.element = str2;
                                        }
                                    }
                                }
                            } catch (Throwable throwable) {
                                CloseUtils.closeFinally(cursor, throwable);
                                throw throwable;
                            }
                            cursor.close();
                        }
                    } catch (Throwable throwable) {
                        // the display name is optional
                    }
                    InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                    byte[] readBytes = null;
                    if (inputStream != null) {
                        try {
                            readBytes = StreamUtils.readBytes(inputStream);
                        } catch (Throwable throwable) {
                            CloseUtils.closeFinally(inputStream, throwable);
                            throw throwable;
                        }
                        inputStream.close();
                    }
                    if (readBytes != null && readBytes.length != 0) {
                        // The whole backup is decoded into one String with
                        // CharsetConstants.CHARSET and passed on as text.
                        String str13 = new String(readBytes, CharsetConstants.CHARSET);
                        Runnable runnable5 = new BackgroundTask2(reply, obj5, str13, 1);
                        activity.runOnUiThread(runnable5);
                        return;
                    }
                    // Code 3: the backup could not be opened or had no bytes.
                    Runnable runnable6 = new ErrorCallback(reply, 3);
                    activity.runOnUiThread(runnable6);
                } catch (Exception e3) {
                    Runnable runnable7 = new ErrorCallback(reply, 4);
                    activity.runOnUiThread(runnable7);
                }
        }
    }
}
