// Stand-in for androidx.core's ColorUtils constants: the largest alpha.
package unnamed;

public final class ColorConstants {
    private ColorConstants() {
    }

    public static final int ALPHA_MAX = 255;
}
