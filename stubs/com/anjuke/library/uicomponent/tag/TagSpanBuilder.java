// Stand-in for the second-house UI kit's tag span (com.anjuke, outside code): draws the text it
// covers as a small tag, filled or outlined, in a rounded box.
package com.anjuke.library.uicomponent.tag;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class TagSpanBuilder {
    private Paint.Style style = Paint.Style.FILL;
    private int strokeColor;
    private int textColor;
    private int textSize;
    private int strokeWidth;
    private int paddingLeft;
    private int paddingRight;
    private int cornerRadius;

    public static TagSpanBuilder create() {
        return new TagSpanBuilder();
    }

    public TagSpanBuilder setStyle(Paint.Style style) {
        this.style = style;
        return this;
    }

    public TagSpanBuilder setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public TagSpanBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public TagSpanBuilder setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public TagSpanBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public TagSpanBuilder setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public TagSpanBuilder setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public TagSpanBuilder setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public Object build() {
        return new TagSpan(this);
    }

    /** The span: the covered text in the tag's size and colour inside its box. */
    public static class TagSpan extends ReplacementSpan {
        private final TagSpanBuilder b;

        TagSpan(TagSpanBuilder builder) {
            this.b = builder;
        }

        private Paint textPaint(Paint paint) {
            Paint p = new Paint(paint);
            if (b.textSize > 0) {
                p.setTextSize(b.textSize);
            }
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(textPaint(paint).measureText(text, start, end)) + b.paddingLeft + b.paddingRight;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = textPaint(paint);
            float width = p.measureText(text, start, end) + b.paddingLeft + b.paddingRight;
            Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
            box.setStyle(b.style);
            box.setStrokeWidth(b.strokeWidth);
            box.setColor(b.strokeColor);
            float half = b.strokeWidth / 2f;
            canvas.drawRoundRect(new RectF(x + half, top + half, x + width - half, bottom - half), b.cornerRadius, b.cornerRadius, box);
            p.setColor(b.textColor);
            canvas.drawText(text, start, end, x + b.paddingLeft, y, p);
        }
    }
}
