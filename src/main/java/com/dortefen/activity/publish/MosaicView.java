/*
 * setBitmap keeps a copy of the picture and makes a pixelated copy of the same size. Each touch
 * adds to a list of strokes in picture pixels. render redraws the plain copy with every stroke in
 * order, filled from the pixelated copy or, for an erase stroke, from the plain one. onDraw fits
 * the result into the view through a matrix whose inverse maps finger points back onto the
 * picture.
 */
package com.dortefen.activity.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints mosaic on a picture with a finger: each stroke shows the picture in blocks along its
 * path; in restore mode a stroke brings the plain picture back. The picture is fitted in the
 * view, centred.
 */
public class MosaicView extends View {
    /** blocks across the longer side of the picture */
    private static final int BLOCKS = 40;

    public enum PathStatus {
        SMALL(10), MIDDLE(20), LARGE(30);

        final int dp;

        PathStatus(int dp) {
            this.dp = dp;
        }
    }

    /**
     * One stroke in picture pixels. It keeps the width and mode it began with, so later brush
     * changes leave it alone.
     */
    private static class Stroke {
        final Path path = new Path();
        float width;
        boolean erase;
    }

    private Bitmap source;
    private Bitmap mosaic;
    private Bitmap result;
    /**
     * Replayed in order, so a later erase stroke undoes earlier mosaic where they overlap.
     */
    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    private PathStatus pathStatus = PathStatus.SMALL;
    private boolean erase;
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MosaicView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        release();
        source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Block size in pixels, at least 1. A 1200 by 800 picture gives 1200 / 40 = 30, so it
        // shrinks to 40 by 26. Scaling back up without filtering then turns each small pixel into
        // a block about 30 pixels square.
        int block = Math.max(1, Math.max(source.getWidth(), source.getHeight()) / BLOCKS);
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / block),
                Math.max(1, source.getHeight() / block), false);
        mosaic = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
        render();
    }

    /** The picture with the strokes, as a new bitmap. */
    public Bitmap getBitmap() {
        // Returns a mutable copy, so the caller keeps a valid bitmap after render or release
        // recycles the held one.
        return result == null ? null : result.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setPathWidth(PathStatus status) {
        pathStatus = status;
    }

    /** In erase mode the strokes bring the plain picture back. */
    public void setErase(boolean erase) {
        this.erase = erase;
    }

    /** The next strokes restore the plain picture where they pass. */
    public void restore() {
        setErase(true);
    }

    /** Takes every stroke away. */
    public void reset() {
        strokes.clear();
        render();
    }

    /** True when a mosaic stroke is on the picture. */
    public boolean isEdited() {
        // Only mosaic strokes count, so a picture whose mosaic was painted away by erase strokes
        // still gives true.
        for (Stroke stroke : strokes) {
            if (!stroke.erase) {
                return true;
            }
        }
        return false;
    }

    public void release() {
        strokes.clear();
        for (Bitmap bitmap : new Bitmap[]{source, mosaic, result}) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        // With all three null, render, onDraw and onTouchEvent return early and getBitmap gives
        // null until setBitmap runs again.
        source = mosaic = result = null;
    }

    private void render() {
        if (source == null) {
            return;
        }
        if (result != null) {
            result.recycle();
        }
        result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Stroke stroke : strokes) {
            // The CLAMP shader sits at the canvas origin, so it lines up pixel for pixel with
            // result; all three bitmaps have the picture's size.
            paint.setShader(new BitmapShader(stroke.erase ? source : mosaic, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, paint);
        }
        invalidate();
    }

    private float updateMatrix() {
        // Fits the whole picture. For example, a 1200 by 800 picture in a 600 by 600 view gets
        // scale 0.5, is drawn 600 by 400, and is moved down by 100 to centre it.
        float scale = Math.min((float) getWidth() / source.getWidth(), (float) getHeight() / source.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - source.getWidth() * scale) / 2, (getHeight() - source.getHeight() * scale) / 2);
        matrix.invert(inverse);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (result == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(result, matrix, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (source == null) {
            return false;
        }
        float scale = updateMatrix();
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke();
                // Divides by scale so the brush shows its dp size on screen. For example, 10 dp at
                // density 2 with the picture shown at 0.5 gives a 40 pixel stroke on the picture.
                current.width = pathStatus.dp * getResources().getDisplayMetrics().density / scale;
                current.erase = erase;
                current.path.moveTo(point[0], point[1]);
                // A segment back to the same point lets the round cap draw a dot for a plain tap.
                current.path.lineTo(point[0], point[1]);
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(point[0], point[1]);
                }
                break;
            // Up, cancel and other actions end the stroke, so moves are ignored until the next
            // down.
            default:
                current = null;
                break;
        }
        render();
        return true;
    }
}
