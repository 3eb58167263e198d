/*
 * Draws a camera guide overlay: four white L-shaped corner marks at the view's edges and, when the
 * direction is 0, a guide bitmap centred horizontally near the bottom. onSizeChanged records the
 * view size and the bitmap position that onDraw uses, and setIdCardDirection picks whether the
 * bitmap is drawn.
 */
package com.dortefen.carfinancial.cheetahcore.imagepicker.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.host.app.res.R;

public class IdCardFrameView extends View {
    /**
     * The dp conversion in these field initialisers works because they run after the View
     * constructor has set the context. At density 2, strokeWidth is 12 px and cornerLength is 80
     * px.
     */
    private float strokeWidth = dp(6);
    private float cornerLength = dp(40);
    private Paint paint;
    private Bitmap frameBitmap;

    public IdCardFrameView(Context context) {
        this(context, null);
    }

    public IdCardFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdCardFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawing();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IdCardFrameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDrawing();
    }

    private void initDrawing() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        // The guide bitmap is decoded once per view and reused on every draw.
        frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.camera_id_card_guide);
    }

    /**
     * Multiplies by screen density and adds 0.5 so the int cast rounds to nearest; for example, 50
     * at density 2.75 gives 137.5 + 0.5 = 138.
     */
    public int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);

    }

    private int width;
    private int height;
    private int direction;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // top-left
        canvas.drawLine(0, strokeWidth / 2, cornerLength, strokeWidth / 2, paint);
        // Each line sits half a stroke in from the edge because strokes are centred on the line;
        // with a 12 px stroke, a line at y 6 covers pixels 0 to 12, so the full stroke stays
        // inside the view.
        canvas.drawLine(strokeWidth / 2, strokeWidth / 2, strokeWidth / 2, cornerLength, paint);

        // bottom-left
        canvas.drawLine(strokeWidth / 2, height - cornerLength, strokeWidth / 2, height, paint);
        canvas.drawLine(strokeWidth / 2, height - strokeWidth / 2, cornerLength, height - strokeWidth / 2, paint);

        // top-right
        canvas.drawLine(width - cornerLength, strokeWidth / 2, width, strokeWidth / 2, paint);
        canvas.drawLine(width - strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, cornerLength, paint);

        // bottom-right
        canvas.drawLine(width - strokeWidth / 2, height - cornerLength, width - strokeWidth / 2, height, paint);
        canvas.drawLine(width - cornerLength, height - strokeWidth / 2, width, height - strokeWidth / 2, paint);

        // Width and height are 0 until onSizeChanged has run, so all coordinates depend on that
        // having happened first.
        if (direction == 0) {
            // 在底部绘制图片
            canvas.drawBitmap(frameBitmap, bitmapX, bitmapY, paint);
        }

    }

    private int bitmapX;
    private int bitmapY;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Example: with a 1000 px wide, 700 px high view, a 600 by 200 px bitmap and density 2,
        // bitmapX is 500 - 300 = 200 and bitmapY is 700 - 200 - 100 = 400.
        bitmapX = w / 2 - frameBitmap.getWidth() / 2;
        bitmapY = height - frameBitmap.getHeight() - dp(50);
    }

    /**
     * Does not invalidate, so a new value shows on the next draw; CameraActivity calls it before
     * the view is first drawn.
     */
    public void setIdCardDirection(int type) {
        direction = type;
    }

}
