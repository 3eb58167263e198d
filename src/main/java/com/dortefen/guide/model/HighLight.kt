package com.dortefen.guide.model

import android.view.View

/** One view cut out of a guide's dim layer: its shape, corner radius and padding in px. */
class HighLight(val view: View, val shape: Shape, val round: Int, val padding: Int, val options: HighlightOptions?) {
    enum class Shape {
        ROUND_RECTANGLE
    }
}
