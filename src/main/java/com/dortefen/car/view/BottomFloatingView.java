/*
 * Lays out in code a horizontal strip with an icon, a title and a close mark, and fills the icon
 * and title from a CarCateFloatingBean. A tap on the strip passes the current bean to the
 * listener, and a tap on the close mark calls onClose. The strip's tap is ignored until setData
 * has stored a bean.
 */
package com.dortefen.car.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.car.model.category.CarCateFloatingBean;
import com.dortefen.commons.picture.fresco.widget.WubaDraweeView;

/** The AI floating entry at the bottom of a category page: its picture and text, and a close button. */
public class BottomFloatingView extends LinearLayout {
    private final WubaDraweeView icon;
    private final TextView title;
    private final TextView close;
    private CarCateFloatingBean bean;

    public interface FloatingListener {
        void onFloatingClick(CarCateFloatingBean bean);

        void onClose();
    }

    /**
     * Adds nothing to FloatingListener, so either type can be passed to setListener.
     */
    public interface OnFloatingClickListener extends FloatingListener {
    }

    public BottomFloatingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFF3E0);
        // 36dp in pixels, used as the icon's square size and, divided by 3, as the close mark's
        // side padding. At density 2 that is 72 px and 24 px.
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        icon = new WubaDraweeView(context);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setTextColor(0xFF333333);
        addView(title);
        close = new TextView(context);
        close.setText("×");
        close.setTextColor(0xFF666666);
        close.setPadding(size / 3, 0, size / 3, 0);
        addView(close);
    }

    /**
     * bean must not be null, because its icon and title are read at once. A later call replaces
     * the bean that the next tap reports.
     */
    public void setData(CarCateFloatingBean bean) {
        this.bean = bean;
        icon.setImageURL(bean.getIcon());
        title.setText(bean.getTitle());
    }

    public void setListener(FloatingListener listener) {
        // Calling setListener again replaces both click handlers; with a null listener, taps do
        // nothing.
        setOnClickListener(v -> {
            if (listener != null && bean != null) {
                listener.onFloatingClick(bean);
            }
        });
        // Close only tells the listener; this view doesn't hide itself, so hiding it is up to the
        // listener.
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
    }
}
