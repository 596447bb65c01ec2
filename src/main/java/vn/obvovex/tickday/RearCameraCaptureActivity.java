/*
 * Runs a full-screen Camera2 capture screen that shows a live preview in a TextureView and hands
 * one JPEG back to the launching intent, through either a file path extra or an "output" content
 * URI. onCreate finds the first front and first rear camera and builds the views. onResume starts
 * a background HandlerThread and, once CAMERA permission is granted and the texture exists, calls
 * openCamera. openCamera picks the capture and preview sizes, builds a JPEG ImageReader and opens
 * the device with cameraStateCallback. createCaptureSession joins the preview surface and the
 * reader surface into one session, and does nothing unless the device, the reader and the texture
 * all exist. onPause closes the session, device and reader, then stops the thread, so the next
 * onResume starts from a clean state.
 */
package vn.obvovex.tickday;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;

import unnamed.ArrayUtils;
import unnamed.CameraActionTask;
import unnamed.CameraStateCallback;
import unnamed.CaptureSessionCallback;
import unnamed.CollectionUtil;
import unnamed.ClickListener;
import unnamed.DispatchRunnable;
import unnamed.EmptyValues;
import unnamed.ImageAvailableHandler;
import unnamed.OverlayView;
import unnamed.PreviewSurfaceListener;
import unnamed.TaskUtils;
import unnamed.UiRunnable;

public final class RearCameraCaptureActivity extends Activity {

    /**
     * Null when the system returns no CameraManager; openCamera then returns without opening
     * anything.
     */
    public CameraManager cameraManager;
    public TextureView textureView;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public ImageReader imageReader;
    public boolean flashSupported;
    public boolean flashOn = false;
    public boolean capturing;
    /**
     * Degrees the sensor is rotated from the device's natural orientation. openCamera refreshes
     * it, and computeJpegOrientation reads it; 90 is used until a camera reports its own value.
     */
    public int sensorOrientation = 90;

    /**
     * Default JPEG size for the ImageReader, kept when the camera reports no stream configuration
     * map or no JPEG sizes.
     */
    public Size captureSize = new Size(2560, 1440);

    public TextView flashButton;
    public FrameLayout shutterButton;

    static {
        // Maps display rotation to 90 minus its angle, mod 360 (0→90, 90→0, 180→270, 270→180);
        // computeJpegOrientation folds the extra 90 back out.
        SparseIntArray orientations = new SparseIntArray();
        orientations.append(Surface.ROTATION_0, 90);
        orientations.append(Surface.ROTATION_90, 0);
        orientations.append(Surface.ROTATION_180, 270);
        orientations.append(Surface.ROTATION_270, 180);
        ORIENTATIONS = orientations;
    }

    public static final SparseIntArray ORIENTATIONS;

