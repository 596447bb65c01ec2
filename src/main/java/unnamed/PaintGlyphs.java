/*
 * Asks the given Paint whether its current typeface can draw the glyph string.
 */
package unnamed;

import android.graphics.Paint;

public abstract class PaintGlyphs {
    public static boolean hasGlyph(Paint paint, String glyph) {
        return paint.hasGlyph(glyph);
    }
}
