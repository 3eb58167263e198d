package com.dortefen.guide.model

import android.graphics.Rect
import android.view.View

/** What goes with a highlight: its rect on screen (else the view's own), the guide beside it and its click. */
class HighlightOptions private constructor() {
    var rectOnScreen: Rect? = null
        private set
    var relativeGuide: RelativeGuide? = null
        private set
    var onClickListener: View.OnClickListener? = null
        private set

    class Builder {
        private val options = HighlightOptions()

        fun setCalculationLocationOnScreen(onScreen: Boolean, rect: Rect) = apply { options.rectOnScreen = if (onScreen) rect else null }

        fun setRelativeGuide(guide: RelativeGuide) = apply { options.relativeGuide = guide }

        fun setOnClickListener(listener: View.OnClickListener) = apply { options.onClickListener = listener }

        fun build() = options
    }
}
