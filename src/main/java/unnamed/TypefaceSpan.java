/*
 * A ReplacementSpan that draws one glyph, taken from the metadata's source repository, in that
 * repository's typeface, scaled to the line height of the paint. getSize takes the paint's
 * ascent-to-descent height and divides it by the glyph's stored height to get scale, then returns
 * the stored width times scale. draw swaps in the repository typeface, draws two chars, and then
 * puts the paint's own typeface back.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

public final class TypefaceSpan extends ReplacementSpan {
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    public float scale = 1.0f;

    public final TrieKey metadata;

    public TypefaceSpan(TrieKey metadata) {
        Assertions.checkNotNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        EmojiRegistry.get();
        TrieKey trieKey = this.metadata;
        EmojiMetadataRepo repo = trieKey.source;
        Typeface typeface = repo.typeface;
        Typeface paintTypeface = paint.getTypeface();
        paint.setTypeface(typeface);
        // Each glyph takes two chars of the shared array; for example, index 3 draws chars 6 and
        // 7.
        canvas.drawText(repo.chars, trieKey.index * 2, 2, x, y, paint);
        // Restores the caller's typeface so text drawn after this span with the same paint is
        // unaffected.
        paint.setTypeface(paintTypeface);

    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Paint.FontMetricsInt paintMetrics = this.fontMetrics;
        paint.getFontMetricsInt(paintMetrics);
        // ascent is negative, so the absolute difference gives the full height; for example,
        // ascent -20 and descent 5 give 25.
        float height = Math.abs(paintMetrics.descent - paintMetrics.ascent) * 1.0f;
        BaseView view = this.metadata.item();
        int offset = view.offset(14);
        BaseView view2 = this.metadata.item();
        int offset2 = view2.offset(14);
        // Stored height is read from the field at offset 14. For example, a line height of 25 and
        // a stored height of 50 give scale 0.5.
        this.scale = height / (offset != 0 ? view.buffer.getShort(offset + view.position) : (short) 0);
        if (offset2 != 0) {
            view2.buffer.getShort(offset2 + view2.position);
        }
        BaseView view3 = this.metadata.item();
        int offset3 = view3.offset(12);
        // Stored width from the field at offset 12, times scale, cut to a short: a width of 60 at
        // scale 0.5 gives 30.
        short width = (short) (((short) (offset3 != 0 ? view3.buffer.getShort(offset3 + view3.position) : (short) 0)) * this.scale);
        // The caller's metrics are set to the paint's own, so the span does not change the line
        // height.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = paintMetrics.ascent;
            fontMetricsInt.descent = paintMetrics.descent;
            fontMetricsInt.top = paintMetrics.top;
            fontMetricsInt.bottom = paintMetrics.bottom;
        }
        return width;
    }
}
