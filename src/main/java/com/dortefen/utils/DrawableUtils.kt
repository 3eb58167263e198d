package com.dortefen.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

class DrawableUtils {
    companion object {
        /** A solid rectangle of the colour with corners of the given radius in pixels. */
        fun createRoundRect(color: Int, radius: Float): Drawable {
            return GradientDrawable().apply {
                setColor(color)
                cornerRadius = radius
            }
        }
    }
}
