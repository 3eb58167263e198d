package com.dortefen.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a track with a round thumb, right and orange when on, left and grey when off.
 * A tap flips it and tells the listener; the state is the view's selected state.
 */
public class SlipSwitchButton extends View {
    private static final int COLOR_ON = Color.parseColor("#FF552E");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    public interface OnSwitchListener {
        void onSwitched(boolean isSwitchOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnSwitchListener listener;

    public SlipSwitchButton(Context context) {
        this(context, null);
    }

    public SlipSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        super.setOnClickListener(v -> {
            setSwitchState(!isSelected());
            if (listener != null) {
                listener.onSwitched(isSelected());
            }
        });
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    /** Shows the state without telling the listener. */
    public void setSwitchState(boolean on) {
        setSelected(on);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(isSelected() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        float cx = isSelected() ? getWidth() - h / 2 : h / 2;
        canvas.drawCircle(cx, h / 2, h / 2 - 2, paint);
    }
}
