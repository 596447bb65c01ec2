/*
 * Drives the app's Dart channel methods for images and speech through the AppStart.DartSide
 * harness. Each test calls a method by name and gets a call id. It then answers the launched
 * activity or permission request with a "!" command string and reads the reply for that id. The
 * jpeg helper writes a real JPEG under the cache's camera_captures folder, and providedUri turns
 * it into a FileProvider content URI, which is what a pick result carries. The gallery test also
 * registers a documents provider and content streams, so that which stream holds a GPS position is
 * under the test's control.
 */
package vn.obvovex.tickday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** The channel's image and speech jobs: picking, capturing, reading text, dictating. */
@RunWith(RobolectricTestRunner.class)
public class ChannelMediaTest {
    /**
     * Rebuilt by setUp before each test; its activity, pendingResults queue and replies are what
     * the assertions read.
     */
    AppStart.DartSide dart;

    @Before
    public void setUp() throws Exception {
        dart = new AppStart.DartSide(new PrintStream(new ByteArrayOutputStream()));
        // The grant is handled before start, so the permission is already in place when the
        // activity comes up.
        dart.handle("!grant android.permission.POST_NOTIFICATIONS");
        dart.start();
    }

    /**
     * Writes an 800 by 400 single-colour JPEG into camera_captures and returns the file; mkdirs
     * makes the folder before the stream opens, and a file of the same name is overwritten.
     */
    File jpeg(String name) throws Exception {
        File dir = new File(dart.activity.getCacheDir(), "camera_captures");
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    String providedUri(File file) {
        // The authority must match the app's declared FileProvider and the file must lie under a
        // folder that provider shares, or getUriForFile throws.
        return FileProvider.getUriForFile(dart.activity, "vn.obvovex.tickday.fileprovider", file).toString();
    }

    @Test
    public void pickImageDataUriAnswersAJpegDataUriAndKeepsThePreview() throws Exception {
        int id = dart.call("pickImageDataUri", null);
        // The pick launched an activity for a result with request code 904; peek leaves it queued
        // for the "!result" that follows.
        assertEquals(904, dart.pendingResults.peek().requestCode);
        // -1 is Activity.RESULT_OK, and the JSON carries the picked content URI as the result's
        // data.
        dart.handle("!result -1 {\"data\": \"" + providedUri(jpeg("pick.jpg")) + "\"}");
        String dataUri = (String) dart.reply(id);
        assertTrue(dataUri.startsWith("data:image/jpeg;base64,"));
        assertNotNull(dart.activity.previewBitmap);
    }

    @Test
    public void pickImageWithMetaAnswersAMapWithoutPositionAndCancelAnswersNull() throws Exception {
        int id = dart.call("pickImageWithMeta", null);
        dart.handle("!result -1 {\"data\": \"" + providedUri(jpeg("meta.jpg")) + "\"}");
        Map<?, ?> photo = (Map<?, ?>) dart.reply(id);
        assertEquals("Ảnh có sẵn", photo.get("name"));
        assertTrue(((String) photo.get("dataUri")).startsWith("data:image/jpeg;base64,"));
        // A JPEG from the jpeg helper carries no GPS tags, so no latitude comes back.
        assertNull(photo.get("lat"));

        int cancelled = dart.call("pickImageWithMeta", null);
        // Result code 0 is RESULT_CANCELED with no data; the call still replies, with JSON null.
        dart.handle("!result 0");
        assertEquals(JSONObject.NULL, dart.reply(cancelled));
    }

    @Test
    public void pickImageWithMetaReadsThePositionOfAGalleryDocumentFromTheMediaStore() throws Exception {
        String authority = "com.android.providers.media.documents";
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = authority;
        // Makes a documents provider with the media documents authority resolvable through the
        // package manager, so the picked URI is seen as a document of that provider.
        shadowOf(dart.activity.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        File withGps = jpeg("gps.jpg");
        ExifInterface exif = new ExifInterface(withGps.getPath());
        // EXIF stores degrees, minutes and seconds as rationals: 21/1, 30/1, 0/1 is 21 degrees 30
        // minutes, which is 21.5 with the N reference and is the value asserted at the end.
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "21/1,30/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "105/1,0/1,0/1");
        exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "E");
        exif.saveAttributes();
        // The picked document's bytes carry no position; the MediaStore original does.
        Uri document = DocumentsContract.buildDocumentUri(authority, "image:1234");
        // setRequireOriginal asks for the unredacted bytes of MediaStore image 1234, the same
        // number as the document id "image:1234"; only this URI gets the file with a position.
        Uri original = MediaStore.setRequireOriginal(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1234));
        ShadowContentResolver resolver = shadowOf(dart.activity.getContentResolver());
        resolver.registerInputStream(document, new FileInputStream(jpeg("plain.jpg")));
        resolver.registerInputStream(original, new FileInputStream(withGps));

        int id = dart.call("pickImageWithMeta", null);
        dart.handle("!result -1 {\"data\": \"" + document + "\"}");
        Map<?, ?> photo = (Map<?, ?>) dart.reply(id);
        // This passes only if the position was read through the MediaStore original, because the
        // document's own stream has no GPS tags.
        assertEquals(21.5, ((Number) photo.get("lat")).doubleValue(), 1e-6);
    }

    @Test
    public void captureCameraImageDeniedAnswersNull() throws Exception {
        int id = dart.call("captureCameraImage", null);
        // "!deny" refuses the permission that the capture asks for, and the call answers null.
        dart.handle("!deny");
        assertEquals(JSONObject.NULL, dart.reply(id));
    }

    @Test
    public void recognizeImageTextEndsInTheAppsErrorReplyWhereMlKitCannotRun() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A valid PNG data URI, so the image decodes and the null reply comes from text
        // recognition itself.
        String dataUri = "data:image/png;base64," + android.util.Base64.encodeToString(png.toByteArray(), 2);
        assertEquals(JSONObject.NULL, dart.reply(dart.call("recognizeImageText", Collections.singletonMap("dataUri", dataUri))));
        // A string that is not a data URI gets the same null reply.
        assertEquals("no image at all", JSONObject.NULL, dart.reply(dart.call("recognizeImageText", Collections.singletonMap("dataUri", "nothing"))));
    }

    @Test
    public void startSpeechInputAnswersTheFirstResultTrimmed() throws Exception {
        int id = dart.call("startSpeechInput", null);
        assertEquals("android.speech.action.RECOGNIZE_SPEECH", dart.pendingResults.peek().intent.getAction());
        // The results extra lists candidates; the first one, with its surrounding spaces, is the
        // one expected back after trimming.
        dart.handle("!result -1 {\"extras\": {\"android.speech.extra.RESULTS\": [\"  mua sữa  \", \"mua sửa\"]}}");
        assertEquals("mua sữa", dart.reply(id));
    }
}
