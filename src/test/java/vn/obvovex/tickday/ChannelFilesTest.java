/*
 * Exercises the channel's file methods from the Dart side under Robolectric: saving exports and
 * gallery images, opening data-URI attachments, and picking documents and JSON backups. Each test
 * uses a fresh DartSide started in setUp. Picker tests make the call, check the pending activity
 * request code, feed back a result with handle and then read the reply by its id. providedUri
 * writes a file into the cache's camera_captures folder and turns it into a FileProvider content
 * URI, the form a picker result carries, so the app reads the bytes back through the provider.
 */
package vn.obvovex.tickday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The channel's file jobs: export, gallery, opening and picking documents and backups. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFilesTest {
    AppStart.DartSide dart;

    @Before
    public void setUp() throws Exception {
        dart = new AppStart.DartSide(new PrintStream(new ByteArrayOutputStream()));
        dart.handle("!grant android.permission.POST_NOTIFICATIONS");
        dart.start();
    }

    /**
     * Builds a map from alternating String keys and values, such as args("a", 1) giving {a=1}; an
     * odd count of arguments throws ArrayIndexOutOfBoundsException at the last key.
     */
    static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    Object call(String method, Object arguments) {
        return dart.reply(dart.call(method, arguments));
    }

    /** A file the app's FileProvider serves, as a picker would hand it back. */
    String providedUri(String name, byte[] bytes) throws Exception {
        // The FileProvider must serve this folder under the app's authority, or getUriForFile
        // throws IllegalArgumentException.
        File dir = new File(dart.activity.getCacheDir(), "camera_captures");
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return FileProvider.getUriForFile(dart.activity, "vn.obvovex.tickday.fileprovider", file).toString();
    }

    @Test
    public void saveExportFileStoresTheBytesUnderASanitizedName() throws Exception {
        // Spaces are trimmed and the inner space and slash each become an underscore, so " a
        // b/c.json " gives a_b_c.json; empty bytes answer JSON null instead of a name.
        assertEquals("a_b_c.json", call("saveExportFile", args("fileName", " a b/c.json ", "bytes", "{}".getBytes(StandardCharsets.UTF_8))));
        assertEquals(JSONObject.NULL, call("saveExportFile", args("fileName", "x", "bytes", new byte[0])));
    }

    @Test
    public void openDocumentAttachmentOpensADataUriThroughTheFileProvider() {
        // The bytes are encoded without line breaks, as a single-line data URI needs.
        String dataUri = "data:application/pdf;base64," + Base64.encodeToString("%PDF".getBytes(), Base64.NO_WRAP);
        assertEquals(Boolean.TRUE, call("openDocumentAttachment", args("dataUri", dataUri, "fileName", "Hợp đồng")));
        Intent chooser = dart.started.get(dart.started.size() - 1);
        // The app starts a chooser, and the view intent sits inside it as EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("vn.obvovex.tickday.fileprovider", view.getData().getAuthority());
        // The attachment is written to camera_captures with its space turned into an underscore
        // and .pdf added from the MIME type: "Hợp đồng" becomes Hợp_đồng.pdf.
        assertTrue(new File(new File(dart.activity.getCacheDir(), "camera_captures"), "Hợp_đồng.pdf").exists());
    }

    @Test
    public void openDocumentAttachmentAnswersFalseForAMissingFileOrNoUri() {
        // A plain path to a file that does not exist and a blank URI both answer false.
        assertEquals(Boolean.FALSE, call("openDocumentAttachment", args("dataUri", "/no/such/file.pdf")));
        assertEquals(Boolean.FALSE, call("openDocumentAttachment", args("dataUri", " ")));
    }

    @Test
    public void pickDocumentFileAnswersTheChosenDocument() throws Exception {
        int id = dart.call("pickDocumentFile", null);
        // The picker is left pending and must carry request code 908 before the result is fed
        // back.
        assertEquals(908, dart.pendingResults.peek().requestCode);
        String uri = providedUri("note.txt", "xin chào".getBytes(StandardCharsets.UTF_8));
        // -1 is the OK result code, and data carries the content URI.
        dart.handle("!result -1 {\"data\": \"" + uri + "\"}");
        Map<?, ?> doc = (Map<?, ?>) dart.reply(id);
        assertEquals("note.txt", doc.get("name"));
        assertEquals("file", doc.get("kind"));
        assertEquals("text/plain", doc.get("mimeType"));
        // sizeBytes counts UTF-8 bytes, so "xin chào" gives 9, one more than its 8 characters
        // because à takes two bytes.
        assertEquals("xin chào".getBytes(StandardCharsets.UTF_8).length, doc.get("sizeBytes"));
        assertEquals("data:text/plain;base64," + Base64.encodeToString("xin chào".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), doc.get("dataUri"));
    }

    @Test
    public void pickDocumentFileAnswersAPickedImageAsAJpeg() throws Exception {
        // A 30 by 20 bitmap encoded as PNG gives a real image file to pick.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        int id = dart.call("pickDocumentFile", null);
        dart.handle("!result -1 {\"data\": \"" + providedUri("scan.png", png.toByteArray()) + "\"}");
        Map<?, ?> doc = (Map<?, ?>) dart.reply(id);
        assertEquals("scan.png", doc.get("name"));
        assertEquals("image", doc.get("kind"));
        // The image comes back as JPEG data, yet sizeBytes stays the size of the picked PNG.
        assertEquals("image/jpeg", doc.get("mimeType"));
        assertEquals(png.size(), doc.get("sizeBytes"));
        assertTrue(((String) doc.get("dataUri")).startsWith("data:image/jpeg;base64,"));
    }

    @Test
    public void pickJsonBackupFileAnswersNameAndContentOrNullOnCancel() throws Exception {
        int id = dart.call("pickJsonBackupFile", null);
        assertEquals(911, dart.pendingResults.peek().requestCode);
        dart.handle("!result -1 {\"data\": \"" + providedUri("backup.json", "{\"tasks\":[]}".getBytes()) + "\"}");
        Map<?, ?> backup = (Map<?, ?>) dart.reply(id);
        assertEquals("backup.json", backup.get("name"));
        assertEquals("{\"tasks\":[]}", backup.get("content"));

        int cancelled = dart.call("pickJsonBackupFile", null);
        // Result code 0 is a cancel and is answered as JSON null.
        dart.handle("!result 0");
        assertEquals(JSONObject.NULL, dart.reply(cancelled));
    }

    @Test
    public void saveImageToGalleryAnswersTheSavedNameOrNull() {
        String dataUri = "data:image/png;base64," + Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP);
        Object reply = call("saveImageToGallery", args("dataUri", dataUri, "fileName", "the card.jpg"));
        // The saved name keeps the base with its space as an underscore, adds a number and takes
        // its extension from the data URI's MIME type, so the .jpg in the given name gives way to
        // .png.
        assertTrue(String.valueOf(reply), ((String) reply).matches("the_card_\\d+\\.png"));
        // An empty data URI answers JSON null.
        assertEquals(JSONObject.NULL, call("saveImageToGallery", args("dataUri", "")));
    }
}
