/*
 * Shows one bitmap and a crop rectangle kept in bitmap pixels, mapped into the view by a
 * fit-centre matrix that is recomputed on each draw and each touch. Loading, rotating and every
 * aspect setting go through resetCropRect, which drops any dragged position for the centred
 * default. Drags only translate the rectangle and never resize it. getCroppedImage cuts cropRect
 * out of the current bitmap, so the result follows the latest turn. After release the bitmap is
 * null and onDraw draws nothing.
 */
package com.dortefen.hybrid.publish.edit.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted in the view and crops it: the crop frame is the largest frame of the
 * chosen aspect ratio, centred; dragging moves it over the picture. The picture can be turned.
 */
public class CropImageView extends View {
    /**
     * Translucent black painted over the picture outside the frame.
     */
    private static final int DIM_COLOR = 0x99000000;

    private Bitmap bitmap;
    /**
     * Sum of the turns since loading, reduced mod 360; e.g. 270 then 90 gives 360 % 360 = 0 and
     * isRotated is false again, while -90 stays -90 because Java's % keeps the sign.
     */
    private int rotation;
    /** the crop frame, in the bitmap's pixels */
    private final Rect cropRect = new Rect();
    /**
     * When false, the frame spans the whole bitmap and aspectRatioX/Y are not read.
     */
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean overlayVisible = true;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF frame = new RectF();
    private float lastX;
    private float lastY;
    /**
     * Set on ACTION_DOWN only when the touch lands inside the frame; moves do nothing while it is
     * false.
     */
    private boolean dragging;

    public CropImageView(Context context) {
        super(context);
    }

    /**
     * Decodes the file, shrunk by a power of two until it fits maxWidth x maxHeight.
     */
    public void loadImage(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while either side divided by it exceeds its limit; e.g.
        // 4000x3000 into 1080x1920 tries 1 (4000 > 1080), then 2 (2000 > 1080), then 4 (1000 and
        // 750 fit) and stops. A limit of zero or less turns shrinking off.
        while (maxWidth > 0 && maxHeight > 0
                && (options.outWidth / options.inSampleSize > maxWidth || options.outHeight / options.inSampleSize > maxHeight)) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // decodeFile returns null for a file it cannot decode, which leaves no picture and an
        // empty frame.
        setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix turn = new Matrix();
        turn.postRotate(degrees);
        // createBitmap with a rotation matrix returns a new bitmap; for 90 or 270 degrees its
        // width and height swap, which is why the frame is reset below.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), turn, true);
        rotation = (rotation + degrees) % 360;
        resetCropRect();
        invalidate();
    }

    /** True while the picture stands turned from how it was loaded. */
    public boolean isRotated() {
        return rotation != 0;
    }

    public void setOverlayVisibility(int visibility) {
        overlayVisible = visibility == VISIBLE;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        resetCropRect();
        invalidate();
    }

    /** The crop frame's width to height, e.g. 4, 3. */
    public void setAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        resetCropRect();
        invalidate();
    }

    /** True when the crop frame leaves part of the picture out. */
    public boolean isCropAreaChanged() {
        // With fixedAspectRatio off, the frame spans the bitmap and cannot move, so this is false;
        // it turns true once a fixed ratio narrows the frame, wherever it is dragged.
        return bitmap != null && !cropRect.equals(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
    }

    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = h;
        if (fixedAspectRatio) {
            // Cross-multiplying in long compares w/h with x/y without division or int overflow;
            // e.g. 1000x600 at 1:1 gives 1000 > 600, so the width is cut to 600*1/1 = 600 and the
            // frame starts at left (1000-600)/2 = 200.
            if ((long) w * aspectRatioY > (long) h * aspectRatioX) {
                cropW = h * aspectRatioX / aspectRatioY;
            } else {
                // Both ratio parts must be nonzero, since these integer divisions use them as
                // divisors.
                cropH = w * aspectRatioY / aspectRatioX;
            }
        }
        // Halving the leftover centres the frame, and the right and bottom edges are the start
        // plus the full size, so an odd leftover does not shrink the frame.
        cropRect.set((w - cropW) / 2, (h - cropH) / 2, (w - cropW) / 2 + cropW, (h - cropH) / 2 + cropH);
    }

    /** Fits the bitmap in the view, centred. */
    private float updateMatrix() {
        // The smaller scale fits the whole bitmap; e.g. 2000x1000 in a 1000x1000 view gives
        // min(0.5, 1.0) = 0.5, a 1000x500 picture moved (1000-500)/2 = 250 down.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!overlayVisible) {
            return;
        }
        // The frame goes from bitmap pixels to view coordinates through the same matrix the bitmap
        // was drawn with, so the overlay lines up with the picture.
        frame.set(cropRect);
        matrix.mapRect(frame);
        Paint overlay = new Paint();
        overlay.setColor(DIM_COLOR);
        // Four bands cover all of the view outside the frame without overlap: full-width bands
        // above and below, then side bands only between frame.top and frame.bottom.
        canvas.drawRect(0, 0, getWidth(), frame.top, overlay);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), overlay);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, overlay);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, overlay);
        overlay.setColor(Color.WHITE);
        overlay.setStyle(Paint.Style.STROKE);
        // A 2 dp stroke, converted to pixels by the screen density.
        overlay.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(frame, overlay);
    }

    /** Dragging inside the frame moves it, kept within the picture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the parents while there is nothing to drag.
        if (bitmap == null || !overlayVisible) {
            return false;
        }
        // The scale is taken per event, so view pixels convert to bitmap pixels correctly even
        // after a resize.
        float scale = updateMatrix();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                frame.set(cropRect);
                matrix.mapRect(frame);
                dragging = frame.contains(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Finger travel in view pixels divided by the scale gives bitmap pixels; e.g.
                    // 7 px at scale 0.5 moves 14 bitmap pixels.
                    int dx = Math.round((event.getX() - lastX) / scale);
                    int dy = Math.round((event.getY() - lastY) / scale);
                    // Clamps the step so the left edge stays at or above 0 and the right edge at
                    // or below the bitmap width; the next line does the same vertically.
                    dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
                    dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
                    cropRect.offset(dx, dy);
                    // what rounding or the edge kept back counts towards the next move
                    lastX += dx * scale;
                    lastY += dy * scale;
                    invalidate();
                }
                // Returning here skips the shared update below, so during a move lastX and lastY
                // change only by the applied offset and never jump to the raw touch point.
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragging = false;
                break;
        }
        // Down and the other actions record the touch point that the next move is measured from.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