    /**
     * Builds a round 42 dp button with translucent white fill and the given label. The click
     * action is wrapped in a ClickListener, so the caller supplies only the lambda.
     */
    public final TextView createIconButton(String label, Function0 onClick) {
        TextView button = new TextView(this);
        button.setText(label);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16f);
        button.setGravity(Gravity.CENTER);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.parseColor("#44FFFFFF"));
        button.setBackground(shape);

        button.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(42f), dpToPx(42f)));

        button.setOnClickListener(new ClickListener(onClick, 1));

        return button;
    }

    /**
     * Camera currently in use; null makes openCamera fall back to the rear camera, then to the
     * front one.
     */
    public String cameraId;
    public String frontCameraId;
    public String rearCameraId;

    /**
     * Closes in the order session, device, reader, because the session uses the device and the
     * reader's surface. Each field is nulled so that createCaptureSession and later closes see
     * nothing left to use.
     */
    public final void closeCamera() {
        try {
            if (captureSession != null) {
                captureSession.close();
            }
            captureSession = null;
            if (cameraDevice != null) {
                cameraDevice.close();
            }
            cameraDevice = null;
            if (imageReader != null) {
                imageReader.close();
            }
            imageReader = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the JPEG rotation in degrees. For the rear camera this works out to (sensor −
     * display angle) mod 360; for the front camera it is (sensor + display angle) mod 360.
     */
    public final int computeJpegOrientation() {
        int deviceRotation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = getDisplay();
            deviceRotation = display != null ? display.getRotation() : 0;
        } else {
            deviceRotation = getWindowManager().getDefaultDisplay().getRotation();
        }

        // Unknown rotation values default to 90, the same as ROTATION_0. Example: rear sensor 90
        // at ROTATION_90 gives table 0, then (90+0+270)%360 = 0; a front sensor of 270 at
        // ROTATION_0 gives (270−90+450)%360 = 270.
        int deviceOrientationDegrees = ORIENTATIONS.get(deviceRotation, 90);
        String cid = this.cameraId;
        boolean isFront = cid != null && Objects.equals(cid, frontCameraId);

        // The table holds 90 minus the display rotation, so the front camera's
        // sensor + rotation is sensor - table + 90.
        return isFront ? (sensorOrientation - deviceOrientationDegrees + 450) % 360
                : (sensorOrientation + deviceOrientationDegrees + 270) % 360;
    }

    /**
     * Default preview stream size, replaced by openCamera's choice. It is stored in sensor
     * (landscape) terms, which is why configureTransform swaps width and height.
     */
    public Size previewSize = new Size(1920, 1080);

    /**
     * Builds a matrix so the preview fills the view, cropping at the centre instead of stretching,
     * and turns it for landscape display rotations. previewSize must already be chosen, so
     * openCamera calls this only after its size selection.
     */
    public final void configureTransform(int viewWidth, int viewHeight) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int rotation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = getDisplay();
            rotation = display != null ? display.getRotation() : 0;
        } else {
            rotation = getWindowManager().getDefaultDisplay().getRotation();
        }

        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0f, 0f, viewWidth, viewHeight);
        // Width and height are swapped because the stream is in landscape sensor orientation,
        // while the view's natural frame is portrait.
        RectF bufferRect = new RectF(0f, 0f, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger factor covers the view in both directions, so the overflow is cropped.
            // Example: a 1920×1080 view with a 1920×1080 preview gives max(1080/1080, 1920/1920) =
            // 1.
            float scale = Math.max(
                    (float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth()
            );
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 (1) gives −90° and ROTATION_270 (3) gives +90°, turning the buffer back
            // against the display rotation.
            matrix.postRotate((rotation - 2) * 90f, centerX, centerY);
        } else {
            // The view would stretch the buffer to its own size, so each axis is corrected to the
            // common larger scale. Example: a 1080×2340 view with a 1920×1080 preview gives scaleX
            // 1.0, scaleY 1.21875, then setScale(1.21875, 1.0).
            float scaleX = (float) viewWidth / previewSize.getHeight();
            float scaleY = (float) viewHeight / previewSize.getWidth();
            float scale = Math.max(scaleX, scaleY);
            matrix.setScale(scale / scaleX, scale / scaleY, centerX, centerY);
            if (Surface.ROTATION_180 == rotation) {
                matrix.postRotate(180f, centerX, centerY);
            }
        }

        // The finished matrix goes into a runnable posted with runOnUiThread, so any view work
        // happens on the UI thread whichever thread called this.
        runOnUiThread(new DispatchRunnable(9, this, matrix));
    }

    /**
     * Each early return leaves the camera open with no session. Any exception is swallowed, which
     * likewise leaves no preview running.
     */
    public final void createCaptureSession() {
        CameraDevice camera = cameraDevice;
        if (camera == null) {
            return;
        }

        ImageReader reader = imageReader;
        Surface readerSurface = reader != null ? reader.getSurface() : null;
        if (readerSurface == null) {
            return;
        }

        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        if (surfaceTexture == null) {
            return;
        }

        try {
            // Sizes the texture buffer to the chosen preview stream before the Surface is built
            // around it, so the camera outputs that size.
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(surfaceTexture);

            // The repeating preview request targets only the texture surface; the reader surface
            // is part of the session so that separate still requests can target it.
            CaptureRequest.Builder requestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            requestBuilder.addTarget(previewSurface);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);

            // FLASH_MODE is set only when the camera reports a flash unit. Torch mode keeps the
            // light on during preview rather than firing once.
            if (flashSupported) {
                requestBuilder.set(CaptureRequest.FLASH_MODE, flashOn ? CaptureRequest.FLASH_MODE_TORCH : CaptureRequest.FLASH_MODE_OFF);
            }

            List<Surface> surfaces = CollectionUtil.listOf(new Surface[]{previewSurface, readerSurface});
            // Session callbacks run on backgroundHandler, which onResume must have created first.
            camera.createCaptureSession(surfaces, new CaptureSessionCallback(this, requestBuilder), backgroundHandler);
        } catch (Exception ignored) {
        }
    }

    /**
     * Converts dp to whole pixels by density. Example: 42 dp at density 2.75 is 115.5, rounded to
     * 116 px.
     */
    public final int dpToPx(float dp) {
        return MathKt.roundToInt(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Created in onResume and torn down in onPause. All camera and ImageReader callbacks are
     * posted to its handler.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;

    /**
     * Reads the chosen camera's characteristics, chooses sizes, swaps in a new ImageReader,
     * applies the preview transform and opens the device. Opening completes later in
     * cameraStateCallback. With no usable camera, or on any exception, the activity finishes with
     * RESULT_CANCELED.
     */
    public final void openCamera(int viewWidth, int viewHeight) {
        CameraManager manager = cameraManager;
        if (manager == null) {
            return;
        }

        String targetCameraId = cameraId;
        if (targetCameraId == null) {
            // Only when no camera was chosen: the rear camera is preferred, and if neither facing
            // was found there is nothing to open.
            targetCameraId = rearCameraId != null ? rearCameraId : frontCameraId;
            if (targetCameraId == null) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }

        try {
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(targetCameraId);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            sensorOrientation = orientation != null ? orientation : 90;

            Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            // Objects.equals treats a missing key (null) as no flash.
            flashSupported = Objects.equals(flashAvailable, Boolean.TRUE);

            runOnUiThread(new UiRunnable(this, 0));

            StreamConfigurationMap streamMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamMap != null) {
                Size[] jpegSizes = streamMap.getOutputSizes(ImageFormat.JPEG);
                List<Size> jpegSizeList = jpegSizes != null ? ArrayUtils.toList(jpegSizes) : null;
                if (jpegSizeList == null) {
                    jpegSizeList = EmptyValues.LIST;
                }
                if (!jpegSizeList.isEmpty()) {
                    // Largest JPEG size whose longer side is at most 2800 px
                    List<Size> filteredJpeg = new ArrayList<>();
                    // Example: from 4000×3000, 2560×1440 and 1920×1080, the filter keeps 2560×1440
                    // and 1920×1080.
                    for (Size s : jpegSizeList) {
                        if (Math.max(s.getWidth(), s.getHeight()) <= 2800) {
                            filteredJpeg.add(s);
                        }
                    }

                    Object bestJpeg = null;
                    Iterator<Size> jpegIterator = filteredJpeg.iterator();
                    if (jpegIterator.hasNext()) {
                        bestJpeg = jpegIterator.next();
                        if (jpegIterator.hasNext()) {
                            Size bs = (Size) bestJpeg;
                            long maxPixels = (long) bs.getWidth() * bs.getHeight();
                            while (jpegIterator.hasNext()) {
                                Object next = jpegIterator.next();
                                Size ns = (Size) next;
                                long pixels = (long) ns.getWidth() * ns.getHeight();
                                // Strict comparison, so on equal pixel counts the earlier size in
                                // the list wins. In the example above, 2560×1440 (3,686,400 px)
                                // beats 1920×1080.
                                if (maxPixels < pixels) {
                                    bestJpeg = next;
                                    maxPixels = pixels;
                                }
                            }
                        }
                    }

                    Size bestJpegSize = (Size) bestJpeg;
                    if (bestJpegSize == null) {
                        // Fall back to the size whose longer side is closest to 2200 px
                        Object closestJpeg = null;
                        Iterator<Size> closestIterator = jpegSizeList.iterator();
                        if (closestIterator.hasNext()) {
                            closestJpeg = closestIterator.next();
                            if (closestIterator.hasNext()) {
                                Size cs = (Size) closestJpeg;
                                int minDiff = Math.abs(Math.max(cs.getWidth(), cs.getHeight()) - 2200);
                                while (closestIterator.hasNext()) {
                                    Object next = closestIterator.next();
                                    Size ns = (Size) next;
                                    int diff = Math.abs(Math.max(ns.getWidth(), ns.getHeight()) - 2200);
                                    if (minDiff > diff) {
                                        closestJpeg = next;
                                        minDiff = diff;
                                    }
                                }
                            }
                        }
                        bestJpegSize = (Size) closestJpeg;
                        if (bestJpegSize == null) {
                            bestJpegSize = CollectionUtil.first(jpegSizeList);
                        }
                    }
                    // The capture size is fixed before the preview search, because the preview
                    // ratio is matched against it.
                    captureSize = bestJpegSize;
                }

                Size[] surfaceSizes = streamMap.getOutputSizes(SurfaceTexture.class);
                List<Size> surfaceSizeList = surfaceSizes != null ? ArrayUtils.toList(surfaceSizes) : null;
                if (surfaceSizeList == null) {
                    surfaceSizeList = EmptyValues.LIST;
                }
                if (!surfaceSizeList.isEmpty()) {
                    // Preview size: aspect ratio closest to the capture size, longer side near 1440 px
                    double targetRatio = (double) captureSize.getWidth() / captureSize.getHeight();
                    List<Size> filteredPreview = new ArrayList<>();
                    for (Size s : surfaceSizeList) {
                        if (Math.max(s.getWidth(), s.getHeight()) <= 1920) {
                            filteredPreview.add(s);
                        }
                    }

                    Object bestPreview = null;
                    Iterator<Size> previewIterator = filteredPreview.iterator();
                    if (previewIterator.hasNext()) {
                        bestPreview = previewIterator.next();
                        if (previewIterator.hasNext()) {
                            Size bs = (Size) bestPreview;
                            double ratioDiff = Math.abs(((double) bs.getWidth()) / ((double) bs.getHeight()) - targetRatio) * 1000.0;
                            double score = Math.abs(Math.max(bs.getWidth(), bs.getHeight()) - 1440) * 0.1 + ratioDiff;
                            while (previewIterator.hasNext()) {
                                Object next = previewIterator.next();
                                Size ns = (Size) next;
                                double nextRatioDiff = Math.abs(((double) ns.getWidth()) / ((double) ns.getHeight()) - targetRatio) * 1000.0;
                                double nextScore = Math.abs(Math.max(ns.getWidth(), ns.getHeight()) - 1440) * 0.1 + nextRatioDiff;
                                // Replaces the best only on a strictly lower score, so ties keep
                                // the earlier size. Example with target 2560/1440: 1920×1080
                                // scores 48, and 1440×1080 scores about 444.4.
                                if (Double.compare(score, nextScore) > 0) {
                                    bestPreview = next;
                                    score = nextScore;
                                }
                            }
                        }
                    }

                    Size bestPreviewSize = (Size) bestPreview;
                    if (bestPreviewSize == null) {
                        // If every surface size is longer than 1920 px, the first listed size is
                        // used unfiltered.
                        bestPreviewSize = CollectionUtil.first(surfaceSizeList);
                    }
                    previewSize = bestPreviewSize;
                }
            }

            // Closing the previous reader first keeps reopening (for example after switching
            // cameras) from leaving an open reader behind.
            ImageReader oldReader = imageReader;
            if (oldReader != null) {
                oldReader.close();
            }
            // The reader holds up to 2 JPEG images at a time, sized to captureSize.
            ImageReader newReader = ImageReader.newInstance(
                    captureSize.getWidth(),
                    captureSize.getHeight(),
                    ImageFormat.JPEG,
                    2
            );
            newReader.setOnImageAvailableListener(new ImageAvailableHandler(this), backgroundHandler);
            imageReader = newReader;

            // Runs after previewSize is final and before the device opens, so the matrix matches
            // the stream the session will use.
            configureTransform(viewWidth, viewHeight);
            manager.openCamera(targetCameraId, cameraStateCallback, backgroundHandler);
        } catch (Exception ignored) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Writes the JPEG bytes, trying the "extra_output_file_path" file first and the "output" URI
     * only if that write did not succeed. The outcome flag is then posted to the UI thread.
     */
    public final void saveCapturedImage(byte[] imageBytes) {
        // A mutable boolean holder, so the outcome can be passed into the runnable posted at the
        // end.
        Ref.BooleanRef finished = new Ref.BooleanRef();

        String savedPath = getIntent().getStringExtra("extra_output_file_path");
        if (savedPath != null && !savedPath.isEmpty()) {
            boolean saveResult;
            try {
                File outFile = new File(savedPath);
                File parentDir = outFile.getParentFile();
                if (parentDir != null) {
                    // Missing parent directories are created first. The write counts as a success
                    // only if the file then exists and is non-empty.
                    parentDir.mkdirs();
                }
                FilesKt.writeBytes(outFile, imageBytes);
                saveResult = outFile.exists() && outFile.length() > 0;
            } catch (Throwable t) {
                saveResult = false;
            }
            finished.element = saveResult;
        }

        if (!finished.element) {
            Uri outputUri;
            // On API 33 and later, the typed getParcelableExtra is used; older versions fall back
            // to the untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                outputUri = getIntent().getParcelableExtra("output", Uri.class);
            } else {
                outputUri = getIntent().getParcelableExtra("output");
            }

            if (outputUri != null) {
                boolean streamResult;
                try (OutputStream out = getContentResolver().openOutputStream(outputUri)) {
                    if (out != null) {
                        out.write(imageBytes);
                    }
                    streamResult = true;
                } catch (Throwable t) {
                    streamResult = false;
                }
                finished.element = streamResult;
            }
        }

        // Sent even when both targets are missing or failed, with finished still false.
        runOnUiThread(new DispatchRunnable(10, this, finished));
    }

    /**
     * Set on the TextureView when the surface is not ready yet, so the camera opens once it
     * becomes available.
     */
    public final PreviewSurfaceListener surfaceTextureListener = new PreviewSurfaceListener(this, 1);

    /**
     * Receives open, disconnect and error events for the device opened in openCamera, on
     * backgroundHandler.
     */
    public final CameraStateCallback cameraStateCallback = new CameraStateCallback(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the time the preview is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setStatusBarColor(Color.BLACK);
        getWindow().setNavigationBarColor(Color.BLACK);

        Context appContext = getApplicationContext();
        boolean isEnglish = TaskUtils.isEnglishLanguage(appContext);

        // Card scan mode is the default when the extra is absent. It adds the overlay and changes
        // the title and hint texts.
        boolean isCardScanMode = getIntent().getBooleanExtra("extra_card_scan_mode", true);

        Object cameraService = getSystemService(CAMERA_SERVICE);
        cameraManager = cameraService instanceof CameraManager ? (CameraManager) cameraService : null;

        CameraManager manager = cameraManager;
        if (manager != null) {
            try {
                String[] cameraIds = manager.getCameraIdList();
                // Only the first camera of each facing is kept. Cameras without LENS_FACING are
                // skipped, and a failure partway leaves the ids found so far.
                for (String id : cameraIds) {
                    CameraCharacteristics chars = manager.getCameraCharacteristics(id);
                    Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
                    if (facing == null) {
                        continue;
                    }
                    if (facing == CameraCharacteristics.LENS_FACING_FRONT && frontCameraId == null) {
                        frontCameraId = id;
                    } else if (facing == CameraCharacteristics.LENS_FACING_BACK && rearCameraId == null) {
                        rearCameraId = id;
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // The rear camera is the starting choice, which the title text assumes.
        cameraId = rearCameraId != null ? rearCameraId : frontCameraId;

        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);

        textureView = new TextureView(this);
        // Added first, so the overlay and both bars are drawn on top of the preview.
        rootLayout.addView(textureView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        if (isCardScanMode) {
            OverlayView overlay = new OverlayView(this);
            rootLayout.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(dpToPx(16f), dpToPx(20f), dpToPx(16f), dpToPx(12f));
        topBar.setBackgroundColor(Color.parseColor("#66000000"));

        TextView closeBtn = createIconButton("✕", new CameraActionTask(this, 0));
        topBar.addView(closeBtn);

        TextView titleLabel = new TextView(this);
        titleLabel.setText(isCardScanMode
                ? (isEnglish ? "📇 Scan Business Card (Rear Cam)" : "📇 Quét danh thiếp (Camera sau)")
                : (isEnglish ? "📷 Take Photo (Rear Cam)" : "📷 Chụp ảnh (Camera sau)"));
        titleLabel.setTextColor(Color.WHITE);
        titleLabel.setTextSize(15f);
        titleLabel.setGravity(Gravity.CENTER);
        titleLabel.setPadding(dpToPx(10f), 0, dpToPx(10f), 0);
        topBar.addView(titleLabel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        TextView flashBtn = createIconButton("⚡", new CameraActionTask(this, 1));
        topBar.addView(flashBtn);
        flashButton = flashBtn;

        // The switch button appears only when both facings exist, because there is otherwise
        // nothing to switch to.
        if (rearCameraId != null && frontCameraId != null) {
            TextView switchBtn = createIconButton("🔄", new CameraActionTask(this, 2));
            LinearLayout.LayoutParams switchParams = new LinearLayout.LayoutParams(dpToPx(42f), dpToPx(42f));
            switchParams.setMarginStart(dpToPx(8f));
            switchBtn.setLayoutParams(switchParams);
            topBar.addView(switchBtn);
        }

        rootLayout.addView(topBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.VERTICAL);
        bottomBar.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomBar.setPadding(dpToPx(20f), dpToPx(14f), dpToPx(20f), dpToPx(28f));
        bottomBar.setBackgroundColor(Color.parseColor("#77000000"));

        TextView hintLabel = new TextView(this);
        hintLabel.setText(isCardScanMode
                ? (isEnglish
                ? "Place business card flat & clear inside the frame for AI OCR"
                : "Đặt danh thiếp phẳng, rõ chữ trong khung để AI bóc tách tự động")
                : (isEnglish ? "Tap shutter button to capture" : "Bấm nút tròn bên dưới để chụp"));
        hintLabel.setTextColor(Color.parseColor("#E5E7EB"));
        hintLabel.setTextSize(12.5f);
        hintLabel.setGravity(Gravity.CENTER);
        hintLabel.setPadding(0, 0, 0, dpToPx(14f));
        bottomBar.addView(hintLabel);

        FrameLayout shutterOuterBtn = new FrameLayout(this);
        GradientDrawable outerRing = new GradientDrawable();
        outerRing.setShape(GradientDrawable.OVAL);
        outerRing.setColor(Color.TRANSPARENT);
        outerRing.setStroke(dpToPx(4f), Color.WHITE);
        shutterOuterBtn.setBackground(outerRing);

        View innerRing = new View(this);
        GradientDrawable innerCircle = new GradientDrawable();
        innerCircle.setShape(GradientDrawable.OVAL);
        innerCircle.setColor(Color.WHITE);
        innerRing.setBackground(innerCircle);
        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(dpToPx(56f), dpToPx(56f), Gravity.CENTER);
        shutterOuterBtn.addView(innerRing, innerParams);

        // The shutter's click handling is given the activity itself.
        shutterOuterBtn.setOnClickListener(new ClickListener(this, 0));

        shutterButton = shutterOuterBtn;
        LinearLayout.LayoutParams shutterParams = new LinearLayout.LayoutParams(dpToPx(72f), dpToPx(72f));
        bottomBar.addView(shutterOuterBtn, shutterParams);

        rootLayout.addView(bottomBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(rootLayout);
    }

    @Override
    public final void onPause() {
        // The camera is closed before its handler thread stops, because the close callbacks are
        // delivered on that thread.
        closeCamera();

        if (backgroundThread != null) {
            backgroundThread.quitSafely();
        }
        try {
            if (backgroundThread != null) {
                // Waits at most 400 ms, so the pause does not block on a busy camera thread.
                backgroundThread.join(400);
            }
        } catch (Exception ignored) {
        }

        // Nulling both fields makes the next onResume create a fresh thread and handler.
        backgroundThread = null;
        backgroundHandler = null;
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 941 is the code used by requestPermissions in onResume.
        if (requestCode == 941) {
            boolean granted = grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (granted) {
                // If the texture is not ready yet, the listener opens the camera later with the
                // real view size.
                if (textureView.isAvailable()) {
                    openCamera(textureView.getWidth(), textureView.getHeight());
                } else {
                    textureView.setSurfaceTextureListener(surfaceTextureListener);
                }
            } else {
                Context appContext = getApplicationContext();
                boolean isEn = TaskUtils.isEnglishLanguage(appContext);
                Toast.makeText(this, isEn
                                ? "Camera permission is required to scan cards"
                                : "Cần cấp quyền Máy ảnh để chụp danh thiếp",
                        Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The thread must exist before openCamera, which passes backgroundHandler to the camera
        // and the reader.
        if (backgroundThread == null) {
            HandlerThread thread = new HandlerThread("AlendaRearCamThread");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
            backgroundThread = thread;
        }

        // Without permission this returns, and the camera is opened from
        // onRequestPermissionsResult once the user answers.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 941);
            return;
        }

        if (textureView.isAvailable()) {
            openCamera(textureView.getWidth(), textureView.getHeight());
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }
}
