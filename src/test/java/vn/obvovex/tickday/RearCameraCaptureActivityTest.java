/*
 * Exercises RearCameraCaptureActivity on Robolectric's camera2 shadows and then hands its result
 * back to the Dart channel. setUp grants the camera permission and registers a rear camera. open
 * builds the activity, gives it a preview surface and idles its background and main loopers until
 * a camera device and a session exist. No real frames arrive here, so the JpegFrame shadow answers
 * the image reader's one plane with preset JPEG bytes, which a test sets before posting a frame.
 * tearDown clears the activity-context property that setUp sets, so that it does not carry over
 * into other tests.
 */
package vn.obvovex.tickday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.os.Looper;
import android.view.Surface;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowImageReader;

/** The rear-camera screen as far as Robolectric's camera2 goes, and its photo's way back to Dart. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RearCameraCaptureActivityTest.JpegFrame.class)
public class RearCameraCaptureActivityTest {
    /**
     * The application from setUp; the switch test adds a second camera to its CameraManager.
     */
    private Application app;

    /** Camera2 here delivers no frames: a frame posted to the capture surface carries this JPEG. */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class JpegFrame extends ShadowImageReader.ShadowSurfaceImage {
        /**
         * Static because Robolectric creates the shadow instance itself; a test assigns it before
         * posting the frame that should carry it.
         */
        static byte[] jpeg;

        @Implementation
        protected Image.Plane[] getPlanes() {
            return new Image.Plane[]{new Image.Plane() {
                @Override
                public int getRowStride() {
                    return 0;
                }

                @Override
                public int getPixelStride() {
                    return 0;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return ByteBuffer.wrap(jpeg);
                }
            }};
        }
    }

    @Before
    public void setUp() {
        // A real activity context, so that Activity.getDisplay() answers as on a device.
        System.setProperty("robolectric.createActivityContexts", "true");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics rear = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The rear camera reports sensor orientation 90 and an available flash.
        shadowOf(rear).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(rear).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(rear).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Registered as camera id 0; the switch test adds id 1 for the front camera.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", rear);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.createActivityContexts");
    }

    private static RearCameraCaptureActivity open(Intent intent) {
        // setup() drives the activity through create, start and resume before the preview surface
        // is supplied.
        RearCameraCaptureActivity activity = Robolectric.buildActivity(RearCameraCaptureActivity.class, intent).setup().get();
        // The preview surface appears: the rear camera opens and the preview session starts.
        activity.textureView.setSurfaceTexture(new SurfaceTexture(0));
        // A 1080 by 1920 surface, so the preview is portrait.
        activity.surfaceTextureListener.onSurfaceTextureAvailable(activity.textureView.getSurfaceTexture(), 1080, 1920);
        idle(activity);
        assertNotNull(activity.cameraDevice);
        assertNotNull(activity.captureSession);
        return activity;
    }

    private static void idle(RearCameraCaptureActivity activity) {
        // Work posted to the activity's background thread runs first, then anything that work
        // posted to the main looper.
        shadowOf(activity.backgroundThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void captureCameraImageTakesThePhotoOnTheScreenAndAnswersIt() throws Exception {
        AppStart.DartSide dart = new AppStart.DartSide(new PrintStream(new ByteArrayOutputStream()));
        // cardMode true is expected to reach the camera screen as extra_card_scan_mode.
        int id = dart.call("captureCameraImage", Collections.singletonMap("cardMode", true));
        // Once the camera permission is granted, the call launches the camera screen for a result,
        // and poll takes that launch off the queue.
        dart.handle("!grant android.permission.CAMERA");
        Intent launched = dart.pendingResults.poll().intent;
        assertEquals(RearCameraCaptureActivity.class.getName(), launched.getComponent().getClassName());
        assertTrue(launched.getBooleanExtra("extra_card_scan_mode", false));

        RearCameraCaptureActivity camera = open(launched);
        // Rear sensor at 90 on a portrait display gives a JPEG orientation of 90.
        assertEquals(90, camera.computeJpegOrientation());
        camera.flashButton.performClick();
        assertTrue(camera.flashOn);

        camera.shutterButton.performClick();
        assertTrue(camera.capturing);
        Bitmap shot = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xff2255aa);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JpegFrame.jpeg = jpeg.toByteArray();
        Surface surface = camera.imageReader.getSurface();
        // Locking and posting a canvas queues a frame on the reader's surface; through JpegFrame
        // that frame carries the preset JPEG.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        idle(camera);

        File output = new File(launched.getStringExtra("extra_output_file_path"));
        // An output file of the same length as the preset bytes shows that the frame was written
        // to extra_output_file_path.
        assertEquals(JpegFrame.jpeg.length, output.length());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());

        // The camera's result code and intent are passed straight to the Dart side's activity
        // under request code 905.
        dart.activity.onActivityResult(905, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        dart.pump(15000);
        Map<?, ?> photo = (Map<?, ?>) dart.reply(id);
        assertEquals("Ảnh chụp thực địa", photo.get("name"));
        assertTrue(((String) photo.get("dataUri")).startsWith("data:image/jpeg;base64,"));
        // Only the key is checked, not its value, since the position may be null in this
        // environment.
        assertTrue(photo.containsKey("lat"));
        assertFalse("the capture file is removed", output.exists());
    }

    @Test
    public void switchTurnsToTheFrontCameraAndCloseCancels() {
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(front).set(CameraCharacteristics.SENSOR_ORIENTATION, 270);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
        // Set by hand because no Dart call launches this screen; after a cancel the file must not
        // exist.
        File out = new File(app.getCacheDir(), "camera_captures/alenda_cam_1.jpg");
        RearCameraCaptureActivity camera = open(new Intent(app, RearCameraCaptureActivity.class)
                .putExtra("extra_output_file_path", out.getPath()));
        ViewGroup topBar = (ViewGroup) camera.flashButton.getParent();

        // Child 3 of the flash button's parent is the switch control; idle lets the front camera
        // open.
        topBar.getChildAt(3).performClick();
        idle(camera);
        assertEquals("1", camera.cameraId);
        assertNotNull(camera.cameraDevice);
        // Portrait: the front sensor's 270 degrees.
        assertEquals(270, camera.computeJpegOrientation());

        // Child 0 is the close control: it sets RESULT_CANCELED and finishes.
        topBar.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertTrue(camera.isFinishing());
        assertFalse(out.exists());
    }
}
