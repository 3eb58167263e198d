/*
 * Draws each key the way a keyboard's styler says. When the keyboard on the view is a BaseKeyboard
 * with a styler, onDraw paints every key itself: first the background, inset by the styler's
 * padding, then a centred label. Otherwise the stock KeyboardView drawing runs.
 */
package com.dortefen.car.publish.vincode

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet

/** A KeyboardView that draws each key of a [BaseKeyboard] the way its [BaseKeyboard.KeyStyler] says. */
class VinKeyboardView(context: Context, attrs: AttributeSet?) : KeyboardView(context, attrs) {
    /**
     * With CENTER alignment, the x passed to drawText is the middle of the label, so key.x +
     * width/2 centres it on the key.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    override fun onDraw(canvas: Canvas) {
        // A keyboard of another type, or a BaseKeyboard with no styler set, falls back to
        // super.onDraw.
        val styler = (keyboard as? BaseKeyboard)?.getKeyStyle() ?: return super.onDraw(canvas)
        val padding = styler.getPadding()
        for (key in keyboard.keys) {
            val background = styler.getKeyDrawable(key)
            background.setBounds(key.x + padding.left, key.y + padding.top,
                key.x + key.width - padding.right, key.y + key.height - padding.bottom)
            background.draw(canvas)
            // The styler's label wins over the key's own; a key with neither keeps its background
            // but gets no text.
            val label = styler.getKeyLabel(key) ?: key.label ?: continue
            paint.color = styler.getKeyColor(key)
            // Without a size from the styler, the text is 40% of the key height, e.g. 30 px for a
            // 75 px key.
            paint.textSize = styler.getKeyTextSize(key) ?: (key.height * 0.4f)
            // ascent is negative, so key.y + (height - ascent - descent) / 2 places the baseline
            // so that the text's vertical middle sits at the key's middle.
            canvas.drawText(label.toString(), key.x + key.width / 2f,
                key.y + (key.height - paint.ascent() - paint.descent()) / 2f, paint)
        }
    }
}
