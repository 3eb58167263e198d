package com.dortefen.tradeline.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Styling of list texts and pictures.
 */
public class TextViewUtils {
    private final Context context;

    public TextViewUtils(Context context) {
        this.context = context;
    }

    /** Sizes an ad picture to the screen width at a 4:1 ratio. */
    public void fitAdPicture(Context context, ImageView imageView) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = width / 4;
            imageView.setLayoutParams(params);
        }
    }

    /** A 1px border in the text's colour. */
    public static void setBorder(TextView textView, String color) {
        GradientDrawable border = new GradientDrawable();
        border.setStroke(1, Color.parseColor(color));
        textView.setBackground(border);
    }

    /** The text in that colour with a border of it. */
    public static void setTextWithBorder(TextView textView, String text, String color) {
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
        setBorder(textView, color);
    }
}
