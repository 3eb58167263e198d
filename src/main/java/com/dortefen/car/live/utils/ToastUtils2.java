/*
 * Shows toasts. showToast and show use the application context and do nothing when no
 * CarApplication instance exists, while showColorToast builds its own rounded, coloured text view.
 */
package com.dortefen.car.live.utils;

import android.widget.TextView;
import android.graphics.drawable.GradientDrawable;
import android.content.Context;
import android.widget.Toast;

import com.dortefen.car.CarApplication;

/**
 * Short toasts from anywhere in the car part.
 */
public class ToastUtils2 {

    public static void showToast(String text) {
        if (CarApplication.getInstance() != null) {
            Toast.makeText(CarApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /** A toast with the given text and background colours at the given gravity. */
    public static void showColorToast(Context context, String text, boolean longTime, int textColor,
                                      int bgColor, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        // Ten dp in pixels, used for the padding, the corner radius and the offset. At a density
        // of 2.0 it is 20 px, giving 20 by 10 padding, 20 px corners and a 120 px offset.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(pad);
        view.setBackground(bg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // The y offset of six pads moves the toast away from the edge that gravity picks; x is not
        // shifted.
        toast.setGravity(gravity, 0, pad * 6);
        toast.show();
    }

    public static void show(String text) {
        showToast(text);
    }
}
