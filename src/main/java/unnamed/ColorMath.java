/*
 * Holds static color-space tables and helpers for the CIE L* and sRGB conversions, plus a
 * null-safe equality check and a helper that throws an uninitialized-property error. The tables
 * are public mutable arrays, so any caller that writes to them changes the results of lstarToArgb
 * for all later callers.
 */
package unnamed;

import java.util.Arrays;

public abstract class ColorMath {

    public static final float[][] xyzToLms = new float[][]{{0.401288f, 0.650173f, -0.0514610f}, {-0.250268f, 1.204414f, 0.0458540f}, {-0.002079f, 0.048952f, 0.953127f}};

    public static final float[][] lmsToXyz = new float[][]{{1.8620678f, -1.0112547f, 0.14918678f}, {0.38752654f, 0.62144744f, -0.00897398f}, {-0.0158415f, -0.03412294f, 1.0499644f}};

    public static final float[] whitePoint = new float[]{95.047f, 100.0f, 108.883f};

    public static final float[][] srgbToXyz = new float[][]{{0.41233894f, 0.35762063f, 0.18051042f}, {0.2126f, 0.7152f, 0.0722f}, {0.01932141f, 0.11916382f, 0.9503448f}};

    /**
     * Two nulls count as equal; a null against any non-null value does not, and a non-null first
     * argument defers to its own equals.
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    // Converts an L* value to the ARGB gray of that lightness.
    public static int lstarToArgb(float lstar) {
        if (lstar < 1.0f) return 0xff000000;
        if (lstar > 99.0f) return 0xffffffff;
        // Worked example for L* = 50: fy = 66 / 116 ≈ 0.5690, so fy cubed ≈ 0.1842 and y ≈ 18.42.
        float fy = (lstar + 16.0f) / 116.0f;
        float linearY = lstar > 8.0f ? fy * fy * fy : lstar / 903.2963f;
        float cube = fy * fy * fy;
        boolean cubeExceedsEpsilon = cube > 0.008856452f;
        // X and Z are computed from fy in the same way as each other, so after scaling by the
        // white point the color has no tint.
        float linearZ = cubeExceedsEpsilon ? cube : (fy * 116.0f - 16.0f) / 903.2963f;
        float linearX = !cubeExceedsEpsilon ? (fy * 116.0f - 16.0f) / 903.2963f : cube;
        float x = linearX * ColorMath.whitePoint[0];
        float y = linearY * ColorMath.whitePoint[1];
        float z = linearZ * ColorMath.whitePoint[2];
        return androidx.core.graphics.ColorUtils.XYZToColor(x, y, z);
    }

    public static float channelToLinear(int channel) {
        float u = channel / 255.0f;
        // Example: channel 255 gives u = 1 and a result of 100; channel 10 gives u ≈ 0.0392, which
        // takes the linear branch and gives about 0.30.
        float linearU = u <= 0.04045f ? u / 12.92f : (float) Math.pow((u + 0.055f) / 1.055f, 2.4f);
        return linearU * 100.0f;
    }

    // Drops every frame up to and including the last one of the given class.
    public static void trimStackTrace(RuntimeException e, String className) {
        StackTraceElement[] frames = e.getStackTrace();
        int index = 0;
        int lastMatch = -1;
        for (StackTraceElement frame : frames) {
            // Only the last matching frame is kept in lastMatch. With no match it stays at -1, so
            // the whole trace is kept; if the final frame matches, the trace becomes empty.
            if (className.equals(frame.getClassName())) lastMatch = index;
            index++;
        }
        e.setStackTrace(Arrays.copyOfRange(frames, lastMatch + 1, frames.length));
    }

    public static void throwNotInitialized(String varName) {
        RuntimeException ex = new kotlin.UninitializedPropertyAccessException(StringFormat.concat3("lateinit property ", varName, " has not been initialized"));
        // Removes this class's frames, so the trace starts at the caller that found the empty
        // property.
        trimStackTrace(ex, ColorMath.class.getName());
        throw ex;
    }

    // Relative luminance Y for L* = 50.
    public static float yThresholdForLstar() {
        // 0.5689655… equals 66 / 116, the fy for L* = 50, so the result is about 18.42, the same y
        // that lstarToArgb(50) computes.
        return (float) Math.pow(0.5689655172413793, 3.0) * 100.0f;
    }
}
