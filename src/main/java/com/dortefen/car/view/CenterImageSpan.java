/*
 * Draws an ImageSpan's drawable centred on the middle of the text and reserves rightPadding extra
 * pixels after it. getSize widens the span, and draw places the image at the span's left edge, so
 * the extra width stays empty.
 */
package com.dortefen.car.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image in a line of text, centred on the text and followed by a gap of rightPadding px. */
public class CenterImageSpan extends ImageSpan {
    private final int rightPadding;

    public CenterImageSpan(Drawable drawable, int rightPadding) {
        super(drawable);
        this.rightPadding = rightPadding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + rightPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's middle is baseline y plus half of ascent (negative) plus descent. Subtracting
        // half the drawable's height centres it: y=40, ascent=-30, descent=8 and height 20 give
        // 40-11-10=19.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
