/*
 * Draws a card-shaped guide over the camera preview. The constructor prepares a translucent black
 * fill and a white stroke whose width scales with screen density. Each onDraw recomputes the frame
 * from the view's current size, dims everything outside it and then outlines it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * The business-card frame over the camera preview (card mode): the area outside a centred
 * card-shaped rectangle (ISO ID-1, 85.6 x 54 mm) is dimmed and the frame is outlined.
 */
public final class OverlayView extends View {
    public final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f * density);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float frameW = w * 0.86f;
        // The frame's height follows the card's width-to-height ratio. For example, a 1000 px wide
        // view gives an 860 px frame about 542.6 px tall, with 70 px margins left and right.
        float frameH = frameW / 1.585f;
        float left = (w - frameW) / 2f;
        float top = (h - frameH) / 2f;
        RectF frame = new RectF(left, top, left + frameW, top + frameH);
        float radius = frameW * 0.04f;

        Path mask = new Path();
        // Even-odd filling leaves the overlap of the full-view rectangle and the frame unfilled,
        // so only the outside is dimmed.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0f, 0f, w, h, Path.Direction.CW);
        mask.addRoundRect(frame, radius, radius, Path.Direction.CW);
        canvas.drawPath(mask, dimPaint);
        canvas.drawRoundRect(frame, radius, radius, framePaint);
    }
}
